// Stand-in for the MPAndroidChart chart renderer: keeps what it is given so it can be read back; draws nothing.
package com.github.mikephil.charting.data;

/** 柱状图数据 */
public class BarData {
    private final BarDataSet dataSet;

    public BarData(BarDataSet set) {
        dataSet = set;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }
}
