// Stand-in for the MPAndroidChart chart renderer: keeps what it is given so it can be read back; draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

/**
 * 图表控件的公共部分: 数据, 坐标轴, 图例, 无数据提示
 */
public abstract class Chart<T> extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private T data;
    /**
     * Null until set, while MPAndroidChart starts with a default no-data message.
     */
    private String noDataText;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Only stored: MPAndroidChart also recomputes axis ranges from the data and redraws, so here
     * new data changes nothing else on the chart.
     */
    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    /** 动画 (x, y 方向时长, 毫秒); 不画图, 没有动画 */
    public void animateXY(int millisX, int millisY) {
    }

    // 以下为样式设置, 不画图所以不保存
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }
}
