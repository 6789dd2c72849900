/*
 * Renders one day cell of the calendar month view. Each refresh first binds the day number, lunar
 * text and work-time label, then styles the cell by its state, then shows or hides the marker icon
 * from the library's mark data, and only then runs the base refresh. The constructor looks up the
 * child views once from the layout resource. The copy method builds a new cell from the same
 * context and layout, so every copy finds the same child ids.
 */
package com.example.newframtool.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.util.LogUtil;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.component.State;
import com.ldf.calendar.model.CalendarDate;

/**
 * the view of calendar item
 */
/*日历*/
public class CalendarDayView extends com.ldf.calendar.view.DayView {

    /**
     * Compared with each bound date to choose the today style: bindDate uses equals, and
     * updateMarker compares toString forms.
     */
    private final CalendarDate today = new CalendarDate();

    private TextView tvSolar, tvSolarChina;
    private TextView tvTime;
    private ImageView ivMarker;

    private View selected;
    private View todayBg;

    public CalendarDayView(Context context, int resId) {
        super(context, resId);
        tvSolar = (TextView) findViewById(R.id.date);
        tvSolarChina = (TextView) findViewById(R.id.chinaText);
        tvTime = (TextView) findViewById(R.id.timetext);
        ivMarker = (ImageView) findViewById(R.id.maker);
        selected = findViewById(R.id.selected_background);
        todayBg = findViewById(R.id.today_background);
    }

    @Override
    public void refreshContent() {
        // The order of these calls matters. bindDate sets the texts and the today background,
        // updateStyle then recolours the day number and may clear the work-time background, and
        // updateMarker decides the icon last.
        bindDate(day.getDate());
        updateStyle(day.getState());
        updateMarker(day.getDate(), day.getState());
        super.refreshContent();
    }

    private void updateMarker(CalendarDate calendarDate, State state) {
        // Mark data is keyed by the date's toString form, so a date with no entry never shows a
        // marker.
        if (com.ldf.calendar.Utils.loadMarkData().containsKey(calendarDate.toString())) {
            // 选中日期和今天不显示标记，其余按标记值启用或禁用图标
            if (state == State.SELECT || calendarDate.toString().equals(today.toString())) {
                ivMarker.setVisibility(View.GONE);
            } else {
                ivMarker.setVisibility(View.VISIBLE);
                // A mark value of "0" enables the icon and any other value disables it, so the two
                // cases differ only in the icon's enabled state.
                if (com.ldf.calendar.Utils.loadMarkData().get(calendarDate.toString()).equals("0")) {

                    ivMarker.setEnabled(true);
                } else {
                    ivMarker.setEnabled(false);
                }

            }
        } else {
            ivMarker.setVisibility(View.GONE);
        }
    }

    private void updateStyle(State state) {
        if (state == State.SELECT) {
            selected.setVisibility(View.VISIBLE);
            tvSolar.setTextColor(Color.parseColor("#111111"));
        } else if (state == State.NEXT_MONTH || state == State.PAST_MONTH) {
            selected.setVisibility(View.GONE);
            tvTime.setBackgroundColor(Color.TRANSPARENT);
            tvSolar.setTextColor(Color.parseColor("#d5d5d5"));
        } else {
            selected.setVisibility(View.GONE);
            tvSolar.setTextColor(Color.parseColor("#111111"));
        }
    }


    private void bindDate(CalendarDate date) {
        if (date == null) {
            return;
        }

        // Read before the branches. The non-today branch displays this copy, which holds the same
        // value as date.workTime.
        String workTime = date.workTime;
        if (date.equals(today)) {
            tvSolar.setText("今");
            tvSolarChina.setText(date.chinaText);
            if (date.workTime != null) {
                // A work time of "0.00" or empty clears both the label and its background. A null
                // work time skips this block and leaves the label as it was.
                if (date.workTime.equals("0.00") || date.workTime.equals("")) {
                    tvTime.setText("");
                    tvTime.setBackground(null);
                    tvTime.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    String time = date.workTime;
                    LogUtil.log("CalendarDay", "date.worktime = " + time);
                    tvTime.setBackground(null);
                    tvTime.setBackgroundColor(Color.parseColor("#58ba67"));
                    tvTime.setText(time);
                }
            }

            todayBg.setVisibility(View.VISIBLE);
        } else {
            // Only the non-today path turns a null lunar text into an empty string, and it writes
            // that back into the date object itself.
            if (date.chinaText == null) {
                date.chinaText = "";
            }
            // The day number is shown as text, so day 7 displays as "7".
            tvSolar.setText(date.day + "");
            tvSolarChina.setText(date.chinaText);
            if (date.workTime != null) {
                if (date.workTime.equals("0.00") || date.workTime.equals("")) {
                    tvTime.setText("");
                    tvTime.setBackground(null);
                    tvTime.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    tvTime.setText(workTime);
                    tvTime.setBackground(null);
                    tvTime.setBackgroundColor(Color.parseColor("#58ba67"));
                }

            }

            todayBg.setVisibility(View.GONE);
        }


    }

    @Override
    public IDayRenderer copy() {
        // Passes the same context and layout resource, so the constructor of the copy finds the
        // same child view ids.
        return new CalendarDayView(context, layoutResource);
    }

}
