/*
 * Paged list screen for monitoring data. On start it reads group_id from stored settings; if that
 * is present it requests page 1, and otherwise it posts a logout request, opens MainActivity and
 * finishes all collected activities. loadData schedules each request on a Handler.
 * vehicleListCallback parses the JSON into a FarmBean and hands rows, total count, load type and
 * keyword to the presenter. onRequestStart resets to page 1 as a refresh (loadType 0), and
 * onRequestFinish asks for the next page as a load-more (loadType 1). Failures roll loadMorePage
 * back so the next load-more asks for the same page again. A CountDown tells the presenter to show
 * a refresh button five seconds after it is started.
 */
package com.example.newframtool.activity.putong_act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.example.newframtool.R;
import com.example.newframtool.activity.MainActivity;
import com.example.newframtool.activity.MyApplication;
import com.example.newframtool.bean.FarmBean;
import com.example.newframtool.bean.LoginResult;
import com.example.newframtool.model.ApiRequest;
import com.example.newframtool.model.ResponseCallback;
import com.example.newframtool.present.ActivityPresentImpl;
import com.example.newframtool.ui.list.MonitorDemoFragment;
import com.example.newframtool.util.ActivityCollector;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.CountDown;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.GsonUtil;
import com.example.newframtool.util.LoadingDialog;
import com.example.newframtool.util.LogUtil;
import com.example.newframtool.util.ToastUtil;

public class Jiankongdemo_Activity extends ActivityPresentImpl<MonitorDemoFragment> implements View.OnClickListener {

    /**
     * Reloaded from CommonUtils storage on every onResume.
     */
    private LoginResult.DataBean loginResult;
    private CountDown countDown;
    private Handler handler = new Handler();
    /**
     * Holds the most recently created instance. It is set in onInit and cleared when that instance
     * is destroyed.
     */
    private static Jiankongdemo_Activity instance;

    /**
     * loadMorePage tracks the page last requested while pagingEnabled is 1, and refreshPage is
     * only adjusted while it is 0. loadType is 0 for a refresh and 1 for a load-more, and stays -1
     * until the first request runs.
     */
    private int refreshPage = 1;
    private String searchValue = "";
    private int loadMorePage = 1;
    private int loadType = -1;
    private int pagingEnabled = 1;//启用分页
    String keyword;
    String  groupId;
    Context context2;

    public static void launch(Context context,   String  userId) {
        final Intent intent = new Intent(context, Jiankongdemo_Activity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        instance = this;
        groupId = MyApplication.getInstance().getSetting("group_id");//登录成功后保存在本地的登陆信息，
        String  userId = MyApplication.getInstance().getSetting("userId");//登录成功后保存在本地的登陆信息，
        LogUtil.print("22222222222222+===" + groupId);
        LogUtil.print("222222222222223333333333+===" + userId);
        // A missing or empty group_id is treated as not logged in.
        if (!TextUtils.isEmpty(groupId)) {
            // The countdown is only created here; onSessionInfo starts it.
            createCountDownTimer();
            // First page, loadType 0 (refresh), no delay.
            loadData(1, 0, 0L);
        } else {
            ToastUtil.show(this, "去登录");
            MyApplication.getInstance().putSetting("isFirstEnter", "YES");
            ApiRequest.getInstance().post(this, errorCallback, "http://testapi.service.example/api/ApiForMobile/LoginOut", "otheraction", this);
            MainActivity.start(this, false);
            // MainActivity.start is called before finishAll, so the main screen is launched before
            // the collected activities are closed.
            ActivityCollector.finishAll();
        }
    }

    /**
     * The logout request ignores both success and failure; only a connection exception shows a
     * dialog, which dismisses itself after 1500 ms.
     */
    ResponseCallback<String> errorCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String result) {

        }

        @Override
        public void onFailure(int code, String data) {

        }

        @Override
        public void onException() {
            DialogUtil.show(Jiankongdemo_Activity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500L);
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        loginResult = (LoginResult.DataBean) CommonUtils.loadObject("result");
        LogUtil.log("dfy============loginResult", "loginResult====================" + loginResult);

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        // Dropping all pending callbacks cancels any loadData runnable still waiting, so no
        // request is sent after this activity is gone.
        handler.removeCallbacksAndMessages(null);
        // instance is cleared only if it still points at this object, so destroying an older
        // instance does not wipe a newer one that set itself in onInit.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Posts the request to this activity's handler after delay milliseconds. With pagingEnabled 1
     * the page sent is pageIndex, and loadMorePage is updated to match; otherwise page 1 is always
     * sent. Example: loadData(3, 1, 0L) sets loadType to 1 and loadMorePage to 3, then requests
     * pageIndex=3 and pageSize=10.
     */
    public void loadData(final int pageIndex, final int type, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadType = type;
                int index = 1;
                if (pagingEnabled == 1) {
                    loadMorePage = pageIndex;
                    index = loadMorePage;
                }
                LogUtil.log("dfy", "pageIndex = " + String.valueOf(loadMorePage));
                LogUtil.log("dfy", "pageSize = " + String.valueOf(10));
                // Parameters are collected on the ApiRequest singleton through addParam, so all
                // four calls must come before the get call that sends them.
                ApiRequest.getInstance().addParam("groupid", groupId);
                ApiRequest.getInstance().addParam("pageIndex", String.valueOf(index));
                ApiRequest.getInstance().addParam("pageSize", String.valueOf(10));
                ApiRequest.getInstance().addParam("querystring", "");
                ApiRequest.getInstance().get(Jiankongdemo_Activity.this, vehicleListCallback, "http://testapi.service.example/api/ApiForMobile/GetVechileMonitorList", Jiankongdemo_Activity.this);
            }
        }, delay);

    }

    private ResponseCallback vehicleListCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(final String s) {
            LogUtil.log("dfy", "作业车辆 s = " + s);
            LoadingDialog.dismiss();
            // The loading dialog is dismissed first. The presenter only gets data when the status
            // code is 200 and both nested data levels are non-null; any other response leaves the
            // list untouched.
            FarmBean result = GsonUtil.getInstance().fromJson(s, FarmBean.class);
            if (result.getStatusCode() == 200) {
                if (result.getData() != null && result.getData().getData() != null) {
                    presenter.setData(result.getData().getData(), result.getData().getCount(), loadType, keyword);

                }
            }
        }


        @Override
        public void onFailure(int state, String msg) {
            presenter.updateEmptyState();
            presenter.stopRefreshDelayed();
            DialogUtil.show(Jiankongdemo_Activity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500L);

            // A failed load-more decrements loadMorePage, so the next onRequestFinish increments
            // it back and retries the same page. Example: page 3 fails, the counter goes to 2, and
            // the next load-more asks for 3 again. A failed refresh changes no counter.
            if (pagingEnabled == 1) {
                if (loadType == 1) {
                    --loadMorePage;
                }
            } else if (pagingEnabled == 0) {
                if (loadType == 1) {
                    --refreshPage;
                }
            }
        }

        @Override
        public void onException() {
            presenter.updateEmptyState();
            presenter.stopRefreshDelayed();
            DialogUtil.show(Jiankongdemo_Activity.this, " getHttpExceptionResult连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500L);

            // Same rollback as in onFailure, so a connection exception and a server failure leave
            // the paging state alike.
            if (pagingEnabled == 1) {
                if (loadType == 1) {
                    --loadMorePage;
                }
            } else if (pagingEnabled == 0) {
                if (loadType == 1) {
                    --refreshPage;
                }
            }
        }
    };

    /**
     * Total of 5000 ms with 1000 ms ticks; ticks do nothing, and only the finish shows the
     * presenter's refresh button. start() is called from onSessionInfo, and onDestroy cancels the
     * countdown.
     */
    public void createCountDownTimer() {
        countDown = new CountDown(5000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                presenter.showRefreshButton();
            }
        };
    }


    @Override
    public void onSessionInfo(String msgId, String sessionId, String searchValue, String method, String keyword) {
        super.onSessionInfo(msgId, sessionId, searchValue, method, keyword);
        if (TextUtils.isEmpty(keyword)) {
            if (countDown != null) {
                countDown.start();
            }
        } else {
            this.searchValue = searchValue;
            LogUtil.log("dfy", "searchValue = " + this.searchValue);
            if (TextUtils.isEmpty(this.searchValue)) {
                pagingEnabled = 1;
                refreshPage = 1;
            }
        }
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        // Switches to load-more and requests the next page at once; for example, loadMorePage 2
        // becomes 3 and loadData(3, 1, 0L) runs.
        loadType = 1;
        if (pagingEnabled == 1) {
            ++loadMorePage;
            loadData(loadMorePage, loadType, 0L);
        }
    }

    /**
     * 开始刷新
     */
    @Override
    public void onRequestStart() {
        super.onRequestStart();
        presenter.startRefresh();
        // A refresh always restarts at page 1 with loadType 0.
        loadType = 0;
        if (pagingEnabled == 1) {
            loadMorePage = 1;
            loadData(loadMorePage, loadType, 0L);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reloadTv:
                // Both reload triggers request page 1 as a refresh; they differ only in whether
                // the presenter shows its loading view or its refresh indicator while waiting.
                presenter.showLoading();
                loadData(1, 0, 0L);
                ToastUtil.show(this, "startReloadData");
                break;
            case R.id.refreshimg:
                presenter.startRefresh();
                loadData(1, 0, 0L);
                ToastUtil.show(this, "2222222222222");
                break;
            case R.id.backImage:
                finish();
                break;
        }
    }
}
