/*
 * Gson fills these fields by key name, so renaming name, city or area leaves them null after
 * parsing; getPickerViewText is the label a picker shows for the province.
 */
package com.example.newframtool.bean;

import java.util.List;

/**
 * One province of assets/province.json: {"name":..,"city":[{"name":..,"area":[..]}]}.
 */
public class JsonBean {

    private String name;
    private List<CityBean> city;

    //选择器上显示的省名
    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
