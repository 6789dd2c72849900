/*
 * Shows the work summary and chart for one history record once the fragment is created and
 * visible. The record comes through a static field set by newInstance, so every instance shares
 * the latest one. loadIfReady shows a loading dialog, pushes formatted summary values to the
 * presenter, and then shows either the chart or an empty view depending on
 * GuijiFragment.trailList. The loading dialog is closed when the view reports back through
 * onViewAction.
 */
package com.example.newframtool.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.example.newframtool.R;
import com.example.newframtool.bean.HistoryBean;
import com.example.newframtool.present.FragmentActivityPresentImpl;
import com.example.newframtool.present.FragmentPresentImpl;
import com.example.newframtool.ui.WorkChartFragment;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.LoadingDialog;

public class FenxiFragment extends FragmentPresentImpl<WorkChartFragment> {

    private static HistoryBean history;

    /**
     * Set in onAttach by a cast to FragmentActivityPresentImpl; it is used as the loading dialog's
     * context.
     */
    private FragmentActivityPresentImpl activity;

    private boolean viewCreated = false;  //视图创建标记
    private boolean userVisible = false;  //用户可见标记
    private boolean needLoad = true;    //加载数据标记

    public static FenxiFragment newInstance(HistoryBean historyBean){
        FenxiFragment fragment = new FenxiFragment();
        history = historyBean;
        return fragment;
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
        // Reacts only to the first true hint. A load that is skipped because the view does not
        // exist yet is done later by onCreated.
        if (isVisibleToUser && needLoad){
            if (viewCreated){
                loadIfReady();
            }
            needLoad = false;
        }
    }

    private void loadIfReady(){
        if (viewCreated && userVisible){
            LoadingDialog.show(activity,"加载中...",true,null,R.layout.logindialog);
            showHistory(history);
            refreshList();
        }
    }

    private void showHistory(HistoryBean bean){
        String toolName = bean.getToolName()==null? "" : bean.getToolName();
        String blockArea = CommonUtils.formatDecimal(Double.valueOf(bean.getBlockArea()));
        // The work time is parsed from its string form and rounded to a whole number, so "12.6"
        // becomes "13"; a null value gives an empty string.
        String duration = bean.getWorkTimeLen()==null?"":(Math.round(Double.parseDouble(bean.getWorkTimeLen().toString()))+"");
        String depth = bean.getAvgDepth();
        String percentPass = bean.getAvgPercentOfPass();
        presenter.updateSummary(blockArea,duration,toolName,bean.getBlockStartTime(),bean.getBlockEndTime(),depth,percentPass);
    }

    private void refreshList(){
        // Reads the static list that GuijiFragment fills after its trail loads; if it is still
        // null or empty, the no-data view is shown.
        if (GuijiFragment.trailList == null || GuijiFragment.trailList.size()==0){
            presenter.showNoData();
        } else {
            presenter.refreshChart();
        }
    }

    @Override
    public void onViewAction(String area, String duration, String startTime, String endTime,String toolName) {
        super.onViewAction(area, duration, startTime, endTime, toolName);
        // The only action taken when the view reports back is closing the loading dialog opened in
        // loadIfReady.
        LoadingDialog.dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivityPresentImpl) activity;
    }
}
