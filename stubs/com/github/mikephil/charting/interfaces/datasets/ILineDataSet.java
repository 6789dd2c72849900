// Stand-in for the MPAndroidChart chart renderer: keeps what it is given so it can be read back; draws nothing.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/** 一条线的数据 */
public interface ILineDataSet {
    List<Entry> getValues();

    String getLabel();
}
