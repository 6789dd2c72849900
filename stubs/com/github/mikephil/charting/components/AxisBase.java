// Stand-in for the MPAndroidChart chart renderer: keeps what it is given so it can be read back; draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 坐标轴: 刻度格式, 最小/最大值, 限制线; 颜色和线宽只影响绘制, 不保存
 */
public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private Float axisMinimum, axisMaximum;
    private int labelCount;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** 最小值 */
    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /** 最大值 */
    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** null = 未设置 */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public Float getAxisMaximum() {
        return axisMaximum;
    }

    /** 标签数量 */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    /** 去掉全部限制线 */
    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    /** 网格线 */
    public void setDrawGridLines(boolean enabled) {
    }

    /** 文字颜色 */
    public void setTextColor(int color) {
    }

    /** 轴线颜色 */
    public void setAxisLineColor(int color) {
    }

    /** 轴线宽度 */
    public void setAxisLineWidth(float width) {
    }

    /** 刻度步长 */
    public void setGranularity(float granularity) {
    }
}
