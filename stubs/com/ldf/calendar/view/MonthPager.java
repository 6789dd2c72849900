/*
 * Stand-in for the month calendar library (com.ldf.calendar): small working replacement written
 * from its callers. A ViewPager of month pages, one cell row high once folded to a week.
 */
package com.ldf.calendar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;

public class MonthPager extends ViewPager {
    /** 本月所在的页 */
    public static int CURRENT_DAY_INDEX = 1000;
    private int viewHeight;
    private boolean pagingEnabled = true;

    public MonthPager(Context context) {
        super(context);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewheight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    public int getCellHeight() {
        return viewHeight / 6;
    }

    /** 当前页选中日期所在的行 */
    public int getRowIndex() {
        CalendarViewAdapter adapter = (CalendarViewAdapter) getAdapter();
        return adapter.getPagers().get(getCurrentItem() % adapter.getPagers().size()).getSelectedRowIndex();
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewHeight > 0 && getAdapter() instanceof CalendarViewAdapter) {
            int height = ((CalendarViewAdapter) getAdapter()).getCalendarType() == CalendarAttr.CalendayType.MONTH ? viewHeight : getCellHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void addOnPageChangeListener(final OnPageChangeListener listener) {
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    /** 翻页监听 */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
