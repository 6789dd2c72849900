/*
 * Turns on location updates over a map prepared by BaseDingweiActivity; each fix moves the
 * my-location marker and puts the city and district in the title.
 */
package com.example.newframtool.activity.putong_act;

import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;

/**
 * 定位页面：地图由BaseDingweiActivity准备好，这里开启定位并显示当前位置
 */
public class WeatherActivity extends BaseDingweiActivity {

    public LocationClient locationClient = null;

    public static void start(Context context, String userId) {
        Intent starter = new Intent(context, WeatherActivity.class);
        starter.putExtra("userId", userId);
        context.startActivity(starter);
    }

    @Override
    public void initLocation() {
        // The application context keeps the client from holding a reference to this activity.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(bdLocation.getDirection())
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude())
                        .build();
                // baiduMap and titleText come from the base class.
                baiduMap.setMyLocationData(locData);
                //标题显示城市和区县
                titleText.setText(bdLocation.getCity() + bdLocation.getDistrict());
            }
        });
        LocationClientOption option = new LocationClientOption();
        // "bd09ll" is the coordinate type in which the fixes are returned.
        option.setCoorType("bd09ll");
        // 5000 ms between requests gives a fresh fix about every five seconds.
        option.setScanSpan(5000);
        // Without address info, getCity and getDistrict would not be filled for the title.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        // The layer is enabled before start so that the first fix can be drawn.
        baiduMap.setMyLocationEnabled(true);
        locationClient.start();
    }
}
