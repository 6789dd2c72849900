/*
 * Builds a popup around a caller-inflated layout, which must contain the DatePicker date_picker,
 * and keeps a TimeSelector on that picker for reading the chosen date. The activity window is
 * dimmed to half alpha as soon as the popup is built and restored to full alpha when the popup is
 * dismissed.
 */
package com.example.newframtool.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.example.newframtool.R;
import com.example.newframtool.time.TimeSelector;

/**
 * 时间选择弹窗: wraps the inflated timepicker layout in a PopupWindow and reads its DatePicker
 * (R.id.date_picker) through a TimeSelector. The activity is dimmed while the popup is open.
 */
public class TimePickerDialog {
    private TimeSelector timeSelector;

    public PopupWindow createPopup(final Activity activity, View contentView, boolean focusable, int animationStyle, Context context) {
        // Replaced on every createPopup call, so getTimeSelector returns null before the first
        // call and reads the latest popup's picker afterwards.
        timeSelector = new TimeSelector((DatePicker) contentView.findViewById(R.id.date_picker));
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(focusable);
        // The same flag makes the popup take focus and close on an outside touch.
        popupWindow.setOutsideTouchable(focusable);
        popupWindow.setAnimationStyle(animationStyle);
        setBackgroundAlpha(activity, 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(activity, 1f);
            }
        });
        return popupWindow;
    }

    public TimeSelector getTimeSelector() {
        return timeSelector;
    }

    //背景变暗
    private static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
