/*
 * Shows and edits one vehicle's details. On creation it reads the vehicle id from
 * SingleCarActivity.carData; once the fragment is also visible, it fetches the vehicle and has the
 * presenter fill the form. Clicks toggle edit mode, open a color picker, or ask to confirm
 * unbinding. Edited fields come back from the view through onViewAction, which posts them. A
 * successful edit or unbind sets a flag, and the next time the fragment is hidden a local
 * "updatecarinfo" broadcast is sent. The host activity captured in onAttach is used for dialogs,
 * requests and the broadcast manager.
 */
package com.example.newframtool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.example.newframtool.R;
import com.example.newframtool.activity.SingleCarActivity;
import com.example.newframtool.bean.CarInfoBean;
import com.example.newframtool.bean.CommonBean;
import com.example.newframtool.model.ApiRequest;
import com.example.newframtool.model.ResponseCallback;
import com.example.newframtool.present.ActivityPresentImpl;
import com.example.newframtool.present.FragmentPresentImpl;
import com.example.newframtool.ui.CarInfoFragment2;
import com.example.newframtool.util.DialogBuilder;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.GsonUtil;
import com.example.newframtool.util.LoadingDialog;
import com.example.newframtool.util.LogUtil;
import com.example.newframtool.util.ToastUtil;

public class CarInfoFragment extends FragmentPresentImpl<CarInfoFragment2> implements View.OnClickListener {

    /**
     * Static, so each newInstance call overwrites the user id for every instance. It is passed to
     * fillForm on each load.
     */
    private static String userId;

    private LocalBroadcastManager broadcastManager;

    /**
     * Set in onAttach by a cast, so the host must be an ActivityPresentImpl or onAttach throws
     * ClassCastException.
     */
    private ActivityPresentImpl activity;

    /**
     * ready and userVisible gate requestInfo, and firstVisible limits the visibility path to its
     * first true hint. infoEdited and vehicleDeleted drive onHiddenChanged, and submitFlag flips
     * on each submit click.
     */
    private boolean ready=false,userVisible=false,firstVisible=true,infoEdited,vehicleDeleted,submitFlag=false;
    private String vehicleId, vehicleNo, standardPower, appearanceColorId;

    private DialogBuilder confirmDialog;

    public static CarInfoFragment newInstance(String id){
        CarInfoFragment fragment = new CarInfoFragment();
        userId = id;
        return fragment;
    }

    @Override
    public void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        // Relies on activity having been set in onAttach, which runs before the view is created.
        broadcastManager = LocalBroadcastManager.getInstance(activity);
        vehicleId = SingleCarActivity.carData.getVehicleId();
        ready = true;
        // Only sends the request if a visible hint has already arrived; otherwise
        // setUserVisibleHint triggers it later.
        requestInfo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser && firstVisible){
            if (ready){
                requestInfo();
            }
            firstVisible = false;
        }
    }

    private void requestInfo(){
        if (ready && userVisible){
            LoadingDialog.show(activity,"",false,null,R.layout.logindialog);
            ApiRequest.getInstance().addParam("vehicleId",vehicleId);
            ApiRequest.getInstance().post(activity,infoCallback, "http://api.farmtool.example/api/ApiForMobile/GetVehicleById","otheraction",activity);
        }
    }

    ResponseCallback<String> infoCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String data) {
            LoadingDialog.dismiss();
            // An empty body or the literal text "null" leaves the form unchanged.
            if (!data.equals("null") && !TextUtils.isEmpty(data)){
                CarInfoBean carInfoBean = GsonUtil.getGson().fromJson(data,CarInfoBean.class);
                // The form is filled only when the parsed bean carries data; the static userId is
                // passed alongside it.
                if (carInfoBean.getData()!=null)
                presenter.fillForm(carInfoBean.getData(),userId);
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            LoadingDialog.dismiss();
            DialogUtil.show(activity,"连接服务器异常，请重试",false,null,R.layout.nocache_dialog);
            DialogUtil.dismiss(true, 1500);
        }

        @Override
        public void onException() {
            LoadingDialog.dismiss();
            DialogUtil.show(activity,"连接服务器异常，请重试",false,null,R.layout.nocache_dialog);
            DialogUtil.dismiss(true, 1500);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.choosecolor:
                presenter.showColorPicker();
                break;
            case R.id.carinfo_submitTv:
                // The presenter receives the flag's value before it flips: the first click passes
                // false, the second true, and so on alternately.
                presenter.setEditable(submitFlag);
                submitFlag = !submitFlag;
                break;
            case R.id.deleteTv:
                showDeleteDialog();
                break;
        }
    }

    public void showDeleteDialog() {
        // A new dialog is built on each call. Only the confirm button acts, by calling
        // unbindVehicle; the cancel listener is empty.
        confirmDialog = new DialogBuilder(activity)
                .create()
                .setMessage(getResources().getString(R.string.deleteCar))
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        unbindVehicle();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        confirmDialog.show();

    }

    private void unbindVehicle(){
        // The terminal number is read from the presenter's form at the moment the user confirms.
        String termNo=presenter.getTerminalNo();
        LogUtil.log("dev","termNo111111111111111 = "+termNo);
        LogUtil.log("dev","id 222222222222222= "+vehicleId);
        ApiRequest.getInstance().addParam("id",vehicleId);
        ApiRequest.getInstance().addParam("terNo",termNo);
        ApiRequest.getInstance().post(activity,unbindCallback,"http://api.farmtool.example/api/ApiForMobile/UnBindVehicle","otheraction",activity);
    }

    ResponseCallback<String> unbindCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String data) {
            LoadingDialog.dismiss();
            LogUtil.log("dev","s = "+data);
            CommonBean bean = GsonUtil.getGson().fromJson(data,CommonBean.class);
            ToastUtil.show(activity,bean.getData().getValue());
            // The server's message is toasted whatever the status. Only status 1 marks the vehicle
            // deleted and finishes the host activity.
            if (bean.getData().getStatus()==1){
                vehicleDeleted = true;
                getActivity().finish();
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            vehicleDeleted = false;
            LoadingDialog.dismiss();
            DialogUtil.show(activity,"连接服务器异常，请重试",false,null,R.layout.nocache_dialog);
            DialogUtil.dismiss(true, 1500);
        }

        @Override
        public void onException() {
            vehicleDeleted = false;
            LoadingDialog.dismiss();
            DialogUtil.show(activity,"连接服务器异常，请重试",false,null,R.layout.nocache_dialog);
            DialogUtil.dismiss(true, 1500);
        }
    };

    @Override
    public void onViewAction(String vehicleNum, String power, String colorId, String carNum, String wpId) {
        super.onViewAction(vehicleNum, power, colorId, carNum, wpId);
        // Only vehicleNum, power and colorId are stored, and they are the values that submitEdit
        // sends.
        vehicleNo = vehicleNum;
        standardPower = power;
        appearanceColorId = colorId;
        submitEdit();
    }

    private void submitEdit(){
        LoadingDialog.show(activity,"",false,null,R.layout.logindialog);
        // Sends the vehicle id with the three edited fields, all added to the shared ApiRequest
        // before post.
        ApiRequest.getInstance().addParam("id",vehicleId);
        ApiRequest.getInstance().addParam("vehicle_no",vehicleNo);
        ApiRequest.getInstance().addParam("standard_power",standardPower);
        ApiRequest.getInstance().addParam("appearance_color_id",appearanceColorId);
        ApiRequest.getInstance().post(activity,editCallback,"http://api.farmtool.example/api/ApiForMobile/EditVehicleInfo","otheraction",activity);
    }

    ResponseCallback<String> editCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String data) {
            LoadingDialog.dismiss();
            CommonBean bean = GsonUtil.getGson().fromJson(data,CommonBean.class);
            ToastUtil.show(activity,bean.getData().getValue());
            // Only status 1 marks an edit. A later failed or erroring edit resets the flag to
            // false, even after an earlier success.
            if (bean.getData().getStatus()==1){
                infoEdited = true;
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            infoEdited = false;
            LoadingDialog.dismiss();
            DialogUtil.show(activity,"连接服务器异常，请重试",false,null,R.layout.nocache_dialog);
            DialogUtil.dismiss(true, 1500);
        }

        @Override
        public void onException() {
            infoEdited = false;
            LoadingDialog.dismiss();
            DialogUtil.show(activity,"连接服务器异常，请重试",false,null,R.layout.nocache_dialog);
            DialogUtil.dismiss(true, 1500);
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Broadcasts only when becoming hidden after a change. The flags are not cleared here, so
        // every later hide broadcasts again.
        if (hidden && (infoEdited || vehicleDeleted)){
            sendUpdateBroadcast();
        }
    }

    private void sendUpdateBroadcast(){
        // The action string is the only content; no extras are attached.
        Intent intent = new Intent("updatecarinfo");
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ActivityPresentImpl) activity;
    }
}
