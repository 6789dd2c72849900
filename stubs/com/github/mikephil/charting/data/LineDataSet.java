// Stand-in for the MPAndroidChart chart renderer: keeps what it is given so it can be read back; draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private Mode mode = Mode.LINEAR;

    public enum Mode {
        LINEAR
    }

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void a(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    // 以下为样式: 线宽, 圆点颜色, 圆点半径, 圆心颜色, 圆滑, 画圆心
    public void d(float width) {
    }

    public void g(int color) {
    }

    public void c(float radius) {
    }

    public void h(int color) {
    }

    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
    }
}
