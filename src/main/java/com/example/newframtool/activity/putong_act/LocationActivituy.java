/*
 * Map screen that shows the device's live position on a Baidu map and lets the user pick a
 * province, city and district from a three-level picker. onCreate binds the views and runs
 * initLocation, then centres the map on originPoint at zoom 15. initLocation loads the city data
 * from assets, then configures and starts a LocationClient and enables the location layer in
 * compass mode. MyLocationListener receives fixes at the configured 5000 ms interval, pushes each
 * one to the map's location layer and writes city plus district into titleText. Number keys 1 to 3
 * switch the location display mode, and onDestroy unregisters the listener and stops the client
 * before destroying the map view.
 */
package com.example.newframtool.activity.putong_act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.OptionsPickerView;
import com.example.newframtool.R;
import com.example.newframtool.bean.JsonBean;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationActivituy extends Activity implements View.OnClickListener {
    Context context;
    TextView titleText,addressText;
    //视图控件
    protected MapView mapView ;
    //百度地图对象
    protected BaiduMap baiduMap ;
    String userId;
    /**
     * Assigned in initLocation, which onCreate always calls, so onDestroy uses it without a null
     * check.
     */
    public LocationClient locationClient = null;
    private MyLocationListener locationListener = new MyLocationListener();
    /**
     * The three lists are aligned by index: cityList.get(p) holds the city names of province p,
     * and districtList.get(p).get(c) holds the districts of city c in province p, which is the
     * shape the picker's setPicker expects.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtList = new ArrayList<>();
    //设置一些常用的地理坐标点
    protected LatLng originPoint = new LatLng(40.050513, 116.303610);
    protected LatLng secondPoint = new LatLng(40.065817, 116.349902);
    protected LatLng thirdPoint = new LatLng(39.915112, 116.403963);
    protected LatLng fourthPoint = new LatLng(22.537591, 114.070427);



    public static void launch(Context context,   String  userId) {
        final Intent intent = new Intent(context, LocationActivituy.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        context=this;
        titleText=(TextView)findViewById(R.id.titletext);
        addressText=(TextView)findViewById(R.id.address);
        userId=getIntent().getStringExtra("userId");
        com.wuxiaolong.pullloadmorerecyclerview.ToastHelper.show(getApplicationContext(),"userId="+userId);
        //获取地图控件对象
        mapView = (MapView) findViewById(R.id.bmapView);
        //获取百度地图控制器
        baiduMap = mapView.getMap();
        // initLocation uses baiduMap, so it has to come after getMap.
        initLocation();
        float minZoomLevel = baiduMap.getMinZoomLevel();
        float maxZoomLevel = baiduMap.getMaxZoomLevel();
        Log.e("LocationActivity","minZoomLevel =" + minZoomLevel +",maxZoomLevel=" + maxZoomLevel);
        //定义一个地图状态以设置中心点
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(originPoint);
        baiduMap.setMapStatus(mapStatusUpdate);
        //定义一个地图状态以设置地图缩放级别
        MapStatusUpdate mapStatusUpdate1;
        mapStatusUpdate1 = MapStatusUpdateFactory.zoomTo(15);
        baiduMap.setMapStatus(mapStatusUpdate1);
        addressText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address:
                ToastUtil.show(LocationActivituy.this,"8-13");
                showCityPicker();
                break;
        }

    }

    /**
     * The city data is loaded first so the picker has data. The listener is registered and the
     * options are set before start(), so the first fix already reaches the listener under these
     * settings.
     */
    public void initLocation() {
        initCityData();
        //初始化定位
        locationClient = new LocationClient(getApplicationContext());

        //注册监听接口
        locationClient.registerLocationListener(locationListener);

        //进行相关设置
        setLocationOption();

        //打开地图的定位图层
        baiduMap.setMyLocationEnabled(true);

        //设置定位图层的定位方式并且是否允许显示方向信息
        //同时可以设置用户自定义定位图标
        setLocationMode(MyLocationConfiguration.LocationMode.COMPASS);

        //开始定位
        locationClient.start();

    }
    /**
     * Builds a new configuration with the given mode, direction display enabled and the app icon
     * as the marker. Each call replaces the previous configuration, which is how onKeyDown
     * switches modes.
     */
    private void setLocationMode(MyLocationConfiguration.LocationMode locationMode) {
        //1、普通态（NORMAL）
        //2、跟随态（FOLLOWING）
        //3、罗盘态（COMPASS）

        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.appicon);
        //构建MyLocationConfiguration配置
        //这里可以修改定位图标
        MyLocationConfiguration config = new MyLocationConfiguration(locationMode,true,bitmap);
        baiduMap.setMyLocationConfiguration(config);
    }

    private void setLocationOption() {
        //配置定位SDK参数
        LocationClientOption option = new LocationClientOption();

        //设置定位模式
        //Battery_Saving 低功耗模式
        //Device_Sensors 仅设备模式
        //Hight_Accuracy 高精度模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //设置返回的坐标类型
        option.setCoorType("bd09ll");

        //设置发起定位请求的间隔,int类型,单位为ms
        option.setScanSpan(5000);

        //设置是否使用GPS
        option.setOpenGps(true);

        option.setLocationNotify(true);

        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);

        //设置wifi定位的缓存时间
        option.setWifiCacheTimeOut(5*60*1000);

        //设置是否允许模拟GPS结果
        option.setEnableSimulateGps(false);

        //设置将定位结果返回参数地址
        option.setIsNeedAddress(true);

        //设置是否需要获取位置描述的结果内容
        option.setIsNeedLocationDescribe(true);

        //设置是否需要获取位置描述的Poi结果内容
        option.setIsNeedLocationPoiList(true);


        //设置结果参数，加载到定位组件当中
        locationClient.setLocOption(option);
    }

    //定义监听接口
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only a non-null fix is pushed to the map's location layer.
            if (bdLocation != null) {
                //构造定位数据
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                                //设置定位数据的精度信息,单位：米
                        .direction(bdLocation.getDirection())
                                //此处设置开发者获取到的方向数据，顺时针0-360
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude())
                        .build();
                //设置定位数据
                baiduMap.setMyLocationData(locData);
            }
            //得到纬度
            Double lat = bdLocation.getLatitude();

            //得到经度
            Double lon = bdLocation.getLongitude();

            //得到精度半径
            Float radius = bdLocation.getRadius();

            //得到坐标类型
            String coorType = bdLocation.getCoorType();
            Log.e("LocationActivity", "经度=" + lon + ",纬度=" + lat + ",错误码=" + bdLocation.getLocType());

            // City and district are joined with no separator; a null part becomes the text "null",
            // because Java string concatenation writes null that way.
            String addressTextString = bdLocation.getCity()+bdLocation.getDistrict();
            // Any exception from setText is caught, so the logging below still runs for this fix.
            try {
                titleText.setText(addressTextString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("LocationActivity", "addr:" + addressTextString + ",country:" + bdLocation.getCountry() + ",province:"
                    + bdLocation.getProvince() + ",city:" + bdLocation.getCity() + ",district:" + bdLocation.getDistrict()
                    + ",street:" + bdLocation.getStreet());

            Log.e("LocationActivity", "位置描述：" + bdLocation.getLocationDescribe());
            List<Poi> pois = bdLocation.getPoiList();
            // The null check sits in the loop condition, so a null POI list runs zero iterations.
            for (int i = 0; pois != null && i < pois.size(); i++) {
                Poi poi = pois.get(i);
                Log.e("LocationActivity","兴趣点："+poi.getName()+"\n");
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys 1, 2 and 3 select COMPASS, FOLLOWING and NORMAL. Every key is still passed to
        // super, so default handling such as back continues to work.
        switch (keyCode) {
            case KeyEvent.KEYCODE_1:
                //罗盘态
                setLocationMode(MyLocationConfiguration.LocationMode.COMPASS);
                break;
            case KeyEvent.KEYCODE_2:
                //跟随态
                setLocationMode(MyLocationConfiguration.LocationMode.FOLLOWING);
                break;
            case KeyEvent.KEYCODE_3:
                //普通态
                setLocationMode(MyLocationConfiguration.LocationMode.NORMAL);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * The three selected indices address the aligned lists, and the shown text is province, city
     * and district joined with no separator. For a city without districts, initCityData stored a
     * single empty string, so index 0 exists and the district part is empty.
     */
    public void showCityPicker() {

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1Index, int options2Index, int options3Index, View v) {
                //返回的分别是三个级别的选中位置
                String tx =provinceList.get(options1Index).getPickerViewText() +
                        cityList.get(options1Index).get(options2Index) +
                        districtList.get(options1Index).get(options2Index).get(options3Index);
                addressText.setText(tx);
            }
        })

                .setTitleText("城市选择")
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)

                .setTitleSize(20)
                .build();

        //设置省市区三级数据
        pvOptions.setPicker(provinceList, cityList, districtList);
        pvOptions.show();
    }
    /**
     * Reads province.json from the app's assets and parses it into JsonBean entries. provinceList
     * is replaced by the parsed list, while the city and district lists are filled by appending
     * one entry per province, which keeps all three aligned by index.
     */
    private void initCityData() {
        ArrayList<JsonBean> getJsonBeans = parseCityJson(CommonUtils.readAssetFile(this,"province.json"));
        provinceList = getJsonBeans;
        for (int i=0;i<getJsonBeans.size();i++) {
            ArrayList<String> CityList = new ArrayList<>();
            ArrayList<ArrayList<String >> Province_AreaList = new ArrayList<>();

            for (int j=0;j<getJsonBeans.get(i).getCityList().size();j++) {
                CityList.add(getJsonBeans.get(i).getCityList().get(j).getName());

                ArrayList<String> City_AreaList = new ArrayList<>();

                // A city whose area list is null or empty gets a single empty string, so the
                // picker's third column always has one entry to select.
                if (getJsonBeans.get(i).getCityList().get(j).getArea() == null
                        || getJsonBeans.get(i).getCityList().get(j).getArea().size() ==0) {
                    City_AreaList.add("");
                } else {
                    for (int x=0;x<getJsonBeans.get(i).getCityList().get(j).getArea().size();x++) {
                        City_AreaList.add(getJsonBeans.get(i).getCityList().get(j).getArea().get(x));
                    }
                }
                Province_AreaList.add(City_AreaList);
            }
            cityList.add(CityList);
            districtList.add(Province_AreaList);
        }
    }
    /**
     * Parses a JSON array and converts each element into a JsonBean through Gson. Any exception is
     * printed and stops the loop, and the beans parsed so far are returned. A non-object element
     * makes optJSONObject return null, so the toString call that follows throws and ends parsing
     * in the same way.
     */
    public ArrayList<JsonBean> parseCityJson(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data=new JSONArray(result);
            Gson gson= new Gson();
            for (int i=0;i<data.length();i++) {
                JSONObject jsonObjectData= data.optJSONObject(i);
                JsonBean entity=gson.fromJson(jsonObjectData.toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
    @Override
    protected void onResume() {
        super.onResume();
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
        // The listener is unregistered and the client stopped before the map view is destroyed, so
        // no further fixes are delivered to a map that is being torn down.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        mapView.onDestroy();
    }
}
