/*
 * Shows and edits the user's profile. onInit reads userId, registers a local receiver for the
 * "updatephone" action and requests the profile, and the response fills the page through the
 * presenter. Submitting posts the edited fields, and on status 1 the new username is saved to
 * settings and broadcast as "updatename". Both requests go through the shared ApiRequest instance,
 * with params added one at a time before post.
 */
package com.example.newframtool.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.example.newframtool.R;
import com.example.newframtool.bean.CommonBean;
import com.example.newframtool.bean.MyInfoBean;
import com.example.newframtool.model.ApiRequest;
import com.example.newframtool.model.ResponseCallback;
import com.example.newframtool.present.ActivityPresentImpl;
import com.example.newframtool.ui.MyInfoPage;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.GsonUtil;
import com.example.newframtool.util.LoadingDialog;
import com.example.newframtool.util.ToastUtil;

/**
 * 个人信息：加载、修改，修改手机号跳转ChangePhoneActivity
 */
public class MyinfoActivity extends ActivityPresentImpl<MyInfoPage> implements View.OnClickListener, View.OnFocusChangeListener {

    private String userId;
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver phoneReceiver;

    /**
     * The userId extra is the only input; the profile itself is fetched in onInit.
     */
    public static void start(Context context, String userId) {
        Intent starter = new Intent(context, MyinfoActivity.class);
        starter.putExtra("userId", userId);
        context.startActivity(starter);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // userId comes only from the extra set by start(). It is null if the activity is opened
        // another way, and is then sent as the id param of both requests.
        userId = getIntent().getStringExtra("userId");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // 手机号修改成功后更新界面
        phoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the page's phone is updated; nothing is sent to the server here.
                presenter.setPhone(intent.getStringExtra("phone"));
            }
        };
        // The receiver stays registered for the activity's whole life, and onDestroy unregisters
        // it so that it does not outlive the page.
        localBroadcastManager.registerReceiver(phoneReceiver, new IntentFilter("updatephone"));
        loadInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editImg:
                // Passes userId and the phone currently shown; a changed number reaches this page
                // only through the updatephone receiver.
                ChangePhoneActivity.start(this, userId, presenter.getPhone());
                break;
            case R.id.tijiaotv:
                // Nothing is sent when validateInput returns false.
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
    public void onFocusChange(View v, boolean hasFocus) {
        presenter.onFocusChanged(hasFocus, v.getId());
    }

    private void loadInfo() {
        // The loading dialog is dismissed in every branch of infoCallback.
        LoadingDialog.show(MyinfoActivity.this, "", false, null, R.layout.logindialog);
        ApiRequest.getInstance().addParam("id", userId);
        ApiRequest.getInstance().post(MyinfoActivity.this, infoCallback, "http://testapi.vehicleplatform.example/api/ApiForMobile/GetUserInfo", "otheraction", this);
    }

    // 前四项均为"旧值|新值"
    @Override
    public void onSessionInfo(String userName, String gender, String idNumber, String driveLicense, String phone) {
        super.onSessionInfo(userName, gender, idNumber, driveLicense, phone);
        // Six params go on the shared ApiRequest before post, and editCallback dismisses the
        // loading dialog in each outcome.
        LoadingDialog.show(MyinfoActivity.this, "", false, null, R.layout.logindialog);
        ApiRequest.getInstance().addParam("id", userId);
        ApiRequest.getInstance().addParam("user_name", userName);
        ApiRequest.getInstance().addParam("gender", gender);
        ApiRequest.getInstance().addParam("id_number", idNumber);
        ApiRequest.getInstance().addParam("drive_license", driveLicense);
        ApiRequest.getInstance().addParam("phone", phone);
        ApiRequest.getInstance().post(MyinfoActivity.this, editCallback, "http://testapi.vehicleplatform.example/api/ApiForMobile/EditUserInfo", "otheraction", this);
    }

    private void broadcastNameUpdate(String name) {
        Intent intent = new Intent("updatename");
        intent.putExtra("username", name);
        // LocalBroadcastManager delivers only inside this app's process, to receivers registered
        // for "updatename".
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onInit has set the manager.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(phoneReceiver);
        }
    }

    ResponseCallback<String> infoCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            LoadingDialog.dismiss();
            MyInfoBean bean = GsonUtil.getGson().fromJson(response, MyInfoBean.class);
            // A null bean or missing data leaves the page empty, with no message.
            if (bean != null && bean.getData() != null) {
                presenter.fillInfo(bean.getData());
            }
        }

        @Override
        public void onFailure(int errorCode, String message) {
            LoadingDialog.dismiss();
            // Failure and exception are handled the same way: a fixed retry message is shown, and
            // 1500 is passed to dismissDelayed.
            DialogUtil.showDialog(MyinfoActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }

        @Override
        public void onException() {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(MyinfoActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }
    };

    ResponseCallback<String> editCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            LoadingDialog.dismiss();
            CommonBean commonBean = GsonUtil.getGson().fromJson(response, CommonBean.class);
            if (commonBean != null && commonBean.getData() != null) {
                ToastUtil.show(MyinfoActivity.this, commonBean.getData().getValue());
                // Only status 1 leads to the local updates; the server's message is toasted either
                // way.
                if (commonBean.getData().getStatus() == 1) {
                    // Runs before getUsername is read, and that value feeds both the stored
                    // "username" setting and the broadcast.
                    presenter.syncUsername();
                    MyApplication.getInstance().putSetting("username", presenter.getUsername());
                    broadcastNameUpdate(presenter.getUsername());
                }
            }
        }

        @Override
        public void onFailure(int errorCode, String message) {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(MyinfoActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }

        @Override
        public void onException() {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(MyinfoActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }
    };
}
