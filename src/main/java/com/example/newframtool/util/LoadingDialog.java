package com.example.newframtool.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 加载中对话框 (layout logindialog), held apart from DialogUtil's so that a message dialog shown
 * during a request does not close it.
 */
public class LoadingDialog {
    private static Dialog dialog;

    public static Dialog show(Context context, String msg, boolean cancelable, DialogInterface.OnCancelListener cancelListener, int layoutId) {
        DialogUtil.close(dialog);
        dialog = DialogUtil.create(context, msg, cancelable, cancelListener, layoutId);
        return dialog;
    }

    public static void dismiss() {
        DialogUtil.close(dialog);
        dialog = null;
    }
}
