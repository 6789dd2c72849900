/*
 * Shows a month calendar from the ldf calendar library above a line of date text. The text starts
 * at today, and picking a day in the pager rewrites it through the adapter's select listener. The
 * rili_btn button makes the pager visible and pages it back to the current month. All wiring
 * happens once in onCreate, and onClick only touches the pager.
 */
package com.example.newframtool.activity.putong_act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.activity.BaseActivity;
import com.example.newframtool.ui.CalendarDayView;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.MonthPager;

/**
 * 日历演示：点击按钮显示月历并回到本月，点击日期显示所选日期
 */
public class WorkRiliAct extends BaseActivity implements View.OnClickListener {

    private TextView riliButton, dateText;
    private MonthPager monthPager;
    private com.ldf.calendar.component.CalendarViewAdapter calendarAdapter;

    /**
     * Launches the page from a Context and passes userId under the extra key "userId".
     */
    public static void start(Context context, String userId) {
        Intent starter = new Intent(context, WorkRiliAct.class);
        starter.putExtra("userId", userId);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_rili);
        riliButton = (TextView) findViewById(R.id.rili_btn);
        dateText = (TextView) findViewById(R.id.datatimetext);
        monthPager = (MonthPager) findViewById(R.id.calendar_view);
        // Fixes the pager height at 270dp, converted to pixels for this screen's density.
        monthPager.setViewheight(com.ldf.calendar.Utils.dpi2px(this, 270.0F));
        riliButton.setOnClickListener(this);

        CalendarDate today = new CalendarDate();
        // Year, month and day are joined with '-' as they come, the same format the select
        // listener writes below.
        dateText.setText(today.getYear() + "-" + today.getMonth() + "-" + today.getDay());
        // The listener runs for each day tapped and overwrites dateText; MONTH makes each page one
        // month, and CalendarDayView is built with layout custom_day for the day cells.
        calendarAdapter = new com.ldf.calendar.component.CalendarViewAdapter(this, new com.ldf.calendar.interf.OnSelectDateListener() {
            public void onSelectDate(CalendarDate date) {
                dateText.setText(date.getYear() + "-" + date.getMonth() + "-" + date.getDay());
            }
        }, CalendarAttr.CalendayType.MONTH, new CalendarDayView(this, R.layout.custom_day));
        // Order matters: the adapter goes in first, then the pager moves to CURRENT_DAY_INDEX,
        // then the adapter is given the pager, so each holds the other.
        monthPager.setAdapter(calendarAdapter);
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        calendarAdapter.setMonthPager(monthPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rili_btn) {
            // Showing the pager and jumping to CURRENT_DAY_INDEX brings back today's month even
            // after the user paged away.
            monthPager.setVisibility(View.VISIBLE);
            monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        }
    }
}
