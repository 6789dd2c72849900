package com.example.newframtool.time;

import android.widget.DatePicker;

import java.util.Locale;

/**
 * 日期选择: reads the date picked in the time picker popup.
 */
public class TimeSelector {
    private DatePicker datePicker;

    public TimeSelector(DatePicker datePicker) {
        this.datePicker = datePicker;
    }

    //选中的日期, "yyyy-MM-dd"
    public String getSelectedTime() {
        return String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
                datePicker.getMonth() + 1, datePicker.getDayOfMonth());
    }
}
