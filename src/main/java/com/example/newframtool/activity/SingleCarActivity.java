/*
 * Hosts the single-vehicle tabs. onInit stores this activity and the vehicle from the "entity"
 * extra in static fields, then gives the presenter the title, user id and terminal number. Tab
 * clicks go to presenter.selectTab, and a history record picked through onResult opens
 * HisWorkCarActivity.
 */
package com.example.newframtool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.newframtool.R;
import com.example.newframtool.bean.BaseEneity;
import com.example.newframtool.bean.FarmBean;
import com.example.newframtool.model.ResultListener;
import com.example.newframtool.present.ActivityPresentImpl;
import com.example.newframtool.ui.SingleCarTabFragment;

/**
 * 单车页面：实时位置、历史作业、统计列表、车辆资料四个标签
 */
public class SingleCarActivity extends ActivityPresentImpl<SingleCarTabFragment> implements View.OnClickListener, ResultListener {

    /**
     * 当前车辆，各标签页直接读取；页面销毁后为null
     */
    public static FarmBean.DataBeanX.DataBean carData;
    /**
     * Same lifetime as carData.
     */
    public static SingleCarActivity instance;

    public static void start(Context context, BaseEneity entity, String userId) {
        Intent starter = new Intent(context, SingleCarActivity.class);
        starter.putExtra("entity", entity);
        starter.putExtra("userId", userId);
        context.startActivity(starter);
    }

    // 标签页在首次布局时才创建，这里设置的值它们都能读到
    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        instance = this;
        // The extra must be a FarmBean.DataBeanX.DataBean even though start() accepts any
        // BaseEneity; any other type fails this cast.
        carData = (FarmBean.DataBeanX.DataBean) getIntent().getSerializableExtra("entity");
        presenter.setTitle(carData.getCarNum());
        presenter.setUserId(getIntent().getStringExtra("userId"));
        presenter.setCarId(carData.getTerminalno());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImage:
                finish();
                break;
            case R.id.id_realWork_ll:
            case R.id.id_hiswork_ll:
            case R.id.id_singlecar_tongji_ll:
            case R.id.id_carinfo_ll:
                // All four tab ids go to the same call, which receives the clicked id.
                presenter.selectTab(v.getId());
                break;
        }
    }

    // 历史作业列表点击某条记录
    @Override
    public void onResult(BaseEneity bean) {
        HisWorkCarActivity.start(this, bean, carData.getCarNum());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fields are cleared only if this is still the stored instance, so a newer
        // SingleCarActivity keeps its values when an older one is destroyed.
        if (instance == this) {
            instance = null;
            carData = null;
        }
    }
}
