// Stand-in for the Baidu map SDK (a map renderer): keeps the map status it is given; draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** 一次地图状态变化: 新中心点或新缩放级别 (未给出的为 null) */
public class MapStatusUpdate {
    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
