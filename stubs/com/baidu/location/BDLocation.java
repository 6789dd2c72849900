// Stand-in for the Baidu location SDK (a location device): keeps its settings and hands fixes to the listeners.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次定位结果: 坐标, 精度, 方向, 地址, 兴趣点
 */
public class BDLocation {
    /**
     * Only these fields are kept here; the Baidu SDK's BDLocation also reports altitude, speed,
     * fix time and a full address string, which this stub has no getters for.
     */
    private double latitude, longitude;
    private float radius, direction;
    private int locType;
    private String coorType, country, province, city, district, street, locationDescribe;
    private List<Poi> poiList = new ArrayList<>();

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public float getDirection() { return direction; }
    public void setDirection(float direction) { this.direction = direction; }
    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getLocationDescribe() { return locationDescribe; }
    public void setLocationDescribe(String locationDescribe) { this.locationDescribe = locationDescribe; }
    public List<Poi> getPoiList() { return poiList; }
    public void setPoiList(List<Poi> poiList) { this.poiList = poiList; }
}
