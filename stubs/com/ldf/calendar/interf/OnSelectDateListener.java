/*
 * Stand-in for the month calendar library (com.ldf.calendar): small working replacement written
 * from its callers. Listener of the day selected.
 */
package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

public interface OnSelectDateListener {
    void onSelectDate(CalendarDate date);
}
