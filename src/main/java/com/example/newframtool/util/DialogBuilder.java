/*
 * A fluent builder around one Dialog. create inflates dialog_update and caches its four TextViews,
 * the setters fill those views and hook up the buttons, and show displays the dialog.
 */
package com.example.newframtool.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.newframtool.R;

/**
 * 确认对话框 (layout dialog_update): title, message, 确认 and 取消. A button runs its listener and
 * then closes the dialog. create() or init() must come before the setters.
 */
public class DialogBuilder {
    private Context context;
    private Dialog dialog;
    private TextView titleText, msgText, okText, cancelText;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new Dialog and rebinds the fields, so setters and show called afterwards
     * act only on the new one.
     */
    public DialogBuilder create() {
        dialog = new Dialog(context, R.style.Custom_Progress);
        dialog.setContentView(R.layout.dialog_update);
        titleText = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        msgText = (TextView) dialog.findViewById(R.id.tv_dialog_msg);
        okText = (TextView) dialog.findViewById(R.id.tv_dialog_ok);
        cancelText = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        return this;
    }

    public DialogBuilder init() {
        return create();
    }

    public DialogBuilder setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    public DialogBuilder setMessage(String msg) {
        msgText.setText(msg);
        return this;
    }

    public DialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        setButton(okText, text, listener);
        return this;
    }

    public DialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        setButton(cancelText, text, listener);
        return this;
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener always finds
                // it closed; the listener must not be null, because it is called without a check.
                dialog.dismiss();
                listener.onClick(v);
            }
        });
    }

    /**
     * Can be called again after a button has closed the dialog, which reopens the same Dialog with
     * its texts.
     */
    public void show() {
        dialog.show();
    }
}
