/*
 * Shows a full-width dialog pinned to the bottom of the screen with five colour options, and
 * reports which one was tapped. showColorDialog builds the dialog, keeps it in a static field and
 * calls initViews, which finds the five TextViews and gives each a click handler that passes the
 * tapped view's id to the one static listener. That listener is shared by every dialog and must be
 * set through setOnColorClickListener before any option is tapped, because each handler calls it
 * directly. dismissColorDialog closes whichever dialog was shown last.
 */
package com.example.newframtool.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.newframtool.R;

public class ColorSelectDialog extends Dialog {
    public ColorSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Static, so one listener serves every dialog, and setting it again replaces the previous one.
     */
    private static OnColorClickListener colorClickListener;

    private static ColorSelectDialog instance;
    private static Context context;
    private static TextView redTextView;
    private static TextView blueTextView;
    private static TextView yellowTextView;
    private static TextView greenTextView;
    private static TextView otherTextView;

    public static void setOnColorClickListener(OnColorClickListener colorClickListener) {
        ColorSelectDialog.colorClickListener = colorClickListener;
    }

    /**
     * Each call creates a new dialog and overwrites the stored instance without dismissing an
     * earlier one, so dismissColorDialog reaches only the latest.
     */
    public static ColorSelectDialog showColorDialog(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ColorSelectDialog.context = context;
        instance = new ColorSelectDialog(context, R.style.Custom_Progress);
        instance.setTitle("");
        instance.setContentView(R.layout.coloritem);

        // Must come after setContentView, because the ids are looked up in the content layout.
        initViews();
        instance.setCancelable(cancelable);
        instance.setOnCancelListener(cancelListener);
        instance.setCanceledOnTouchOutside(true);
        //弹框居底
        instance.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        //宽度全屏
        WindowManager.LayoutParams params = instance.getWindow().getAttributes();  //获取对话框当前的参数值
        Display display = instance.getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        // 0.2 keeps the screen behind the dialog only lightly darkened, on a scale where 0 is no
        // dim and 1 is fully dark.
        params.dimAmount = 0.2f;
        params.width = display.getWidth();  //宽度设置为屏幕
        // Applies the edited gravity, width and dim to the window before it is shown.
        instance.getWindow().setAttributes(params);
        instance.getWindow().setWindowAnimations(R.style.DialogBottom);
        instance.show();
        return instance;
    }

    /**
     * Reads views from the static instance, so it works only after showColorDialog has set
     * instance and its content view. Each handler passes v.getId(), one of the five R.id values,
     * so the listener tells the options apart by resource id.
     */
    public static void initViews() {
        redTextView = (TextView) instance.findViewById(R.id.redtv);
        blueTextView = (TextView) instance.findViewById(R.id.bluetv);
        greenTextView = (TextView) instance.findViewById(R.id.greentv);
        yellowTextView = (TextView) instance.findViewById(R.id.yellowdtv);
        otherTextView = (TextView) instance.findViewById(R.id.qitatv);

        redTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorClickListener.onColorClick(v.getId());
            }
        });
        blueTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorClickListener.onColorClick(v.getId());
            }
        });
        greenTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorClickListener.onColorClick(v.getId());
            }
        });
        yellowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorClickListener.onColorClick(v.getId());
            }
        });
        otherTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorClickListener.onColorClick(v.getId());
            }
        });
    }

    public interface OnColorClickListener {
        void onColorClick(int id);
    }


    /**
     * Clearing instance after dismiss makes a second call do nothing.
     */
    public static void dismissColorDialog() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }
}
