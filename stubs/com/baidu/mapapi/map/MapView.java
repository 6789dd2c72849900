// Stand-in for the Baidu map SDK (a map renderer): keeps the map status it is given; draws nothing.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 地图控件: 一个空白 View, 持有它的 BaiduMap
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    // 生命周期跟随页面; 没有地图引擎, 无事可做
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
