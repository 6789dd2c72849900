/*
 * Screen for changing the password with a verification code. The code is requested for the phone
 * number passed in at start, and a countdown drives the code button. Once the presenter accepts
 * the inputs, submitPasswordChange reads the code and new password from the presenter and posts
 * them with the user id to EditUserPassword. A reply with status 1 closes the screen; any other
 * status shows the server's message.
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
import com.example.newframtool.ui.ModifyPwdPage;
import com.example.newframtool.util.CountDown;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.GsonUtil;
import com.example.newframtool.util.LoadingDialog;
import com.example.newframtool.util.ToastUtil;

public class ModifyPwdActivity extends ActivityPresentImpl<ModifyPwdPage> implements View.OnClickListener {

    /**
     * Created once in onInit, then cancelled and cleared in onDestroy.
     */
    private CountDown countDownTimer = null;
    /**
     * Both come from the start intent, under the keys "userId" and "phoneStr".
     */
    private String phone, userId;

    public static void start(Context context, String userId, String phone) {
        Intent starter = new Intent(context, ModifyPwdActivity.class);
        starter.putExtra("userId", userId);
        // This key must match the one read in onInit; it differs from the "phonenumber" key that
        // ChangePhoneActivity uses.
        starter.putExtra("phoneStr", phone);
        context.startActivity(starter);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        userId = getIntent().getStringExtra("userId");
        phone = getIntent().getStringExtra("phoneStr");
        presenter.setPhone(phone);
        if (countDownTimer == null) {
            createCountDownTimer();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modifyverfycodeTv:
                // Restarted before the request so the button starts counting at once; the reply
                // handlers here do not stop it.
                if (countDownTimer != null) {
                    countDownTimer.restart();
                }
                sendVerifyCode();
                break;
            case R.id.modifyTv:
                // The request is sent only when the presenter accepts the inputs.
                if (presenter.isInputValid()) {
                    submitPasswordChange();
                }
                break;
            case R.id.backImage:
                finish();
                break;
        }
    }

    private void createCountDownTimer() {
        // Each tick passes the remaining milliseconds to the presenter; when the count finishes,
        // the presenter resets the verify button.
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
        // Same endpoint and tpL value "5" as the code request in ChangePhoneActivity, sent to the
        // number passed in at start.
        ApiRequest.getInstance().addParam("phone", phone);
        ApiRequest.getInstance().addParam("tpL", "5");
        ApiRequest.getInstance().post(ModifyPwdActivity.this, sendCodeCallback, "http://testapi.vehicleplatform.example/api/ApiForMobile/SendLoginCode", "otheraction", this);
    }


    private void submitPasswordChange() {
        // Both values are read from the presenter at submit time, after isInputValid has passed.
        String verfycode = presenter.getVerifyCode();
        String newpwd = presenter.getPassword();

        // Every branch of editPasswordCallback dismisses this loading dialog.
        LoadingDialog.show(ModifyPwdActivity.this, "", false, null, R.layout.logindialog);

        ApiRequest.getInstance().addParam("id", userId);
        ApiRequest.getInstance().addParam("password", newpwd);
        ApiRequest.getInstance().addParam("authCode", verfycode);
        ApiRequest.getInstance().post(ModifyPwdActivity.this, editPasswordCallback, "http://testapi.vehicleplatform.example/api/ApiForMobile/EditUserPassword", "otheraction", this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps ticks from reaching the presenter after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    ResponseCallback<String> sendCodeCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {


        }

        @Override
        public void onFailure(int errorCode, String message) {
            // The retry dialog closes by itself after 1500 ms, and the countdown keeps running.
            DialogUtil.showDialog(ModifyPwdActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }

        @Override
        public void onException() {
            DialogUtil.showDialog(ModifyPwdActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }
    };

    /**
     * Handles the password reply. The loading dialog is always dismissed, and a null parse result
     * leads to nothing further. Status 1 shows a fixed success toast and closes the screen; any
     * other status shows the server's message and leaves the form open.
     */
    ResponseCallback<String> editPasswordCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            LoadingDialog.dismiss();
            CommonBean commonBean = GsonUtil.getGson().fromJson(response, CommonBean.class);
            if (commonBean != null) {
                if (commonBean.getData().getStatus() == 1) {
                    ToastUtil.show(ModifyPwdActivity.this, "修改成功");
                    finish();
                } else {
                    ToastUtil.show(ModifyPwdActivity.this, commonBean.getData().getValue());

                }
            }

        }

        @Override
        public void onFailure(int errorCode, String message) {
            // Failure and exception both close the loading dialog and show the same retry dialog,
            // leaving the screen open for another attempt.
            LoadingDialog.dismiss();
            DialogUtil.showDialog(ModifyPwdActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);

        }

        @Override
        public void onException() {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(ModifyPwdActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);

        }
    };


}
