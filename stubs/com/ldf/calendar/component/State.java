/*
 * Stand-in for the month calendar library (com.ldf.calendar): small working replacement written
 * from its callers. State of a day cell.
 */
package com.ldf.calendar.component;

public enum State {
    CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT
}
