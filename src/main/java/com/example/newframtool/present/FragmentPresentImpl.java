/*
 * A Fragment base that builds its screen through a presenter class given by the subclass's type
 * argument. onCreateView creates the presenter, links it back to this fragment, lets it inflate
 * the view and set up its controls, and then calls the three empty hooks in order. The fragment
 * also serves as the presenter's callback for request events, which are all no-ops here. It is
 * also the HTTP cycle context, and its task key is removed from HttpTaskHandler in onDestroy.
 */
package com.example.newframtool.present;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.okhttpfinal.HttpCycleContext;
import cn.finalteam.okhttpfinal.HttpTaskHandler;

import com.example.newframtool.bean.BaseEneity;
import com.example.newframtool.helper.GenericTypes;
import com.example.newframtool.ui.FragmentView;

/**
 * Same base as FragmentActivityPresentImpl for a support Fragment: the presenter's view becomes
 * the fragment's view.
 */
public class FragmentPresentImpl<T extends FragmentView> extends Fragment implements HttpCycleContext, PresentCallback<T> {
    protected T presenter;

    // 该Id作为是该页面标识唯一
    protected final String taskKey = "HttpTaskKey_" + this.hashCode();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            // T needs an accessible no-argument constructor. If newInstance fails, the exception
            // is printed and null is returned, so the fragment has no view and none of the hooks
            // run.
            presenter = getPresenterClass().newInstance();
            // Set before createView, so the presenter already holds this fragment when it
            // inflates.
            presenter.setPresenter(this);
            view = presenter.createView(inflater, container);

            //初始化控件
            presenter.initStats();

            // 同一个钩子的三个名字，子类覆写其一
            afterCreate(savedInstanceState);
            onCreated(savedInstanceState);
            onInit(savedInstanceState);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return view;
    }

    public Class<T> getPresenterClass() {
        return GenericTypes.getGenericArgument(getClass());
    }

    public void afterCreate(Bundle savedInstanceState) {
    }

    public void onCreated(Bundle savedInstanceState) {
    }

    public void onInit(Bundle savedInstanceState) {
    }

    @Override
    public void onDataLoaded(BaseEneity bean) {
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestFinish() {
    }

    @Override
    public void onSessionInfo(String userId, String sessionId, String mobile, String secret, String token) {
    }

    @Override
    public void onMessage(String messageJson) {
    }

    @Override
    public String getHttpTaskKey() {
        return taskKey;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpTaskHandler.getInstance().removeTask(taskKey);
    }
}
