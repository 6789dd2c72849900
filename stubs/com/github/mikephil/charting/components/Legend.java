// Stand-in for the MPAndroidChart chart renderer: keeps what it is given so it can be read back; draws nothing.
package com.github.mikephil.charting.components;

/** 图例 */
public class Legend extends ComponentBase {
}
