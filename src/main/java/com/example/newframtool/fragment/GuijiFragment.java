/*
 * Displays the track of one history record in a map view loaded from a web URL. When the trail
 * data arrives, it refreshes the host activity, fills the info panel, and stores the parsed points
 * in the static trailList that FenxiFragment reads. Loading follows a created-and-visible gate,
 * and the record comes through a static field set by newInstance. onTrailLoaded does its work on
 * the activity's UI thread. The host must be a FragmentActivityPresentImpl that also implements
 * Refreshable, since onAttach casts it to both.
 */
package com.example.newframtool.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.example.newframtool.bean.HisGuijiBean;
import com.example.newframtool.bean.HistoryBean;
import com.example.newframtool.model.FinishListener;
import com.example.newframtool.model.Refreshable;
import com.example.newframtool.present.FragmentActivityPresentImpl;
import com.example.newframtool.present.FragmentPresentImpl;
import com.example.newframtool.ui.TrackMapFragment;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.LogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GuijiFragment extends FragmentPresentImpl<TrackMapFragment> implements FinishListener {

    private FragmentActivityPresentImpl activity;

    private boolean viewCreated = false;  //视图创建标记
    private boolean userVisible = false;  //用户可见标记
    private boolean needLoad = true;    //加载数据标记

    /**
     * Public and static, so it is shared across instances. Each loaded trail replaces it whole.
     */
    public static ArrayList<HisGuijiBean> trailList=new ArrayList<>();
    public Refreshable mapHelper;

    private DecimalFormat decimalFormat;

    private static HistoryBean history;


    public static GuijiFragment newInstance(HistoryBean historyBean){
        GuijiFragment fragment = new GuijiFragment();
        history = historyBean;
        return fragment;
    }

    @Override
    public void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        // Always gives two decimals, for example 3.456 becomes "3.46"; used for the fertilization
        // and spray figures.
        decimalFormat = new DecimalFormat("0.00");
        viewCreated = true;
        loadTrail();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser && needLoad){
            if (viewCreated){
                loadTrail();
                // Cleared after a load from the visibility path, so loadTrail does nothing again
                // until onCreated sets it once more.
                viewCreated = false;
            }
            needLoad = false;
        }
    }

    private void loadTrail(){
        if (viewCreated && userVisible){
            LogUtil.log("dev","startTime = "+history.getBlockStartTime());
            LogUtil.log("dev","endTime = "+history.getBlockEndTime());
            // The URL carries the device id, AppType=0, and the block's start and end times taken
            // from the shared static record.
            presenter.loadUrl("http://api.farmtool.example/AppView/HistoryTrail?terminalNum="+history.getDeviceID()+"&AppType=0&startTime="+history.getBlockStartTime()+"&endTime="+history.getBlockEndTime());
        }
    }

    @Override
    public void onFinish() {

    }

    private void showHistory(HistoryBean bean){
        String toolName = bean.getToolName()==null?"":bean.getToolName();
        String blockArea = CommonUtils.formatDecimal(Double.valueOf(bean.getBlockArea()));
        String duration = bean.getWorkTimeLen()==null?"":(Math.round(Double.parseDouble(bean.getWorkTimeLen().toString()))+"");
        // The width is parsed and printed back as a double, so "2" becomes "2.0"; a null width
        // gives an empty string.
        String oprationWidth = bean.getWidth()==null?"":String.valueOf(Double.parseDouble(bean.getWidth()));
        String oprationLocation = bean.getLocation()==null?"":bean.getLocation().toString();
        String depth = bean.getAvgDepth();
        String percentPass = bean.getAvgPercentOfPass();
        String fertilizedArea = decimalFormat.format(bean.getAvgFertilizationRate());
        String fertilizedAmount = decimalFormat.format(bean.getFertilizationTotal());
        String avgSprayDose = decimalFormat.format(bean.getAverageSprayDose());
        String sprayDose = decimalFormat.format(bean.getTotalDose());
        presenter.updateInfo(blockArea,duration,oprationWidth,toolName,oprationLocation,bean.getBlockStartTime(),bean.getBlockEndTime(),depth,percentPass,fertilizedArea,fertilizedAmount,avgSprayDose,sprayDose);
    }

    @Override
    public void onTrailLoaded(final String data) {
        super.onTrailLoaded(data);
        // All three steps run in order on the UI thread; trailList is assigned last, after the map
        // refresh and the info panel update.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mapHelper.refresh();
                showHistory(history);
                trailList = CommonUtils.parseGuijiBeans(data);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivityPresentImpl) activity;
        mapHelper = (Refreshable)activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released together with the view.
        presenter.release();
    }
}
