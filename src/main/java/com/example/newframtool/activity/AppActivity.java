/*
 * Main tabbed screen after login. It reads the login result from its start intent and hands it,
 * with the fragment manager, to the presenter to build the tabs. As a ResultCallback, it opens the
 * single-car, add-car, password and profile screens when those callbacks fire. Leaving by back
 * needs two presses within 2000 ms.
 */
package com.example.newframtool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;

import com.example.newframtool.R;
import com.example.newframtool.bean.BaseEneity;
import com.example.newframtool.bean.LoginResult;
import com.example.newframtool.model.ResultCallback;
import com.example.newframtool.present.FragmentActivityPresentImpl;
import com.example.newframtool.ui.MainActivity2;
import com.example.newframtool.util.ReceiverUtil;
import com.example.newframtool.util.ToastUtil;

public class AppActivity extends FragmentActivityPresentImpl<MainActivity2> implements ResultCallback {

    /**
     * Passed in by start(); its user id goes along when a car is opened in onResult.
     */
    private LoginResult.DataBean loginResult;
    private Handler handler = new Handler();
    /**
     * True only during the 2000 ms after a first back press; the posted Runnable clears it.
     */
    private boolean exitPending = false;

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        loginResult = (LoginResult.DataBean) getIntent().getSerializableExtra("loginResult");
        FragmentManager fm = getSupportFragmentManager();
        presenter.setupTabs(fm, loginResult);
    }

    public static void start(Context context, LoginResult.DataBean loginResult) {
        Intent starter = new Intent(context, AppActivity.class);
        starter.putExtra("loginResult", loginResult);
        context.startActivity(starter);
    }

    @Override
    public void onBackPressed() {
        // On a second press inside the window, receivers are unregistered before the default back
        // handling closes the screen.
        if (exitPending) {
            ReceiverUtil.unregisterAll(this);
            super.onBackPressed();
        } else {
            exitPending = true;
            ToastUtil.show(this, getResources().getString(R.string.toast_msg_oncemore_exit));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending reset Runnable so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResult(BaseEneity baseEneity) {
        // A null entity is ignored; otherwise the car screen opens for that entity and the
        // logged-in user.
        if (baseEneity != null) {
            SingleCarActivity.start(this, baseEneity,loginResult.getUserId());
        }
    }

    @Override
    public void onAddCar(String userId) {
        AddCarActivity.start(this, userId);

    }

    @Override
    public void onModifyPwd(String userId, String phone) {
        ModifyPwdActivity.start(this,userId,phone);

    }
    @Override
    public void onMyInfo(String userId){
        MyinfoActivity.start(this,userId);

    }


}
