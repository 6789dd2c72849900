/*
 * Stand-in for the month calendar library (com.ldf.calendar): small working replacement written
 * from its callers. A day renderer: one cell of a month page.
 */
package com.ldf.calendar.a;

import com.ldf.calendar.model.Day;

public interface a {
    /** 设置这一格的日期与状态并刷新 */
    void a(Day day);

    /** 刷新 */
    void a();

    /** 复制一个新的格子 */
    a b();
}
