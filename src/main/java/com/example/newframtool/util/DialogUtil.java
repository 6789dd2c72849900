package com.example.newframtool.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.example.newframtool.R;

/**
 * 提示对话框: shows one message in the given layout (nocache_dialog, clearsuccess_dialog...), whose
 * TextView R.id.tv_dialog_msg takes the message. Only the last dialog shown is held.
 */
public class DialogUtil {
    private static Dialog dialog;
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Builds and shows a dialog with the layout; LoadingDialog uses it too.
     */
    static Dialog create(Context context, String msg, boolean cancelable, DialogInterface.OnCancelListener cancelListener, int layoutId) {
        Dialog newDialog = new Dialog(context, R.style.Custom_Progress);
        newDialog.setContentView(layoutId);
        ((TextView) newDialog.findViewById(R.id.tv_dialog_msg)).setText(msg);
        newDialog.setCancelable(cancelable);
        newDialog.setOnCancelListener(cancelListener);
        newDialog.show();
        return newDialog;
    }

    /**
     * Closes the dialog if it is still on screen.
     */
    static void close(Dialog oldDialog) {
        if (oldDialog != null && oldDialog.isShowing()) {
            oldDialog.dismiss();
        }
    }

    public static Dialog showDialog(Context context, String msg, boolean cancelable, DialogInterface.OnCancelListener cancelListener, int layoutId) {
        close(dialog);
        dialog = create(context, msg, cancelable, cancelListener, layoutId);
        return dialog;
    }

    public static Dialog show(Context context, String msg, boolean cancelable, DialogInterface.OnCancelListener cancelListener, int layoutId) {
        return showDialog(context, msg, cancelable, cancelListener, layoutId);
    }

    /**
     * 延时关闭: delayed true closes the dialog shown now after ms, false closes it at once.
     */
    public static void dismissDelayed(boolean delayed, long ms) {
        final Dialog shown = dialog;
        if (!delayed) {
            close(shown);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                close(shown);
            }
        }, ms);
    }

    public static void autoDismiss(boolean delayed, long ms) {
        dismissDelayed(delayed, ms);
    }

    public static void dismissAfter(boolean delayed, long ms) {
        dismissDelayed(delayed, ms);
    }

    public static void dismiss(boolean delayed, long ms) {
        dismissDelayed(delayed, ms);
    }
}
