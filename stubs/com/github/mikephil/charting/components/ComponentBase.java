// Stand-in for the MPAndroidChart chart renderer: keeps what it is given so it can be read back; draws nothing.
package com.github.mikephil.charting.components;

/**
 * 图表部件 (描述, 图例, 坐标轴) 的显示开关
 */
public abstract class ComponentBase {
    private boolean enabled = true;

    /** 是否显示 */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
