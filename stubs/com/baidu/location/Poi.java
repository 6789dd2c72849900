// Stand-in for the Baidu location SDK (a location device): keeps its settings and hands fixes to the listeners.
package com.baidu.location;

/** 定位点附近的兴趣点 */
public class Poi {
    private final String name;

    public Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
