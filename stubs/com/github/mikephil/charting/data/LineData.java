// Stand-in for the MPAndroidChart chart renderer: keeps what it is given so it can be read back; draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** 折线图数据: 若干条线 */
public class LineData {
    private final List<ILineDataSet> dataSets = new ArrayList<>();

    public LineData() {
    }

    public LineData(List<ILineDataSet> sets) {
        dataSets.addAll(sets);
    }

    public void addDataSet(ILineDataSet set) {
        dataSets.add(set);
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }
}
