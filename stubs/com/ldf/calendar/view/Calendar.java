/*
 * Stand-in for the month calendar library (com.ldf.calendar): small working replacement written
 * from its callers. A month page: 6 rows of 7 day cells from Sunday before the 1st, each
 * a copy of the day renderer; clicking a cell selects its day.
 */
package com.ldf.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.Day;

public class Calendar extends LinearLayout {
    private final CalendarViewAdapter adapter;
    private final IDayRenderer[] cells = new IDayRenderer[42];
    private final CalendarDate[] dates = new CalendarDate[42];
    /** 本页月份的 1 号 */
    private CalendarDate seedDate = new CalendarDate();

    public Calendar(Context context, CalendarViewAdapter adapter, IDayRenderer renderer) {
        super(context);
        this.adapter = adapter;
        setOrientation(VERTICAL);
        for (int row = 0; row < 6; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            for (int column = 0; column < 7; column++) {
                final int index = row * 7 + column;
                cells[index] = renderer.copy();
                ((View) cells[index]).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Calendar.this.adapter.selectDate(dates[index]);
                    }
                });
                rowLayout.addView((View) cells[index], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
    }

    /** 显示本月之后第 monthOffset 个月 */
    public void showMonth(int monthOffset) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.DAY_OF_MONTH, 1);
        calendar.add(java.util.Calendar.MONTH, monthOffset);
        seedDate = new CalendarDate(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, 1);
        update();
    }

    /** 刷新各格的日期与状态 */
    public void update() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(seedDate.getYear(), seedDate.getMonth() - 1, 1);
        calendar.add(java.util.Calendar.DAY_OF_MONTH, 1 - calendar.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 42; i++) {
            CalendarDate date = new CalendarDate(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH));
            date.workTime = Utils.loadWorkTimes().get(date.toString());
            State state = date.equals(adapter.getSelectedDate()) ? State.SELECT
                    : date.getMonth() == seedDate.getMonth() ? State.CURRENT_MONTH : i < 7 ? State.PAST_MONTH : State.NEXT_MONTH;
            dates[i] = date;
            cells[i].setDay(new Day(state, date));
            calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        for (int row = 0; row < 6; row++) {
            getChildAt(row).setVisibility(adapter.getCalendarType() == CalendarAttr.CalendayType.MONTH || row == adapter.getWeekRow() ? VISIBLE : GONE);
        }
    }

    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /** 选中日期所在的行，不在本页时为 0 */
    public int getSelectedRowIndex() {
        for (int i = 0; i < 42; i++) {
            if (dates[i] != null && dates[i].equals(adapter.getSelectedDate())) {
                return i / 7;
            }
        }
        return 0;
    }
}
