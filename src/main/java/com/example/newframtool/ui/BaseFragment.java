/*
 * Inflates the subclass layout into rootView, then runs the subclass's initViews, and keeps the
 * presenter from setPresenter for subclasses to call.
 */
package com.example.newframtool.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.newframtool.present.PresentCallback;

public abstract class BaseFragment implements FragmentView {

    protected View rootView;
    protected PresentCallback presenter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {

        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        return rootView;
    }

    /**
     * rootView is set only in createView, so calling findView before that throws a
     * NullPointerException.
     */
    public <V extends View> V findView(int viewId) {
        return rootView.findViewById(viewId);
    }

    @Override
    public void setPresenter(PresentCallback presenter) {
        this.presenter = presenter;

    }

}
