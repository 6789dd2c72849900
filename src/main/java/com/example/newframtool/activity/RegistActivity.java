/*
 * Registers a new account. A tap on the verification-code view restarts a countdown driven through
 * the presenter and posts the phone to the send-code endpoint. Submitting leads to onSessionInfo,
 * which posts name, phone, gender, password and code. The countdown lives from onInit to
 * onDestroy; sendCodeCallback stops it early when the server's status is not 1, and registCallback
 * closes the page on status 1.
 */
package com.example.newframtool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.newframtool.R;
import com.example.newframtool.bean.CommonBean;
import com.example.newframtool.model.ApiRequest;
import com.example.newframtool.model.ResponseCallback;
import com.example.newframtool.present.ActivityPresentImpl;
import com.example.newframtool.ui.RegisterPage;
import com.example.newframtool.util.CountDown;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.GsonUtil;
import com.example.newframtool.util.LoadingDialog;
import com.example.newframtool.util.ToastUtil;

/**
 * 注册账号
 */
public class RegistActivity extends ActivityPresentImpl<RegisterPage> implements View.OnClickListener {

    /**
     * Null before onInit and after onDestroy; onClick and onDestroy check for that.
     */
    private CountDown countDownTimer = null;

    public static void start(Context context) {
        Intent starter = new Intent(context, RegistActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // The field starts null, so the first onInit always creates the timer.
        if (countDownTimer == null) {
            createCountDownTimer();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verfycodeTv:
                if (countDownTimer != null) {
                    // The countdown restarts before the request is sent, and sendCodeCallback
                    // cancels it if the server refuses.
                    countDownTimer.restart();
                }
                sendVerifyCode();
                break;
            case R.id.submitTv:
                presenter.submit();
                break;
            case R.id.backImage:
                finish();
                break;
        }
    }

    private void createCountDownTimer() {
        // Built with 60000 and 1000. Each onTick hands the remaining milliseconds to the
        // presenter, and onFinish restores the button.
        countDownTimer = new CountDown(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                presenter.startCountdown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                presenter.resetVerifyButton();
            }
        };
    }

    private void sendVerifyCode() {
        // No loading dialog is shown for this request, and sendCodeCallback dismisses none.
        ApiRequest.getInstance().addParam("phone", presenter.getPhone());
        ApiRequest.getInstance().addParam("tpL", "3");
        ApiRequest.getInstance().post(RegistActivity.this, sendCodeCallback, "http://testapi.farmapp.example/api/ApiForMobile/SendLoginCode", "otheraction", this);
    }

    // 参数顺序：姓名、手机号、性别、密码、验证码
    @Override
    public void onSessionInfo(String name, String phone, String gender, String pwd, String code) {
        super.onSessionInfo(name, phone, gender, pwd, code);
        // The loading dialog shown here is dismissed in every branch of registCallback.
        LoadingDialog.show(RegistActivity.this, "", false, null, R.layout.logindialog);
        ApiRequest.getInstance().addParam("user_name", name);
        ApiRequest.getInstance().addParam("phone", phone);
        ApiRequest.getInstance().addParam("gender", gender);
        ApiRequest.getInstance().addParam("password", pwd);
        ApiRequest.getInstance().addParam("authCode", code);
        ApiRequest.getInstance().post(RegistActivity.this, registCallback, "http://testapi.farmapp.example/api/ApiForMobile/AppRegister", "otheraction", this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelled and then set to null, so after destroy onClick's null check skips the
            // restart.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    ResponseCallback<String> sendCodeCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            CommonBean bean = GsonUtil.getGson().fromJson(response, CommonBean.class);
            // With status 1 nothing happens and the countdown keeps going. Any other status toasts
            // the server's message, stops the countdown and restores the button.
            if (bean != null && bean.getData() != null && bean.getData().getStatus() != 1) {
                ToastUtil.show(RegistActivity.this, bean.getData().getValue());
                countDownTimer.cancel();
                presenter.resetVerifyButton();
            }
        }

        @Override
        public void onFailure(int errorCode, String message) {
            // Only the error dialog is shown; the countdown is left as it is.
            DialogUtil.showDialog(RegistActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }

        @Override
        public void onException() {
            DialogUtil.showDialog(RegistActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }
    };

    ResponseCallback<String> registCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            LoadingDialog.dismiss();
            CommonBean bean = GsonUtil.getGson().fromJson(response, CommonBean.class);
            if (bean != null && bean.getData() != null) {
                ToastUtil.show(RegistActivity.this, bean.getData().getValue());
                // The page closes only on status 1; otherwise it stays open showing the toasted
                // message.
                if (bean.getData().getStatus() == 1) {
                    finish();
                }
            }
        }

        @Override
        public void onFailure(int errorCode, String message) {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(RegistActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }

        @Override
        public void onException() {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(RegistActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }
    };
}
