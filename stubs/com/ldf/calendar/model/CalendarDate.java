/*
 * Stand-in for the month calendar library (com.ldf.calendar): small working replacement written
 * from its callers.
 */
package com.ldf.calendar.model;

import java.util.Calendar;

public class CalendarDate {
    private int year;
    private int month;
    /** 日 */
    public int c;
    /** 日期下方的文字、作业时长 */
    public String e;
    public String f;

    /** 今天 */
    public CalendarDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        c = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.c = day;
    }

    public int a() {
        return year;
    }

    /** 月 1-12 */
    public int b() {
        return month;
    }

    public int c() {
        return c;
    }

    /** 同一天 */
    public boolean a(CalendarDate date) {
        return date != null && date.year == year && date.month == month && date.c == c;
    }

    /** yyyy-M-d */
    @Override
    public String toString() {
        return year + "-" + month + "-" + c;
    }
}
