// Stand-in for the MPAndroidChart chart renderer: keeps what it is given so it can be read back; draws nothing.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** 坐标轴刻度文字 */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
