/*
 * Stand-in for the month calendar library (com.ldf.calendar): small working replacement written
 * from its callers. The month pager adapter: three month pages reused round the positions
 * (position % 3), position MonthPager.d being this month. It keeps the selected day.
 */
package com.ldf.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;

public class b extends PagerAdapter {
    private final ArrayList<com.ldf.calendar.view.a> pages = new ArrayList<>();
    private final com.ldf.calendar.a.c listener;
    private CalendarAttr.CalendayType type;
    private CalendarDate selected = new CalendarDate();
    private int weekRow;
    private MonthPager pager;

    public b(Context context, com.ldf.calendar.a.c listener, CalendarAttr.CalendayType type, com.ldf.calendar.a.a renderer) {
        this.listener = listener;
        this.type = type;
        for (int i = 0; i < 3; i++) {
            pages.add(new com.ldf.calendar.view.a(context, this, renderer));
        }
    }

    @Override
    public int getCount() {
        return MonthPager.d * 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        com.ldf.calendar.view.a page = pages.get(position % pages.size());
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        page.setTag(position);
        page.a(position - MonthPager.d);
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

    public CalendarAttr.CalendayType h() {
        return type;
    }

    /** 收起为一周：只显示第 row 行 */
    public void a(int row) {
        type = CalendarAttr.CalendayType.WEEK;
        weekRow = row;
        e();
        if (pager != null) {
            pager.requestLayout();
        }
    }

    /** 展开回整月，可再翻页 */
    public void b() {
        type = CalendarAttr.CalendayType.MONTH;
        e();
        pager.setPagingEnabled(true);
        pager.requestLayout();
    }

    public ArrayList<com.ldf.calendar.view.a> c() {
        return pages;
    }

    /** 刷新所有页 */
    public void e() {
        for (com.ldf.calendar.view.a page : pages) {
            page.a();
        }
    }

    public void a(MonthPager pager) {
        this.pager = pager;
    }

    /** 选中的日期 */
    public CalendarDate f() {
        return selected;
    }

    /** 周视图显示的行 */
    public int g() {
        return weekRow;
    }

    /** 点击某天 */
    public void a(CalendarDate date) {
        selected = date;
        e();
        listener.a(date);
    }
}
