/*
 * Lies in the package of the pull-to-load list library (com.wuxiaolong.pullloadmorerecyclerview)
 * but is no class of that library: a short-toast helper written from its callers, the demo screens.
 */
package com.wuxiaolong.pullloadmorerecyclerview;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    /** 短提示 */
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
