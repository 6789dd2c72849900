package com.example.newframtool.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 车牌搜索框 of the monitor list (R.id.searchedittext); the page sets its listeners.
 */
public class SearchEditText extends EditText {

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
