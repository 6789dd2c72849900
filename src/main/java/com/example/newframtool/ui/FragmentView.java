/*
 * Declares what a presenter-driven view fragment supplies: a presenter callback, a layout id,
 * inflation of its root view, and hooks to find widgets and bind listeners.
 */
package com.example.newframtool.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.newframtool.present.PresentCallback;

public interface FragmentView {
    void setPresenter(PresentCallback callback);

    //获取布局Id
    int getLayoutId();

    void initStats();

    //加载view，view的事件监听
    View createView(LayoutInflater inflater, ViewGroup container);
    void initViews();
}
