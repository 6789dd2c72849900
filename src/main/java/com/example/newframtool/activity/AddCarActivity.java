/*
 * Screen for binding a vehicle to the user. The user scans a barcode with CaptureActivity, and the
 * scan result in onActivityResult decides whether the form can be edited. A verification code is
 * then requested for the scanned terminal, and a submitted form ends in bindVehicle posting the
 * binding to the server. A countdown drives the get-code button between requests. The scan result,
 * terminal number and user id live in fields shared by the click handler and both network
 * callbacks. A successful bind sets a flag that makes onDestroy send the local "updatecar"
 * broadcast after the screen closes.
 */
package com.example.newframtool.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.example.newframtool.R;
import com.example.newframtool.bean.CommonBean;
import com.example.newframtool.bean.ScanBean;
import com.example.newframtool.model.ApiRequest;
import com.example.newframtool.model.ResponseCallback;
import com.example.newframtool.present.ActivityPresentImpl;
import com.example.newframtool.ui.AddCarFragment;
import com.example.newframtool.util.CountDown;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.GsonUtil;
import com.example.newframtool.util.LogUtil;
import com.example.newframtool.util.LoadingDialog;
import com.example.newframtool.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import zxing.CaptureActivity;

public class AddCarActivity extends ActivityPresentImpl<AddCarFragment> implements View.OnClickListener {
    /**
     * Terminal number returned by the scanner alongside the scan result; it stays null until a
     * scan returns data, and it is sent as TerNo when a code is requested.
     */
    private String terminalNo;
    /**
     * Scan result; bindVehicle refuses to submit while it is null, so a scan must come before any
     * binding.
     */
    private ScanBean.DataBean scanData;
    private String userId;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Set only in bindCallback on status 1, just before finish(), so that onDestroy knows to
     * broadcast the update.
     */
    private boolean bindSucceeded;
    /**
     * Request code handed to requestPermissions; onRequestPermissionsResult only passes the result
     * on to the superclass.
     */
    private final int permissionRequestCode = 0x7f;
    /**
     * Created once in onInit, then cancelled and cleared in onDestroy; onClick checks it for null
     * before restarting it.
     */
    private CountDown countDownTimer = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scanImg:
                // Opens the scanner; its result comes back through onActivityResult, which matches
                // CaptureActivity.REQUEST_CODE.
                CaptureActivity.start(this);
                break;
            case R.id.choosecolor:
                presenter.showColorPicker();
                break;
            case R.id.getCodeTv:
                // The countdown restarts before the request goes out, so the button counts down at
                // once; sendCodeCallback stops it again if the server answers with a status other
                // than 1.
                if (countDownTimer != null) {
                    countDownTimer.restart();
                }
                sendVerifyCode();
                break;
            case R.id.submitTv:
                // The presenter submits only when its own validation of the form passes.
                if (presenter.validateInput()) {
                    presenter.submit();
                }
                break;
            case R.id.backImage:
                finish();
                break;
        }
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Set by start(); sent with both the code request and the bind request.
        userId = getIntent().getStringExtra("userId");
        // The null check keeps a single timer per instance if onInit runs again.
        if (countDownTimer == null) {
            createCountDownTimer();
        }
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Camera permission is asked for at init, before any tap on the scan button.
        requestCameraPermission();
    }

    @Override
    public void onSessionInfo(String plateNo, String power, String color, String verifyCode, String extra) {
        super.onSessionInfo(plateNo, power, color, verifyCode, extra);
        // After the superclass has handled them, the first four values go straight to bindVehicle;
        // the extra value is not used here.
        bindVehicle(plateNo, power, color, verifyCode);
    }

    public static void start(Context context, String userId) {
        Intent starter = new Intent(context, AddCarActivity.class);
        starter.putExtra("userId", userId);
        context.startActivity(starter);
    }

    /**
     * Posts the binding to BindVehicle with the scanned id, plate, power, color id, user id and
     * code. The params are added to the shared ApiRequest instance and then sent by post, which
     * hands the reply to bindCallback. Without a scan it instead shows a dialog asking for a
     * barcode scan, which closes after 1500 ms. The loading dialog opened here is dismissed by
     * every branch of bindCallback.
     */
    private void bindVehicle(String plateNo, String power, String color, String verifyCode) {
        if (scanData != null) {
            LoadingDialog.show(AddCarActivity.this, "", false, null, R.layout.logindialog);
            ApiRequest.getInstance().addParam("id", scanData.getId());
            ApiRequest.getInstance().addParam("vehicle_no", plateNo);
            ApiRequest.getInstance().addParam("standard_power", power);
            ApiRequest.getInstance().addParam("appearance_color_id", color);
            ApiRequest.getInstance().addParam("userId", userId);
            ApiRequest.getInstance().addParam("authCode", verifyCode);
            ApiRequest.getInstance().post(AddCarActivity.this, bindCallback,
                    "http://testapi.vehicleplatform.example/api/ApiForMobile/BindVehicle", "otheraction", this);
        } else {
            DialogUtil.showDialog(AddCarActivity.this, "请先扫描条形码", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls into the presenter once the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Listeners of "updatecar" hear about a bind only when it succeeded, and only as the
        // activity is going away.
        if (bindSucceeded) {
            broadcastCarUpdate();
        }
    }

    private void broadcastCarUpdate() {
        // The broadcast carries no extras; only the action name reaches receivers.
        Intent intent = new Intent("updatecar");
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result delivered by the barcode scanner
        if (requestCode == CaptureActivity.REQUEST_CODE && resultCode == CaptureActivity.RESULT_CODE) {
            if (data != null) {
                scanData = (ScanBean.DataBean) data.getSerializableExtra("result");
                terminalNo = data.getStringExtra("terminalNo");
                LogUtil.d("dfy", "result=-======================== = " + scanData);
                // The two flags are compared as strings. isBind "0" with enableBind "0" shows a
                // limit message and locks the form. isBind "0" with enableBind "1" unlocks the
                // form. isBind "1" says the vehicle is already bound and locks the form. Any other
                // value leaves the form's enabled state as it was.
                if (scanData != null) {
                    presenter.fillScanResult(terminalNo, scanData);
                    LogUtil.d("dfy", "EnableBind = " + scanData.getEnableBind());
                    LogUtil.d("dfy", "isBind = " + scanData.getIsBind());
                    if (scanData.getIsBind().equals("0")) {
                        if (scanData.getEnableBind().equals("0")) {
                            ToastUtil.showText(AddCarActivity.this, "副绑数量已达到上限，无法绑定");
                            presenter.setInputEnabled(false);
                        } else if (scanData.getEnableBind().equals("1")) {
                            presenter.setInputEnabled(true);
                        }
                    } else if (scanData.getIsBind().equals("1")) {
                        ToastUtil.showText(AddCarActivity.this, "您已经绑定此车辆");
                        presenter.setInputEnabled(false);
                    }
                }
            } else {
                // A scanner result without intent data is reported as an invalid terminal number,
                // and the previous scan stays in place.
                ToastUtil.showText(this, "终端编号无效");
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermission() {
        // Runtime permissions exist only from Android 6.0 (API 23); below that the install-time
        // grant applies and nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            // The list is non-empty only when the camera is not yet granted, so no prompt appears
            // when the permission is already held.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), permissionRequestCode);
            }
        }
    }

    private void createCountDownTimer() {
        // Each tick passes the remaining milliseconds to the presenter; when the count finishes,
        // the presenter resets the get-code button.
        countDownTimer = new CountDown(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                presenter.startCountdown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                presenter.resetGetCodeButton();
            }
        };
    }

    /**
     * Requests a verification code for the last scanned terminal and this user; the reply goes to
     * sendCodeCallback.
     */
    private void sendVerifyCode() {
        ApiRequest.getInstance().addParam("TerNo", terminalNo);
        ApiRequest.getInstance().addParam("UserId", userId);
        ApiRequest.getInstance().post(AddCarActivity.this, sendCodeCallback,
                "http://testapi.vehicleplatform.example/api/ApiForMobile/SendCodeForBindVehicle", "otheraction", this);
    }

    /**
     * Handles the bind reply. The loading dialog is dismissed in every case and the server's
     * message is shown as a toast; status 1 marks success and closes the screen. Failures and
     * exceptions show the same retry dialog for 1500 ms and leave the screen open.
     */
    private ResponseCallback<String> bindCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            LoadingDialog.dismiss();
            CommonBean commonBean = GsonUtil.getGson().fromJson(response, CommonBean.class);
            ToastUtil.showText(AddCarActivity.this, commonBean.getData().getValue());
            if (commonBean.getData().getStatus() == 1) {
                // Set before finish() so that onDestroy, which runs afterwards, sees it and
                // broadcasts.
                bindSucceeded = true;
                finish();
            }
        }

        @Override
        public void onFailure(int errorCode, String message) {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(AddCarActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }

        @Override
        public void onException() {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(AddCarActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }
    };

    /**
     * On a status other than 1 the running countdown is cancelled and the button reset, so the
     * user can ask again at once. On failure or exception only the retry dialog is shown, and the
     * countdown started in onClick keeps running.
     */
    private ResponseCallback<String> sendCodeCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            CommonBean commonBean = GsonUtil.getGson().fromJson(response, CommonBean.class);
            ToastUtil.showText(AddCarActivity.this, commonBean.getData().getValue());
            if (commonBean.getData().getStatus() != 1) {
                countDownTimer.cancel();
                presenter.resetGetCodeButton();
            }
        }

        @Override
        public void onFailure(int errorCode, String message) {
            DialogUtil.showDialog(AddCarActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }

        @Override
        public void onException() {
            DialogUtil.showDialog(AddCarActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }
    };

}
