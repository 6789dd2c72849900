/*
 * Static lookup tables, filled once when the class is first used. Code strings from the server map
 * to Chinese labels for brand, work type and the tools of each work type. Integer work states map
 * to drawable ids. An unknown code gives null from get, so callers need a fallback.
 */
package com.example.newframtool.util;

import com.example.newframtool.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆字典: the codes the server sends for brand, work type (作业类型), machine tool (机具) per work
 * type, and CarWorkState (0 待机, 1 行驶, 2 停止, 3 离线) → state icon.
 */
public class CarDictionary {
    public static Map<String, String> brandMap = new HashMap<String, String>();
    public static Map<String, String> workTypeMap = new HashMap<String, String>();
    //作业类型 1 种植
    public static Map<String, String> workType1Tools = new HashMap<String, String>();
    //作业类型 2 耕整地 (4 深松机)
    public static Map<String, String> workType2Tools = new HashMap<String, String>();
    //作业类型 3 收获
    public static Map<String, String> workType3Tools = new HashMap<String, String>();
    //作业类型 4 田间管理 (1 喷药机, 2 施肥机)
    public static Map<String, String> workType4Tools = new HashMap<String, String>();
    /**
     * These four names, and workStateIcons below, are aliases rather than copies: each refers to
     * the same map object as its counterpart above, so a put through either name shows in both.
     */
    public static Map<String, String> machineToolsOne = workType1Tools;
    public static Map<String, String> machineToolsTwo = workType2Tools;
    public static Map<String, String> machineToolsThree = workType3Tools;
    public static Map<String, String> machineToolsFour = workType4Tools;
    public static Map<Integer, Integer> stateImages = new HashMap<Integer, Integer>();
    public static Map<Integer, Integer> workStateIcons = stateImages;

    static {
        brandMap.put("1", "东方红");
        brandMap.put("2", "雷沃");
        brandMap.put("3", "约翰迪尔");
        brandMap.put("4", "纽荷兰");
        brandMap.put("5", "其他");

        workTypeMap.put("1", "种植");
        workTypeMap.put("2", "耕整地");
        workTypeMap.put("3", "收获");
        workTypeMap.put("4", "田间管理");

        // Tool codes restart at "1" in each work type, so the work type must select the map first:
        // "2" is 插秧机 in type 1 but 旋耕机 in type 2.
        workType1Tools.put("1", "播种机");
        workType1Tools.put("2", "插秧机");
        workType1Tools.put("3", "移栽机");
        workType2Tools.put("1", "铧式犁");
        workType2Tools.put("2", "旋耕机");
        workType2Tools.put("3", "圆盘耙");
        workType2Tools.put("4", "深松机");
        workType3Tools.put("1", "谷物联合收割机");
        workType3Tools.put("2", "玉米收获机");
        workType3Tools.put("3", "打捆机");
        workType4Tools.put("1", "喷药机");
        workType4Tools.put("2", "施肥机");
        workType4Tools.put("3", "中耕机");

        stateImages.put(0, R.drawable.state_idle);
        stateImages.put(1, R.drawable.state_driving);
        stateImages.put(2, R.drawable.state_stopped);
        stateImages.put(3, R.drawable.state_offline);
    }
}
