/*
 * Stand-in for the month calendar library (com.ldf.calendar): small working replacement written
 * from its callers. Base of a day cell view: inflates the given layout into itself.
 */
package com.ldf.calendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.Day;

public abstract class DayView extends RelativeLayout implements IDayRenderer {
    /** 这一格的日期与状态 */
    protected Day day;
    protected Context context;
    protected int layoutResource;

    public DayView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        this.context = context;
        this.layoutResource = layoutResource;
    }

    @Override
    public void setDay(Day day) {
        this.day = day;
        refreshContent();
    }

    @Override
    public void refreshContent() {
        invalidate();
    }
}
