// Stand-in for the Baidu map SDK (a map renderer): keeps the map status it is given; draws nothing.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
