/*
 * Attaches one click or focus-change listener to many views in a single call. The PresentCallback
 * overloads forward to the typed overloads only when the callback also implements the matching
 * View listener interface.
 */
package com.example.newframtool.helper;

import android.view.View;

import com.example.newframtool.present.PresentCallback;

/**
 * View监听器一次性绑定工具类
 *
 * 使用方法
 * [java]
 * ViewListeners.bindClicks(this, findView(R.id.button1), findView(R.id.button2));
 * [/java]
 *
 */
public class ViewListeners {


    /**
     * 绑定<code>OnClickListener</code> <br />
     * 仅当<code>listener</code>实现了<code>OnClickListener</code>时生效<br />
     *
     */
    public static void bindClicks(PresentCallback listener, View... views) {
        // A callback that does not implement View.OnClickListener is ignored silently, so no view
        // gets a listener.
        if (listener instanceof View.OnClickListener) {
            bindClicks((View.OnClickListener) listener, views);
        }
    }

    /**
     * 绑定<code>OnClickListener</code>
     */
    public static void bindClicks(View.OnClickListener listener, View... views) {
        if (views == null || views.length == 0) {
            return;
        }
        // Every view gets the same listener instance, so the listener has to tell views apart
        // itself, for example by view id.
        for (View item : views) {
            item.setOnClickListener(listener);
        }
    }


    /**
     * 绑定<code>OnFocusChangeListener</code> <br />
     * 仅当<code>listener</code>实现了<code>OnFocusChangeListener</code>时生效<br />
     *
     */
    public static void bindFocusChanges(PresentCallback listener, View... views) {
        if (listener instanceof android.view.View.OnFocusChangeListener) {
            bindFocusChanges((android.view.View.OnFocusChangeListener) listener, views);
        }
    }

    /**
     * 绑定<code>OnFocusChangeListener</code>
     */
    public static void bindFocusChanges(android.view.View.OnFocusChangeListener listener, View... views) {
        // A null or empty view array does nothing.
        if (views == null || views.length == 0) {
            return;
        }
        for (View item : views) {
            item.setOnFocusChangeListener(listener);
        }
    }


}
