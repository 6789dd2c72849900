// Stand-in for the Baidu location SDK (a location device): keeps its settings and hands fixes to the listeners.
package com.baidu.location;

/**
 * 定位参数, 只保存
 */
public class LocationClientOption {
    private LocationMode locationMode;
    private String coorType;
    private int scanSpan, wifiCacheTimeOut;
    private boolean openGps, locationNotify, ignoreKillProcess, ignoreCacheException, enableSimulateGps;
    private boolean needAddress, needLocationDescribe, needLocationPoiList;

    /**
     * Only Hight_Accuracy exists here, while the Baidu SDK's LocationMode also offers
     * Battery_Saving and Device_Sensors.
     */
    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public LocationMode getLocationMode() { return locationMode; }
    public void setCoorType(String type) { coorType = type; }
    public String getCoorType() { return coorType; }
    /** 定位间隔, 毫秒 */
    public void setScanSpan(int millis) { scanSpan = millis; }
    public int getScanSpan() { return scanSpan; }
    public void setOpenGps(boolean open) { openGps = open; }
    public boolean isOpenGps() { return openGps; }
    public void setLocationNotify(boolean notify) { locationNotify = notify; }
    public void setIgnoreKillProcess(boolean ignore) { ignoreKillProcess = ignore; }
    public void SetIgnoreCacheException(boolean ignore) { ignoreCacheException = ignore; }
    public void setWifiCacheTimeOut(int millis) { wifiCacheTimeOut = millis; }
    public void setEnableSimulateGps(boolean enable) { enableSimulateGps = enable; }
    public void setIsNeedAddress(boolean need) { needAddress = need; }
    public boolean isNeedAddress() { return needAddress; }
    public void setIsNeedLocationDescribe(boolean need) { needLocationDescribe = need; }
    public void setIsNeedLocationPoiList(boolean need) { needLocationPoiList = need; }
}
