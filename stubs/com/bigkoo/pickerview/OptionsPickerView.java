/*
 * Stand-in for the picker library (com.bigkoo.pickerview), its options picker: small working
 * replacement written from its callers. A dialog with one NumberPicker per level; changing a level
 * refills the levels below it, and the confirm button hands the chosen indexes to the listener.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView {
    private final Builder builder;
    private List<?> options1Items;
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    /** 两级数据：options2Items.get(i) 是第一级第 i 项的下一级 */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
    }

    /** 三级数据：options3Items.get(i).get(j) 是第二级 (i, j) 项的下一级 */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items, List<? extends List<? extends List<?>>> options3Items) {
        setPicker(options1Items, options2Items);
        this.options3Items = options3Items;
    }

    /** 显示 */
    public void show() {
        Context context = builder.context;
        final NumberPicker picker1 = new NumberPicker(context);
        final NumberPicker picker2 = new NumberPicker(context);
        final NumberPicker picker3 = new NumberPicker(context);
        LinearLayout pickers = new LinearLayout(context);
        pickers.addView(picker1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        pickers.addView(picker2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (options3Items != null) {
            pickers.addView(picker3, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(picker1, options1Items);
        // options2Items must not be null here, so a one-level picker cannot be shown, while the
        // library also accepts a single list through setPicker(List).
        fill(picker2, options2Items.isEmpty() ? Collections.emptyList() : options2Items.get(0));
        fill3(picker3, 0, 0);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(picker2, options2Items.get(newVal));
                fill3(picker3, newVal, 0);
            }
        });
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill3(picker3, picker1.getValue(), newVal);
            }
        });
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextSize(builder.textSize);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        AlertDialog dialog = new AlertDialog.Builder(context).setCustomTitle(title).setView(pickers)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The view handed to the listener is the dialog's confirm button; the
                        // library instead passes the view given to show(View), which is null after
                        // a plain show().
                        builder.listener.onOptionsSelect(picker1.getValue(), picker2.getValue(), picker3.getValue(), ((AlertDialog) d).getButton(which));
                    }
                }).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.submitColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
    }

    /** 第三级：第一级 i、第二级 j 的下一级 (没有第三级时只有一个空项, 选中位置为 0) */
    private void fill3(NumberPicker picker3, int i, int j) {
        boolean has = options3Items != null && i < options3Items.size() && j < options3Items.get(i).size();
        fill(picker3, has ? options3Items.get(i).get(j) : Collections.emptyList());
    }

    /** 每项显示 getPickerViewText()，没有时显示 toString() */
    private static void fill(NumberPicker picker, List<?> items) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            try {
                // Any item with a public getPickerViewText() method supplies its text through
                // reflection; the library calls that method only for items implementing its
                // IPickerViewData interface, and uses toString() otherwise.
                texts[i] = String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
            } catch (Exception e) {
                texts[i] = String.valueOf(item);
            }
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(0);
    }

    /** 构建选择器 */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int submitColor = Color.BLACK;
        private int cancelColor = Color.BLACK;
        private int textSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** 标题 */
        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** 确定按钮颜色 */
        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        /** 取消按钮颜色 */
        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        /** 标题字号 (sp) */
        public Builder setTitleSize(int size) {
            textSize = size;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    /** 选中回调：各级选中的位置（只有两级时第三个为 0） */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }
}
