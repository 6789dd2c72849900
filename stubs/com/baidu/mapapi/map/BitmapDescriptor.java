// Stand-in for the Baidu map SDK (a map renderer): keeps the map status it is given; draws nothing.
package com.baidu.mapapi.map;

/** 地图上用的图标 (资源 id) */
public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
