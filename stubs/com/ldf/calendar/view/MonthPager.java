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
import com.ldf.calendar.component.b;

public class MonthPager extends ViewPager {
    /** 本月所在的页 */
    public static int d = 1000;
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
        b adapter = (b) getAdapter();
        return adapter.c().get(getCurrentItem() % adapter.c().size()).b();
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
        if (viewHeight > 0 && getAdapter() instanceof b) {
            int height = ((b) getAdapter()).h() == CalendarAttr.CalendayType.MONTH ? viewHeight : getCellHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void a(final a listener) {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.a(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.a(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.b(state);
            }
        });
    }

    /** 翻页监听 */
    public interface a {
        void a(int position, float positionOffset, int positionOffsetPixels);

        void a(int position);

        void b(int state);
    }
}
