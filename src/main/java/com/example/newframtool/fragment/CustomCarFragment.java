/*
 * Pages through week and month statistics for one group, ten records per page, loading the current
 * page once the fragment is created and visible. loadPage records the page index and sends a GET
 * with the group id, page index and page size. The reply goes to presenter.onDataLoaded together
 * with the total count, and a pull-up calls onRequestStart to ask for the next page. Clicks choose
 * a start or end time through the presenter, remember which one is being set, and submit a
 * date-range query. Its result arrives in onViewAction, which opens TongjiSearchActivity.
 */
package com.example.newframtool.fragment;

import android.os.Bundle;
import android.view.View;

import com.example.newframtool.R;
import com.example.newframtool.activity.TongjiSearchActivity;
import com.example.newframtool.bean.WeMonBean;
import com.example.newframtool.model.ApiRequest;
import com.example.newframtool.model.ResponseCallback;
import com.example.newframtool.present.FragmentPresentImpl;
import com.example.newframtool.ui.CustomCarFragment2;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.GsonUtil;
import com.example.newframtool.util.LoadingDialog;

public class CustomCarFragment extends FragmentPresentImpl<CustomCarFragment2> implements View.OnClickListener {

    private boolean viewCreated = false;  //视图创建标记
    private boolean userVisible = false;  //用户可见标记
    private boolean needLoad = true;    //加载数据标记
    /**
     * 0 means the start time is being chosen and 1 the end time; it is handed to onTimeChosen when
     * tOK is clicked.
     */
    private int timeTarget = 0;

    /**
     * Read from the arguments newInstance sets, so each instance loads its own group.
     */
    private String groupId;

    /**
     * One-based. It is updated before the request is sent, so it advances even when the request
     * fails. For example, with page 1 loaded, a pull-up asks for page 2; if that fails, the next
     * pull-up asks for page 3.
     */
    private int pageIndex = 1;

    public static CustomCarFragment newInstance(String groupId){
        CustomCarFragment fragment = new CustomCarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupid", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        // The arguments are always present for instances built by newInstance, which sets the
        // "groupid" key.
        groupId = getArguments().getString("groupid");
        viewCreated = true;
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser && needLoad){
            if (viewCreated){
                loadIfReady();
            }
            needLoad = false;
        }
    }

    private void loadIfReady(){
        if (viewCreated && userVisible){
            loadPage(pageIndex);
        }
    }

    public void loadPage(int page) {
        pageIndex = page;
        LoadingDialog.show(TongjiFragment.activity,"加载中...",false,null,R.layout.logindialog);
        ApiRequest.getInstance().addParam("groupid",groupId);
        ApiRequest.getInstance().addParam("pageIndex",String.valueOf(pageIndex));
        // The page size is fixed at 10 records.
        ApiRequest.getInstance().addParam("pageSize",String.valueOf(10));
        ApiRequest.getInstance().get(TongjiFragment.activity, listCallback, "http://api.farmtool.example/api/ApiForMobile/GetMonthnAndWeekList",TongjiFragment.activity);
    }

    //上拉加载更多
    @Override
    public void onRequestStart() {
        loadPage(pageIndex + 1);
    }

    ResponseCallback<String> listCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String data) {
            LoadingDialog.dismiss();
            WeMonBean weMonBean = GsonUtil.getGson().fromJson(data,WeMonBean.class);
            // When the data is null the presenter is not called, so nothing is appended.
            if(weMonBean.getData() != null){
                presenter.onDataLoaded(weMonBean.getData().getData(),weMonBean.getData().getCount());
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            LoadingDialog.dismiss();
            // Both error paths stop the refresh indicator and show the "no more data" message
            // dialog.
            presenter.stopRefresh();
            DialogUtil.show(TongjiFragment.activity,"无更多数据",false,null,R.layout.nocache_dialog);
            DialogUtil.dismiss(true, 1500);
        }

        @Override
        public void onException() {
            LoadingDialog.dismiss();
            presenter.stopRefresh();
            DialogUtil.show(TongjiFragment.activity,"无更多数据",false,null,R.layout.nocache_dialog);
            DialogUtil.dismiss(true, 1500);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.starttimelayout:
                timeTarget = 0;
                presenter.showTimePicker(v);
                break;
            case R.id.endtimelayout:
                timeTarget = 1;
                presenter.showTimePicker(v);
                break;
            case R.id.choosetimetv:
                // The query is submitted only when the presenter accepts the chosen start and end
                // dates.
                if (presenter.checkDateRange()){
                    //选择时间OK
                    presenter.submitQuery();
                }
                break;
            case R.id.tOK:
                presenter.onTimeChosen(timeTarget);
                break;
        }
    }

    @Override
    public void onViewAction(String code, String startTime, String endTime, String value, String name) {
        super.onViewAction(code, startTime, endTime, value, name);
        // Only code, startTime and endTime are passed on to the search screen.
        TongjiSearchActivity.start(TongjiFragment.activity,code,startTime,endTime);
    }
}
