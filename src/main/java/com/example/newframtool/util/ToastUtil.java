package com.example.newframtool.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示. show, showText and showToast are the same short toast.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showText(Context context, String msg) {
        show(context, msg);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
