// Stand-in for the MPAndroidChart chart renderer: keeps what it is given so it can be read back; draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

/**
 * 柱状图 + 折线图组合
 */
public class CombinedChart extends Chart<CombinedData> {
    private DrawOrder[] drawOrder;

    public enum DrawOrder {
        BAR, LINE
    }

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawOrder(DrawOrder[] order) {
        drawOrder = order;
    }

    public DrawOrder[] getDrawOrder() {
        return drawOrder;
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }
}
