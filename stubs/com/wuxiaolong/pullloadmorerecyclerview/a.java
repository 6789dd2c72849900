/*
 * Stand-in for the pull-to-load list library (com.wuxiaolong.pullloadmorerecyclerview): small
 * working replacement written from its callers. This class is its toast helper.
 */
package com.wuxiaolong.pullloadmorerecyclerview;

import android.content.Context;
import android.widget.Toast;

public class a {

    /** 短提示 */
    public static void a(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
