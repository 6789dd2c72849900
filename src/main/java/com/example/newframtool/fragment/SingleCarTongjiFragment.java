/*
 * Fetches and displays one device's statistics for the current year, and loads them lazily.
 * newInstance stores the device id in the arguments. afterCreate reads it and marks the view as
 * created, while setUserVisibleHint records visibility, and lazyLoad sends a request only when
 * both flags are true. requestStatistics posts Year and DeviceId through the shared ApiRequest.
 * responseCallback parses the reply into a TongjiBean and passes the totals and row list to the
 * presenter, or shows an error dialog.
 */
package com.example.newframtool.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.newframtool.R;
import com.example.newframtool.bean.TongjiBean;
import com.example.newframtool.model.ApiRequest;
import com.example.newframtool.model.ResponseCallback;
import com.example.newframtool.present.ActivityPresentImpl;
import com.example.newframtool.present.FragmentPresentImpl;
import com.example.newframtool.ui.SingleCarTongjiFragment2;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.GsonUtil;
import com.example.newframtool.util.LoadingDialog;
import com.example.newframtool.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SingleCarTongjiFragment extends FragmentPresentImpl<SingleCarTongjiFragment2> {
    private ActivityPresentImpl activity;
    private String deviceId;
    /**
     * Set on the first visible hint, so later visibility changes do not start another request.
     */
    private boolean hasRequest = false;
    private boolean isviewcreate = false;
    private boolean isuservisible = false;
    /**
     * Each successful response replaces this list rather than adding to it, and it can become null
     * if the response carries no rows.
     */
    private List<TongjiBean.DataBeanX.DataBean> tongjiBeanList = new ArrayList<>();

    public static SingleCarTongjiFragment newInstance(String deviceId) {
        SingleCarTongjiFragment fragment = new SingleCarTongjiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void afterCreate(Bundle bundle) {
        super.afterCreate(bundle);
        // The key must match the one written in newInstance, since getArguments() holds only what
        // newInstance put there.
        deviceId = getArguments().getString("deviceId");
        isviewcreate = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isuservisible = isVisibleToUser;
        // Only the first time the page becomes visible triggers a load
        if (isVisibleToUser && !hasRequest) {
            if (isviewcreate) {
                lazyLoad();
            }
            // Set even when the view does not exist yet; in that case afterCreate does the load,
            // because isuservisible is already true.
            hasRequest = true;
        }
    }

    // Loads only once the view exists and the page is visible
    private void lazyLoad() {
        if (isviewcreate && isuservisible) {
            requestStatistics();
        }
    }

    private void requestStatistics() {
        Calendar calendar  = Calendar.getInstance();
        LogUtil.log("dfy","DeviceId = " + deviceId);
        // With an empty device id nothing is sent and no loading dialog appears.
        if (!TextUtils.isEmpty(deviceId)) {
            LoadingDialog.show(activity,"",false,null,R.layout.logindialog);
            // Params are queued on the shared singleton and consumed by the post call below, so no
            // other request may be built in between.
            ApiRequest.getInstance().addParam("Year", String.valueOf(calendar.get(Calendar.YEAR)));
            ApiRequest.getInstance().addParam("DeviceId", deviceId);
            // The "otheraction" tag makes ApiRequest add the Authorization header, and the host
            // activity serves as both the HTTP cycle context and the context for error reporting.
            ApiRequest.getInstance().post(activity, responseCallback,"http://testapi.service.example/api/ApiForMobileStatistics/GetYearAreaAndTimeLenStatic","otheraction",activity);
        }
    }

    ResponseCallback<String> responseCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            LogUtil.log("dfy","s = " + s);
            LoadingDialog.dismiss();
            TongjiBean tongjiBean = GsonUtil.getGson().fromJson(s,TongjiBean.class);
            // Any other status only closes the loading dialog and shows nothing.
            if (tongjiBean.getStatusCode() == 200) {
                if (tongjiBean.getData() == null){
                    return;
                }
                tongjiBeanList = tongjiBean.getData().getData();
                LogUtil.log("dfy1111111111111111====","tongjiBeanList = " + tongjiBeanList);
                setTotal(tongjiBean.getData().getTotal());
                showData();
            }
        }

        private void setTotal(TongjiBean.DataBeanX.TotalBean total) {
            // Area is formatted by CommonUtils.formatDecimal, while the time length is shown as
            // its plain string form.
            String area = CommonUtils.formatDecimal(total.getArea());
            String duchang = total.getTimeLen() + "" ;
            presenter.setSummary(area,duchang);
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(activity, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }

        @Override
        public void onException() {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(activity, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }
    };

    private void showData() {
        // A null or empty list shows the empty state instead of the data.
        if (tongjiBeanList == null || tongjiBeanList.size() == 0) {
            presenter.showNoData();
            return;
        }
        presenter.setData(tongjiBeanList);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails if the host is not an ActivityPresentImpl, and this reference is needed
        // for the dialogs and the request.
        this.activity = (ActivityPresentImpl) activity;
    }
}
