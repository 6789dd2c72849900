/*
 * Shows a paged list of monitored vehicles for the logged-in user's group, together with the
 * group's online rate, and keeps both up to date. afterCreate reads the login data, registers a
 * local broadcast receiver, and either loads page 1 with the rate or, when there is no login data,
 * logs out and returns to MainActivity. The plain list (searchMode 1) and search results
 * (searchMode 0) each keep their own page counter but share loadPage and listListener. loadType
 * tells presenter.showData whether a response is a refresh (0) or a load-more (1), and a failed
 * load-more rolls the active counter back. The host activity must implement both
 * FragmentActivityPresentImpl and ResultCallback.
 */
package com.example.newframtool.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.example.newframtool.R;
import com.example.newframtool.activity.MainActivity;
import com.example.newframtool.activity.MyApplication;
import com.example.newframtool.bean.BaseEneity;
import com.example.newframtool.bean.FarmBean;
import com.example.newframtool.bean.LoginResult;
import com.example.newframtool.bean.OnLineBean;
import com.example.newframtool.model.ApiRequest;
import com.example.newframtool.model.ResponseCallback;
import com.example.newframtool.model.ResultCallback;
import com.example.newframtool.present.FragmentActivityPresentImpl;
import com.example.newframtool.present.FragmentPresentImpl;
import com.example.newframtool.ui.FarmWorkView;
import com.example.newframtool.util.ActivityCollector;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.CountDown;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.GsonUtil;
import com.example.newframtool.util.LoadingDialog;
import com.example.newframtool.util.LogUtil;
import com.example.newframtool.util.ReceiverUtil;

public class JianKongFragment extends FragmentPresentImpl<FarmWorkView> implements View.OnClickListener {

    /**
     * Set from the arguments in afterCreate, then replaced with the stored object on every
     * onResume.
     */
    private LoginResult.DataBean userData;
    private String groupId;
    /**
     * Page counter for the plain list; starts at 1.
     */
    private int pageIndex = 1;
    // 1：加载更多 0：刷新
    private int loadType = -1;
    /**
     * Page counter for search results; reset to 1 whenever a search starts or is cleared.
     */
    private int otherPageIndex = 1;
    // 1：分页列表 0：搜索结果
    private int searchMode = 1;
    private CountDown refreshTimer;
    /**
     * Sent as querystring on every list request, so it stays empty for the plain list.
     */
    private String searchValue = "";
    private FragmentActivityPresentImpl activity;
    private BroadcastReceiver receiver;
    private IntentFilter filter;
    // 车辆绑定标识
    // 1：已绑定车 0：游客身份登录
    private String bindVehicle;
    private LocalBroadcastManager localBroadcastManager;
    private ResultCallback callback;
    /**
     * Runs the work queued by loadPage; onDestroyView clears it so no queued request starts once
     * the view is gone.
     */
    private Handler handler = new Handler();

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userData = (LoginResult.DataBean) bundle.getSerializable("loginResult");
        }
        // 获取本地广播实例 初始化广播
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        // The receiver is registered, and also recorded in ReceiverUtil so unregisterAll can
        // remove it, whether or not login data exists.
        initReceiver();
        localBroadcastManager.registerReceiver(receiver, filter);

        ReceiverUtil.addReceiver(receiver);
        if (userData != null) {
            groupId = userData.getGroup_id();
            bindVehicle = userData.getIsBindVehicle();
            // A value of "0" marks a guest login, which only triggers a toast here.
            if(!TextUtils.isEmpty(bindVehicle)){
                if(bindVehicle.equals("0")){
                    Toast.makeText(activity.getApplicationContext(), "当前以游客身份登录", Toast.LENGTH_LONG).show();
                }
            }
            initTimer();
            // Loads the first page as a refresh (type 0) with no delay.
            loadPage(1, 0, 0);
            // 设备统计
            queryWorkRate();
        } else {
            // 清理当前信息，返回到登录页面
            MyApplication.getInstance().putSetting("isFirstEnter", "YES");
            ApiRequest.getInstance().post(activity, logoutListener, "http://testapi.farm.example/api/ApiForMobile/LoginOut", "otheraction", activity);
            MainActivity.start(activity, false);
            ReceiverUtil.unregisterAll(activity);
            ActivityCollector.finishAll();
        }
    }

    /**
     * The logout result is ignored; only an exception shows the error dialog.
     */
    ResponseCallback<String> logoutListener = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {

        }

        @Override
        public void onFailure(int code, String msg) {

        }

        @Override
        public void onException() {
            DialogUtil.show(activity, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.autoDismiss(true, 1500);
        }
    };


    /**
     * 查询
     */
    public void loadPage(final int pageIdx, final int type, long delay) {
        // The request is always built inside the posted Runnable, so even a delay of 0 runs on a
        // later pass of the handler. In searchMode 1, loadPage(3, 1, 0) sets loadType to 1 and
        // pageIndex to 3, then requests page 3 with a page size of 10. A mode other than 0 or 1
        // requests page 1 without touching either counter.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadType = type;
                int pageIndex;
                if (searchMode == 1) {
                    pageIndex = pageIdx;
                    JianKongFragment.this.pageIndex = pageIndex;
                } else if (searchMode == 0) {
                    pageIndex = pageIdx;
                    otherPageIndex = pageIndex;
                } else {
                    pageIndex = 1;
                }
                LogUtil.log("dfy", "orgid = " + groupId);
                LogUtil.log("dfy", "222222222222222222222222222pageIndex = " + String.valueOf(JianKongFragment.this.pageIndex));
                LogUtil.log("dfy", "pageSize = " + String.valueOf(10));
                LogUtil.log("dfy", "querystring = " + JianKongFragment.this.searchValue);
                // Parameters go onto the shared ApiRequest singleton and are then sent with the
                // GET below.
                ApiRequest.getInstance().addParam("groupid", groupId);
                ApiRequest.getInstance().addParam("pageIndex", String.valueOf(pageIndex));
                ApiRequest.getInstance().addParam("pageSize", String.valueOf(10));
                ApiRequest.getInstance().addParam("querystring", searchValue);
                ApiRequest.getInstance().get(activity, listListener, "http://testapi.farm.example/api/ApiForMobile/GetVechileMonitorList", activity);
            }
        }, delay);
    }

    /**
     * 查询设备在线率
     */
    public void queryWorkRate() {
        // Asks for the group's online rate; workRateListener passes it to the presenter.
        ApiRequest.getInstance().addParam("groupid", groupId);
        ApiRequest.getInstance().get(activity, workRateListener, "http://testapi.farm.example/api/ApiForMobile/GetWorkRate", activity);
    }

    /**
     * Only a status code of 200 with non-null nested data reaches showData, which also receives
     * loadType and searchMode so it can tell refresh from load-more and list from search.
     */
    private ResponseCallback<String> listListener = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            LoadingDialog.dismiss();
            FarmBean bean = GsonUtil.getGson().fromJson(s, FarmBean.class);
            if (bean.getStatusCode() == 200) {
                if (bean.getData() != null && bean.getData().getData() != null) {
                    presenter.showData(bean.getData().getData(), bean.getData().getCount(), loadType, searchMode, userData.getUserId());
                }
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            LoadingDialog.dismiss();
            presenter.updateEmptyView();
            presenter.onRefreshCompleted();
            DialogUtil.show(activity, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.autoDismiss(true, 1500);
            // onLoadMore increments the counter before requesting, so a failed load-more undoes
            // that step. With pageIndex at 2, load-more raises it to 3; if that fails it returns
            // to 2, and the next load-more asks for page 3 again. A failed refresh leaves the
            // counter at 1.
            if (searchMode == 1) {
                if (loadType == 1) {
                    pageIndex--;
                }
            } else if (searchMode == 0) {
                if (loadType == 1) {
                    otherPageIndex--;
                }
            }
        }

        @Override
        public void onException() {
            LoadingDialog.dismiss();
            presenter.updateEmptyView();
            presenter.onRefreshCompleted();
            DialogUtil.show(activity, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.autoDismiss(true, 1500);
            // Same rollback as in onFailure(int, String).
            if (searchMode == 1) {
                if (loadType == 1) {
                    pageIndex--;
                }
            } else if (searchMode == 0) {
                if (loadType == 1) {
                    otherPageIndex--;
                }
            }
        }
    };


    /**
     * Failures are ignored; only an exception shows the error dialog.
     */
    private ResponseCallback<String> workRateListener = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            OnLineBean bean = GsonUtil.getGson().fromJson(s, OnLineBean.class);
            if (bean.getStatusCode() == 200) {
                if (bean.getData() != null) {
                    presenter.setOnlineText(bean.getData().getOnlineRate());
                }
            }
        }

        @Override
        public void onFailure(int code, String msg) {

        }

        @Override
        public void onException() {
            DialogUtil.show(activity, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.autoDismiss(true, 1500);
        }
    };


    @Override
    public void onBaseResult(BaseEneity eneity) {
        super.onBaseResult(eneity);
        if (eneity != null) {
            callback.onResult(eneity);
        }
    }

    /**
     * 初始化广播器
     */
    private void initReceiver() {
        // The receiver listens for four local actions: a phone update only changes userData in
        // memory, while the three update actions restart the list from page 1 and reload the rate.
        filter = new IntentFilter("updatephone");
        filter.addAction("updatecar");
        filter.addAction("updatecarinfo");
        filter.addAction("updatework");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("updatephone")) {
                    LogUtil.log("dfy", "接到修改手机号通知");
                    String phone = intent.getStringExtra("phone");
                    userData.setPhone(phone);
                } else if (action.equals("updatecar")) {
                    // Marks the vehicle as bound, stores that in settings, and then reloads the
                    // list.
                    userData.setIsBindVehicle("1");
                    MyApplication.getInstance().putSetting("isBindVehicle", userData.getIsBindVehicle());
                    presenter.startRefresh();
                    loadPage(1, 0, 0);
                    queryWorkRate();
                } else if (action.equals("updatecarinfo")) {
                    LogUtil.log("dfy", "接到刷新车辆详情通知");
                    presenter.startRefresh();
                    loadPage(1, 0, 0);
                    queryWorkRate();
                } else if (action.equals("updatework")) {
                    LogUtil.log("dfy", "地图回来刷新");
                    presenter.startRefresh();
                    loadPage(1, 0, 0);
                    queryWorkRate();
                }
            }
        };
    }

    public void initTimer() {
        // When the countdown finishes, refreshing is enabled again; onSearch starts it when
        // searchType is empty.
        refreshTimer = new CountDown(5000, 1000) {


            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                presenter.enableRefresh();
            }
        };
    }


    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadType = 1;
        if (searchMode == 1) {
            loadPage(++pageIndex, loadType, 0);
        } else if (searchMode == 0) {
            loadPage(++otherPageIndex, loadType, 0);
        }
        queryWorkRate();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.startRefresh();
        loadType = 0;
        if (searchMode == 1) {
            pageIndex = 1;
            loadPage(pageIndex, loadType, 0);
        } else if (searchMode == 0) {
            otherPageIndex = 1;
            loadPage(otherPageIndex, loadType, 0);
        }
        queryWorkRate();
    }

    /**
     * 搜素状态
     * searchType 为空 初始化状态
     * searchType 不为空时两种情况
     * a、搜索内容为空 恢复数据至分页数据
     * b、搜索内容不为空 搜索对应的数据列表
     */
    @Override
    public void onSearch(String type, String plateNo, String queryvalue, String blockName, String searchType) {
        // An empty searchType only starts the refresh timer; otherwise queryvalue becomes the new
        // searchValue.
        super.onSearch(type, plateNo, queryvalue, blockName, searchType);
        if (TextUtils.isEmpty(searchType)) {
            if (refreshTimer != null) {
                refreshTimer.start();
            }
        } else {
            searchValue = queryvalue;
            LogUtil.log("dfy", "searchValue = " + searchValue);
            // An empty query returns to the paged list and resets the search counter. restoreOldData
            // is asked to show the list with no new request.
            if (TextUtils.isEmpty(searchValue)) {
                searchMode = 1;
                otherPageIndex = 1;
                presenter.restoreOldData(searchMode);
            }else {
                searchList();
            }
        }
    }

    /**
     * Switches to search mode and loads the first page of results; listListener closes the loading
     * dialog.
     */
    private void searchList() {
        LoadingDialog.show(activity, "", false, null, R.layout.logindialog);
        loadType = 0;
        searchMode = 0;
        otherPageIndex = 1;
        loadPage(otherPageIndex, loadType, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.setSearchFocus(true);
        userData = (LoginResult.DataBean) CommonUtils.loadObject("result");
        LogUtil.log("dfy============loginResult", "loginResult====================" + userData);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.setSearchFocus(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // 消息处理者中清除所有Runnable和Message
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The same activity object is cast twice: once for requests and dialogs, once for
        // callbacks such as onAddCar.
        this.activity = (FragmentActivityPresentImpl) activity;
        callback= (ResultCallback) activity;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reloadTv://点击刷新
                presenter.showLoading();
                loadPage(1, 0, 0);
                queryWorkRate();
                break;
            case R.id.refreshimg://点击刷新
                presenter.startRefresh();
                loadPage(1, 0, 0);
                queryWorkRate();
                break;
            case R.id.addcar_img:
                callback.onAddCar(userData.getUserId());
                break;
        }
    }
}
