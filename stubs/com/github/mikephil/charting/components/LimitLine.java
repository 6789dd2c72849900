// Stand-in for the MPAndroidChart chart renderer: keeps what it is given so it can be read back; draws nothing.
package com.github.mikephil.charting.components;

/**
 * 限制线: 数值和标签
 */
public class LimitLine {
    private final float limit;
    private final String label;

    public enum LimitLabelPosition {
        RIGHT_TOP
    }

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    // 以下为样式: 线宽, 标签位置, 文字大小, 文字颜色
    public void setLineWidth(float width) {
    }

    public void setLabelPosition(LimitLabelPosition position) {
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }
}
