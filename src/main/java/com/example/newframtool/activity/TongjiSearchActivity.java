/*
 * Shows work statistics for a set of terminals over a time range. start() packs the terminal
 * numbers and the start and end times into extras. onInit posts them at once to the statistics
 * endpoint, and searchCallback hands the parsed SearchResult to the presenter.
 */
package com.example.newframtool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.newframtool.R;
import com.example.newframtool.bean.SearchResult;
import com.example.newframtool.model.ApiRequest;
import com.example.newframtool.model.ResponseCallback;
import com.example.newframtool.present.ActivityPresentImpl;
import com.example.newframtool.ui.HomeworkStatsFragment;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.GsonUtil;
import com.example.newframtool.util.LoadingDialog;

/**
 * 所选车辆在时间段内的作业统计
 */
public class TongjiSearchActivity extends ActivityPresentImpl<HomeworkStatsFragment> implements View.OnClickListener {

    /**
     * All three values are passed as strings without any checks; their format is whatever the
     * statistics endpoint accepts.
     */
    public static void start(Context context, String terminals, String start, String end) {
        Intent starter = new Intent(context, TongjiSearchActivity.class);
        starter.putExtra("terminalNos", terminals);
        starter.putExtra("startTime", start);
        starter.putExtra("endTime", end);
        context.startActivity(starter);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // The request runs on every onInit, with no cached result, and the loading dialog stays
        // until searchCallback reaches any of its three branches.
        LoadingDialog.show(TongjiSearchActivity.this, "", false, null, R.layout.logindialog);
        // An extra missing from the intent is read as null and passed on as null.
        ApiRequest.getInstance().addParam("terminalNos", getIntent().getStringExtra("terminalNos"));
        ApiRequest.getInstance().addParam("startTime", getIntent().getStringExtra("startTime"));
        ApiRequest.getInstance().addParam("endTime", getIntent().getStringExtra("endTime"));
        ApiRequest.getInstance().post(TongjiSearchActivity.this, searchCallback, "http://api.farmtool.example/api/ApiForMobileStatistics/GetAreaAndTimeLenByTerminals", "otheraction", this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backImage) {
            finish();
        }
    }

    ResponseCallback<String> searchCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            LoadingDialog.dismiss();
            SearchResult result = GsonUtil.getGson().fromJson(response, SearchResult.class);
            // A null result or missing data leaves the page blank, with no message.
            if (result != null && result.getData() != null) {
                presenter.showStatistics(result);
            }
        }

        @Override
        public void onFailure(int errorCode, String message) {
            LoadingDialog.dismiss();
            // Failure and exception show the same retry dialog, and the request is not repeated
            // automatically.
            DialogUtil.showDialog(TongjiSearchActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }

        @Override
        public void onException() {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(TongjiSearchActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }
    };
}
