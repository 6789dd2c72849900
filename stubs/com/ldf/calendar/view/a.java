/*
 * Stand-in for the month calendar library (com.ldf.calendar): small working replacement written
 * from its callers. A month page: 6 rows of 7 day cells from Sunday before the 1st, each
 * a copy of the day renderer; clicking a cell selects its day.
 */
package com.ldf.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.State;
import com.ldf.calendar.component.b;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.Day;

import java.util.Calendar;

public class a extends LinearLayout {
    private final b adapter;
    private final com.ldf.calendar.a.a[] cells = new com.ldf.calendar.a.a[42];
    private final CalendarDate[] dates = new CalendarDate[42];
    /** 本页月份的 1 号 */
    private CalendarDate seedDate = new CalendarDate();

    public a(Context context, b adapter, com.ldf.calendar.a.a renderer) {
        super(context);
        this.adapter = adapter;
        setOrientation(VERTICAL);
        for (int row = 0; row < 6; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            for (int column = 0; column < 7; column++) {
                final int index = row * 7 + column;
                cells[index] = renderer.b();
                ((View) cells[index]).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        a.this.adapter.a(dates[index]);
                    }
                });
                rowLayout.addView((View) cells[index], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
    }

    /** 显示本月之后第 monthOffset 个月 */
    public void a(int monthOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, monthOffset);
        seedDate = new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1);
        a();
    }

    /** 刷新各格的日期与状态 */
    public void a() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(seedDate.a(), seedDate.b() - 1, 1);
        calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 42; i++) {
            CalendarDate date = new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            date.f = com.ldf.calendar.b.c().get(date.toString());
            State state = date.a(adapter.f()) ? State.SELECT
                    : date.b() == seedDate.b() ? State.CURRENT_MONTH : i < 7 ? State.PAST_MONTH : State.NEXT_MONTH;
            dates[i] = date;
            cells[i].a(new Day(state, date));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        for (int row = 0; row < 6; row++) {
            getChildAt(row).setVisibility(adapter.h() == CalendarAttr.CalendayType.MONTH || row == adapter.g() ? VISIBLE : GONE);
        }
    }

    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /** 选中日期所在的行，不在本页时为 0 */
    public int b() {
        for (int i = 0; i < 42; i++) {
            if (dates[i] != null && dates[i].a(adapter.f())) {
                return i / 7;
            }
        }
        return 0;
    }
}
