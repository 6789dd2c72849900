/*
 * Loads this year's total worked area and working time, plus a per-item list, once the fragment is
 * both created and visible to the user. onCreated and setUserVisibleHint each set one readiness
 * flag and call loadIfReady, which posts the request only when both are set. The reply callback
 * parses the JSON, sends the totals to the presenter, and then shows either the list or an empty
 * view. Loading and error dialogs are shown against TongjiFragment.activity.
 */
package com.example.newframtool.fragment;

import android.os.Bundle;

import com.example.newframtool.R;
import com.example.newframtool.bean.TongjiBean;
import com.example.newframtool.model.ApiRequest;
import com.example.newframtool.model.ResponseCallback;
import com.example.newframtool.present.FragmentPresentImpl;
import com.example.newframtool.ui.CarStatisticsFragment;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.GsonUtil;
import com.example.newframtool.util.LoadingDialog;
import com.example.newframtool.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AllCarFragment extends FragmentPresentImpl<CarStatisticsFragment> {
    private boolean viewCreated = false;  //视图创建标记
    private boolean userVisible = false;  //用户可见标记
    /**
     * Limits the visibility path to its first true hint. If the hint arrives before the view
     * exists, no request is made and the flag is still cleared; onCreated then finds userVisible
     * true and loads.
     */
    private boolean needLoad = true;    //加载数据标记
    /**
     * Replaced whole on each successful reply. It can become null if the inner data list is
     * absent, and showList treats that the same as empty.
     */
    private List<TongjiBean.DataBeanX.DataBean> dataList = new ArrayList<TongjiBean.DataBeanX.DataBean>();

    public static AllCarFragment newInstance(){
        return new AllCarFragment();
    }

    @Override
    public void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        viewCreated = true;
        loadIfReady();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (userVisible && needLoad){
            if (viewCreated){
                loadIfReady();
            }
            needLoad = false;
        }
    }


    private void loadIfReady(){
        if (viewCreated && userVisible){
            requestData();
        }
    }


    private void requestData(){
        Calendar calendar = Calendar.getInstance();

        // Shown before the request starts; every callback branch dismisses it.
        LoadingDialog.show(TongjiFragment.activity,"加载中...",false,null,R.layout.logindialog);

        // The parameter is the device's current calendar year, taken from the same Calendar
        // instance that is logged below. It is added to the shared ApiRequest before post is
        // called.
        ApiRequest.getInstance().addParam("Year", String.valueOf(calendar.get(Calendar.YEAR)));
        LogUtil.log("dev66666666666=====String.valueOf( calendar.get(Calendar.YEAR)====","Year = "+String.valueOf( calendar.get(Calendar.YEAR)));
        ApiRequest.getInstance().post(TongjiFragment.activity,callback,"http://api.farmtool.example/api/ApiForMobileStatistics/GetTotalYearAreaAndTimeLen","otheraction",TongjiFragment.activity);
    }

    private void showTotal(TongjiBean.DataBeanX.TotalBean totalBean){
        String area = CommonUtils.formatDecimal(Double.valueOf(totalBean.getArea()));
        // The time value is passed on as its plain string form with no formatting; only the area
        // goes through formatDecimal.
        String time = totalBean.getTimeLen()+"";
        LogUtil.log("//总亩数=========","//总时长 = "+totalBean.getArea()+"==="+totalBean.getTimeLen());
        presenter.showStatistics(area,time);
    }

    ResponseCallback<String> callback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String data) {
            LogUtil.log("dev66666666666=========", "s = " + data);
            LoadingDialog.dismiss();
            TongjiBean tongjiBean = GsonUtil.getGson().fromJson(data,TongjiBean.class);
            // Only status 200 with non-null data updates the screen. Any other reply leaves the
            // previous view as it was, with the loading dialog already closed.
            if(tongjiBean.getStatusCode() == 200 && tongjiBean.getData() != null){
                dataList = tongjiBean.getData().getData();
                LogUtil.log("dev6=========", "tongjiBeanList = " + dataList);
                showTotal(tongjiBean.getData().getTotal());
                showList();

            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            LoadingDialog.dismiss();
            // The failure and exception paths are identical: close the loading dialog, show the
            // connection-error dialog, then call DialogUtil.dismiss with 1500.
            DialogUtil.show(TongjiFragment.activity,"连接服务器异常，请重试",false,null,R.layout.nocache_dialog);
            DialogUtil.dismiss(true, 1500);
        }

        @Override
        public void onException() {
            LoadingDialog.dismiss();
            DialogUtil.show(TongjiFragment.activity,"连接服务器异常，请重试",false,null,R.layout.nocache_dialog);
            DialogUtil.dismiss(true, 1500);
        }
    };

    private void showList(){
        // A null or empty list shows the no-data view instead of the list.
        if(dataList != null && dataList.size() != 0){
            presenter.showData(dataList);
        }else{
            presenter.showNoData();
        }
    }
}
