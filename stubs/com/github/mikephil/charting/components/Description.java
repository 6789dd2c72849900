// Stand-in for the MPAndroidChart chart renderer: keeps what it is given so it can be read back; draws nothing.
package com.github.mikephil.charting.components;

/** 图表描述文字 */
public class Description extends ComponentBase {
}
