/*
 * Screen for changing the user's phone number. A verification code goes to the old number through
 * SendLoginCode. onSessionInfo receives the new number and the code, and submitPhoneChange posts
 * both numbers with the code to EditUserPhone. The reply status is kept in a field so that, after
 * a successful change closes the screen, onDestroy broadcasts "updatephone" with the new number. A
 * countdown restarted on each code request drives the code button through the presenter.
 */
package com.example.newframtool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.example.newframtool.R;
import com.example.newframtool.bean.CommonBean;
import com.example.newframtool.bean.SmsBean;
import com.example.newframtool.model.ApiRequest;
import com.example.newframtool.model.ResponseCallback;
import com.example.newframtool.present.ActivityPresentImpl;
import com.example.newframtool.ui.ChangePhoneFragment;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.CountDown;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.GsonUtil;
import com.example.newframtool.util.LogUtil;
import com.example.newframtool.util.LoadingDialog;
import com.example.newframtool.util.ToastUtil;

public class ChangePhoneActivity extends ActivityPresentImpl<ChangePhoneFragment> implements View.OnClickListener {

    /**
     * Created in onInit, then cancelled and cleared in onDestroy; onClick checks it for null
     * before restarting it.
     */
    private CountDown countDownTimer;
    private String oldPhone;
    private String newPhone;
    private String userId;
    /**
     * Status of the last EditUserPhone reply; it stays 0 until a reply arrives, and only 1
     * triggers the broadcast in onDestroy.
     */
    private int resultStatus;
    private String identifyCode;
    private LocalBroadcastManager localBroadcastManager;

    public static void start(Context context, String userId,String oldPhone) {
        // The extra keys "userId" and "phonenumber" must match the ones read in onInit.
        LogUtil.d("dfy", "oldPhone = " + oldPhone);
        Intent starter = new Intent(context, ChangePhoneActivity.class);
        starter.putExtra("userId", userId);
        starter.putExtra("phonenumber",oldPhone);
        context.startActivity(starter);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        userId = getIntent().getStringExtra("userId");
        oldPhone=getIntent().getStringExtra("phonenumber");
        // The old number is handed to the presenter, and it is also the number that codes are sent
        // to.
        presenter.setOldPhone(oldPhone);
        createCountDownTimer();
        localBroadcastManager=LocalBroadcastManager.getInstance(this);

    }

    public void createCountDownTimer() {
        // Each tick gives the remaining milliseconds to the presenter; when the count ends, the
        // presenter resets the countdown display.
        countDownTimer = new CountDown(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                presenter.startCountdown(millisUntilFinished);
            }
            @Override
            public void onFinish() {
                presenter.resetCountdown();
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.changeverfycodeTv:
                // The countdown restarts before the request is sent, and none of the
                // sendCodeCallback handlers stops it.
                if (countDownTimer != null) {
                    countDownTimer.restart();
                }
                sendVerifyCode();
                break;
            case R.id.phonemodifyTv:
                presenter.submit();
                break;
            case R.id.backImage:
                finish();
                break;
        }
    }

    private void sendVerifyCode(){
        // The code goes to the old number, with tpL "5", the same value the password screen sends.
        ApiRequest.getInstance().addParam("phone", oldPhone);
        ApiRequest.getInstance().addParam("tpL", "5");
        ApiRequest.getInstance().post(ChangePhoneActivity.this,sendCodeCallback,
                "http://testapi.vehicleplatform.example/api/ApiForMobile/SendLoginCode",
                "otheraction", this);
    }

    private void broadcastPhoneUpdate() {
        Intent intent = new Intent("updatephone");
        // Receivers read the new number from the "phone" extra.
        intent.putExtra("phone", newPhone);
        localBroadcastManager.sendBroadcast(intent);
    }


    @Override
    public void onSessionInfo(String phoneInput, String codeInput, String extra1, String extra2, String extra3) {
        super.onSessionInfo(phoneInput, codeInput, extra1, extra2, extra3);
        this.newPhone = phoneInput;
        this.identifyCode = codeInput;
        submitPhoneChange();
    }

    private void submitPhoneChange() {
        // The old number and the trimmed new number are combined by CommonUtils.joinWithBar into
        // the single phone parameter, so newPhone must be non-null here.
        String phone = CommonUtils.joinWithBar(oldPhone, newPhone.trim());

        // userId must be non-null here, because trim() is called on it for the log line.
        LogUtil.d("dfy", "userId = " + userId.trim());
        LogUtil.d("dfy", "phone = " + phone);

        LoadingDialog.show(ChangePhoneActivity.this, "", false, null, R.layout.logindialog);

        ApiRequest.getInstance().addParam("id", userId);
        // The login name comes from the settings stored in MyApplication, not from the intent.
        ApiRequest.getInstance().addParam("LoginName", MyApplication.getInstance().getSetting("loginName"));
        ApiRequest.getInstance().addParam("phone", phone);
        ApiRequest.getInstance().addParam("identify_code", identifyCode);
        ApiRequest.getInstance().post(ChangePhoneActivity.this,editPhoneCallback,
                "http://testapi.vehicleplatform.example/api/ApiForMobile/EditUserPhone", "otheraction",this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // The broadcast goes out only after a confirmed change, so listeners never receive a
        // number the server rejected.
        if(resultStatus==1){
            broadcastPhoneUpdate();
        }

    }

    ResponseCallback<String> sendCodeCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            // Only status "2" produces feedback: a message that the old number does not exist.
            // Other statuses and a missing data object stay silent. The status is compared here as
            // a string.
            SmsBean smsBean = GsonUtil.getGson().fromJson(response, SmsBean.class);
            if(smsBean.getData()!=null){
                if(smsBean.getData().getStatus().equals("2"))
                    ToastUtil.show(ChangePhoneActivity.this,"原手机号不存在");

            }

        }

        @Override
        public void onFailure(int errorCode, String message) {
            DialogUtil.showDialog(ChangePhoneActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }

        @Override
        public void onException() {
            DialogUtil.showDialog(ChangePhoneActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }
    };

    ResponseCallback<String> editPhoneCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            LoadingDialog.dismiss();
            CommonBean commonBean = GsonUtil.getGson().fromJson(response, CommonBean.class);
            // Stored before finish() so that onDestroy can check it. Status 1 closes the screen;
            // other statuses keep it open and show the server's message.
            resultStatus = commonBean.getData().getStatus();
            ToastUtil.show(ChangePhoneActivity.this, commonBean.getData().getValue());
            if (resultStatus == 1) {
                finish();
            }

        }

        @Override
        public void onFailure(int errorCode, String message) {
            // On failure the loading dialog closes and the retry dialog shows for 1500 ms; the
            // screen stays open for another attempt.
            LoadingDialog.dismiss();
            DialogUtil.showDialog(ChangePhoneActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }

        @Override
        public void onException() {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(ChangePhoneActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }
    };

}
