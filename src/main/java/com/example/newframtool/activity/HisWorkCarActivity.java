/*
 * Shows a car's history in three tabs, and the presenter switches tabs using the tapped view's id.
 * The history entity and car number come from the start intent and go to the presenter. A loading
 * dialog opened at init stays up until refresh() is called through Refreshable.
 */
package com.example.newframtool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.newframtool.R;
import com.example.newframtool.bean.BaseEneity;
import com.example.newframtool.bean.HistoryBean;
import com.example.newframtool.fragment.GuijiFragment;
import com.example.newframtool.model.Refreshable;
import com.example.newframtool.present.FragmentActivityPresentImpl;
import com.example.newframtool.ui.HisWorkCarView;
import com.example.newframtool.util.LoadingDialog;

public class HisWorkCarActivity extends FragmentActivityPresentImpl<HisWorkCarView> implements View.OnClickListener ,Refreshable {
    private String carNumber;
    private HistoryBean history;

    public static void start(Context context, BaseEneity entity, String carNumber) {
        Intent starter = new Intent(context, HisWorkCarActivity.class);
        starter.putExtra("entity", entity);
        starter.putExtra("carNumber", carNumber);
        context.startActivity(starter);
    }
    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // The extra is cast to HistoryBean, so callers of start must pass a HistoryBean even
        // though the parameter is typed BaseEneity; any other type throws ClassCastException here.
        history = (HistoryBean) getIntent().getSerializableExtra("entity");
        carNumber=getIntent().getStringExtra("carNumber");
        presenter.setTitle(carNumber);
        presenter.setHistory(history);
        LoadingDialog.show(this,"加载中...",true,null, R.layout.logindialog);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_guiji_ll:
                presenter.selectTab(R.id.id_guiji_ll);
                break;
            case R.id.id_hisphoto_ll:
                presenter.selectTab(R.id.id_hisphoto_ll);
                break;
            case R.id.id_fenxi_ll:
                presenter.selectTab(R.id.id_fenxi_ll);
                break;
            case R.id.backImage:
                // The trail list is static and so outlives this screen; it is emptied before the
                // back button closes the activity.
                GuijiFragment.trailList.clear();
                finish();
                break;

        }
    }

    @Override
    public void refresh() {
        LoadingDialog.dismiss();
    }
}
