/*
 * Stand-in for the month calendar library (com.ldf.calendar): small working replacement written
 * from its callers. Base of a day cell view: inflates the given layout into itself.
 */
package com.ldf.calendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ldf.calendar.model.Day;

public abstract class b extends RelativeLayout implements com.ldf.calendar.a.a {
    /** 这一格的日期与状态 */
    protected Day a;
    protected Context b_3;
    protected int c;

    public b(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        b_3 = context;
        c = layoutResource;
    }

    @Override
    public void a(Day day) {
        a = day;
        a();
    }

    @Override
    public void a() {
        invalidate();
    }
}
