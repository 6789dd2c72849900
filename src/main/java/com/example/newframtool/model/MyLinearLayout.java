/*
 * LinearLayout that also holds a FinishListener set through setFinishListenr. Its three
 * constructors pass straight to LinearLayout, so it can be created in code or inflated from XML
 * with attributes and a style.
 */
package com.example.newframtool.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {
    FinishListener finishListener;

    public void setFinishListenr(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
