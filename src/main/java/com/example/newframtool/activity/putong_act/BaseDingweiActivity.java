/*
 * Full-screen base activity that hosts a Baidu MapView, centres it on originPoint at zoom level 15
 * in onCreate, and then hands control to the subclass through initLocation. It forwards onResume,
 * onPause and onDestroy to the map view, so subclasses get that lifecycle handling and only need
 * to supply the location behaviour.
 */
package com.example.newframtool.activity.putong_act;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.example.newframtool.R;

public abstract class BaseDingweiActivity extends Activity {

    TextView titleText;
    //视图控件
    protected MapView mapView ;
    //百度地图对象
    protected BaiduMap baiduMap ;

    //设置一些常用的地理坐标点
    protected LatLng originPoint = new LatLng(40.050513, 116.303610);
    protected LatLng secondPoint = new LatLng(40.065817, 116.349902);
    protected LatLng thirdPoint = new LatLng(39.915112, 116.403963);
    protected LatLng fourthPoint = new LatLng(22.537591, 114.070427);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, because the framework throws
        // once content has been set, so this order is fixed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_weather);

        titleText=(TextView)findViewById(R.id.titletext);

        //获取地图控件对象
        mapView = (MapView) findViewById(R.id.bmapView);
        //获取百度地图控制器
        baiduMap = mapView.getMap();
        float minZoomLevel = baiduMap.getMinZoomLevel();
        float maxZoomLevel = baiduMap.getMaxZoomLevel();
        Log.e("BaseDingweiActivity","minZoomLevel =" + minZoomLevel +",maxZoomLevel=" + maxZoomLevel);
        //定义一个地图状态以设置中心点
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(originPoint);
        // Centre and zoom are applied as two separate status updates. The min and max zoom logged
        // above are only reported; nothing here checks the value 15 against them.
        baiduMap.setMapStatus(mapStatusUpdate);
        //定义一个地图状态以设置地图缩放级别
        MapStatusUpdate mapStatusUpdate1;
        mapStatusUpdate1 = MapStatusUpdateFactory.zoomTo(15);
        baiduMap.setMapStatus(mapStatusUpdate1);

        // initLocation runs last, so a subclass implementation can rely on mapView and baiduMap
        // being assigned and the map already centred and zoomed.
        initLocation();
    }
    //定位后地图要处理的逻辑
    public abstract void initLocation();

    @Override
    protected void onResume() {
        super.onResume();
        // The map SDK requires the MapView to receive the host activity's lifecycle calls so it
        // can pause, resume and release its rendering resources.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


}
