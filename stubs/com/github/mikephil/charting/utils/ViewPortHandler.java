// Stand-in for the MPAndroidChart chart renderer: keeps what it is given so it can be read back; draws nothing.
package com.github.mikephil.charting.utils;

/** 绘图区域; 不画图, 没有内容 */
public class ViewPortHandler {
}
