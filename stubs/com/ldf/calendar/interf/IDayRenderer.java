/*
 * Stand-in for the month calendar library (com.ldf.calendar): small working replacement written
 * from its callers. A day renderer: one cell of a month page.
 */
package com.ldf.calendar.interf;

import com.ldf.calendar.model.Day;

public interface IDayRenderer {
    /** 设置这一格的日期与状态并刷新 */
    void setDay(Day day);

    /** 刷新 */
    void refreshContent();

    /** 复制一个新的格子 */
    IDayRenderer copy();
}
