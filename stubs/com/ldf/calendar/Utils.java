/*
 * Stand-in for the month calendar library (com.ldf.calendar): small working replacement written
 * from its callers. Helpers, and the marks of the month last loaded.
 */
package com.ldf.calendar;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.newframtool.bean.RiliData;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.MonthPager;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class Utils {
    /** 标记与作业时长（小时），键为 CalendarDate.toString() */
    private static final HashMap<String, String> marks = new HashMap<>();
    private static final HashMap<String, String> workTimes = new HashMap<>();

    /** dp 转 px */
    public static int dpi2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 选中日期后列表从下方 offset 处滑回原位，跟随收起的日历；之后在列表顶部下拉超过 offset，日历展开回整月 */
    public static void scrollTo(final CoordinatorLayout parent, RecyclerView list, final int offset, int duration) {
        list.setTranslationY(offset);
        list.animate().translationY(0).setDuration(duration);
        list.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private float downY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    downY = e.getY();
                } else if (e.getAction() == MotionEvent.ACTION_MOVE && e.getY() - downY > offset && !rv.canScrollVertically(-1)) {
                    rv.removeOnItemTouchListener(this);
                    ((CalendarViewAdapter) findMonthPager(parent).getAdapter()).switchToMonth();
                }
                return false;
            }
        });
    }

    /** group 中的月历 */
    private static MonthPager findMonthPager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof MonthPager) {
                return (MonthPager) child;
            }
            MonthPager pager = child instanceof ViewGroup ? findMonthPager((ViewGroup) child) : null;
            if (pager != null) {
                return pager;
            }
        }
        return null;
    }

    /** 保存当月数据：有作业时长的日子标 "0"，其余 "1" */
    public static void setMarkData(List<RiliData.DataBean> data) {
        // The whole map is rebuilt from the app's beans, while the library's setMarkData takes a
        // ready HashMap of marks and keeps it as given.
        marks.clear();
        workTimes.clear();
        if (data == null) {
            return;
        }
        for (RiliData.DataBean bean : data) {
            String[] parts = bean.getDayDate().split("[^0-9]+");
            String key = new CalendarDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])).toString();
            marks.put(key, bean.getTimeLen() > 0 ? "0" : "1");
            workTimes.put(key, new DecimalFormat("0.00").format(bean.getTimeLen() / 60.0));
        }
    }

    public static HashMap<String, String> loadMarkData() {
        return marks;
    }

    public static HashMap<String, String> loadWorkTimes() {
        return workTimes;
    }

    /** 初始化：这个替代品无需准备 */
    public static void init(Context context) {
    }
}
