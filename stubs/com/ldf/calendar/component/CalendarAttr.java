/*
 * Stand-in for the month calendar library (com.ldf.calendar): small working replacement written
 * from its callers.
 */
package com.ldf.calendar.component;

public class CalendarAttr {
    /** 月视图，或选中日期后收起为一周 */
    public enum CalendayType {
        WEEK, MONTH
    }
}
