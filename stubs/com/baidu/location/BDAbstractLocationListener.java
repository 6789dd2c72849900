// Stand-in for the Baidu location SDK (a location device): keeps its settings and hands fixes to the listeners.
package com.baidu.location;

/** 定位结果回调 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
