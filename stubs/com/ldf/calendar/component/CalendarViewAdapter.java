/*
 * Stand-in for the month calendar library (com.ldf.calendar): small working replacement written
 * from its callers. The month pager adapter: three month pages reused round the positions
 * (position % 3), position MonthPager.CURRENT_DAY_INDEX being this month. It keeps the selected day.
 */
package com.ldf.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;

public class CalendarViewAdapter extends PagerAdapter {
    private final ArrayList<Calendar> pages = new ArrayList<>();
    private final OnSelectDateListener listener;
    private CalendarAttr.CalendayType type;
    private CalendarDate selected = new CalendarDate();
    private int weekRow;
    private MonthPager pager;

    public CalendarViewAdapter(Context context, OnSelectDateListener listener, CalendarAttr.CalendayType type, IDayRenderer renderer) {
        this.listener = listener;
        this.type = type;
        for (int i = 0; i < 3; i++) {
            pages.add(new Calendar(context, this, renderer));
        }
    }

    @Override
    public int getCount() {
        return MonthPager.CURRENT_DAY_INDEX * 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar page = pages.get(position % pages.size());
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        page.setTag(position);
        page.showMonth(position - MonthPager.CURRENT_DAY_INDEX);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // the page may already show another position
        if (Integer.valueOf(position).equals(((View) object).getTag())) {
            container.removeView((View) object);
        }
    }

    public CalendarAttr.CalendayType getCalendarType() {
        return type;
    }

    /** 收起为一周：只显示第 row 行 */
    public void switchToWeek(int row) {
        type = CalendarAttr.CalendayType.WEEK;
        weekRow = row;
        notifyDataChanged();
        if (pager != null) {
            pager.requestLayout();
        }
    }

    /** 展开回整月，可再翻页 */
    public void switchToMonth() {
        type = CalendarAttr.CalendayType.MONTH;
        notifyDataChanged();
        pager.setPagingEnabled(true);
        pager.requestLayout();
    }

    public ArrayList<Calendar> getPagers() {
        return pages;
    }

    /** 刷新所有页 */
    public void notifyDataChanged() {
        for (Calendar page : pages) {
            page.update();
        }
    }

    public void setMonthPager(MonthPager pager) {
        this.pager = pager;
    }

    /** 选中的日期 */
    public CalendarDate getSelectedDate() {
        return selected;
    }

    /** 周视图显示的行 */
    public int getWeekRow() {
        return weekRow;
    }

    /** 点击某天 */
    public void selectDate(CalendarDate date) {
        selected = date;
        notifyDataChanged();
        listener.onSelectDate(date);
    }
}
