/*
 * When canScroll is false, both touch hooks return false. The pager then neither takes the gesture
 * from its children nor consumes it, so swiping does not change pages.
 */
package com.example.newframtool.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off (setCanScorll(false)); setCurrentItem still works.
 */
public class MyViewPager extends ViewPager {
    private boolean canScroll = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Can be toggled at any time and takes effect on the next touch event.
     */
    public void setCanScorll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
