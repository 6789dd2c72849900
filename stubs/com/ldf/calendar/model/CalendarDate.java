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
    public int day;
    /** 日期下方的文字、作业时长 */
    public String chinaText;
    public String workTime;

    /** 今天 */
    public CalendarDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    /** 月 1-12 */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** 同一天 */
    public boolean equals(CalendarDate date) {
        return date != null && date.year == year && date.month == month && date.day == day;
    }

    /** yyyy-M-d */
    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
