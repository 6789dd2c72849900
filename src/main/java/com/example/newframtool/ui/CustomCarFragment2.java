/*
 * Shows a paged list of cars for statistics queries with multi-select. Pages arrive through
 * onDataLoaded into dataList, and ticking rows in edit mode stores checked flags in the adapter.
 * hasSelection rebuilds the comma-joined terminal list from those flags, and its result slides the
 * date-range panel in or out, both on taps and on scroll changes. Start and end dates come from a
 * popup time selector. checkDateRange keeps the range between 0 and 180 days, and submitQuery
 * sends the selected terminals with both dates to the presenter.
 */
package com.example.newframtool.ui;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.adapter.StatisticsAdapter;
import com.example.newframtool.bean.WeMonBean;
import com.example.newframtool.fragment.TongjiFragment;
import com.example.newframtool.helper.ViewListeners;
import com.example.newframtool.time.TimeSelector;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.ItemSpacingDecoration;
import com.example.newframtool.util.LogUtil;
import com.example.newframtool.util.TimePickerDialog;
import com.example.newframtool.util.ToastUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomCarFragment2 extends BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    private PullLoadMoreRecyclerView recyclerView;
    private StatisticsAdapter adapter;
    private TextView startTimeText, endTimeText, chooseTimeText;
    private RelativeLayout startTimeLayout, endTimeLayout, okLayout;
    private LinearLayout calendarLayout;
    /**
     * Collects every loaded page. Its indices match adapter positions and the keys of the
     * adapter's checked-state map.
     */
    private List<WeMonBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * Never changed in this class, so edit mode and the scroll-driven panel are always enabled.
     */
    private boolean canShowCalendar = true;
    /**
     * Rebuilt by every hasSelection call. It holds the ticked terminal numbers joined by commas,
     * such as "A,B" for two rows.
     */
    private StringBuffer selectedTerminals = new StringBuffer();
    private PopupWindow popupWindow;
    private TimeSelector timeSelector;
    /**
     * Static, so all instances share it. Calling removeCallbacksAndMessages(null) before each post
     * keeps at most one delayed panel reveal pending.
     */
    private static Handler mainHandler = new Handler();

    @Override
    public void initViews() {
        chooseTimeText = findView(R.id.choosetimetv);
        calendarLayout = findView(R.id.rili_layout);
        startTimeLayout = findView(R.id.starttimelayout);
        endTimeLayout = findView(R.id.endtimelayout);
        startTimeText = findView(R.id.starttimetv);
        endTimeText = findView(R.id.endtimetv);
        // The default range runs from today to tomorrow, using CommonUtils date formatting.
        startTimeText.setText(CommonUtils.formatDate(new Date()));
        endTimeText.setText(CommonUtils.formatTomorrow(new Date()));

        //初始化recyclerView
        recyclerView = findView(R.id.tongjiRecyclerView);
        recyclerView.setLinearLayout();
        recyclerView.setRefreshing(true);//下拉刷新
        // Pull-down refresh is off and onRefresh is empty. Only the push-up load more gesture
        // loads data, through onLoadMore.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(true);//上拉加载
        recyclerView.setOnPullLoadMoreListener(this);

        int space = rootView.getContext().getResources().getDimensionPixelSize(R.dimen.space);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(space));


        adapter = new StatisticsAdapter(rootView.getContext());
        recyclerView.setAdapter(adapter);
        adapter.setEditMode(canShowCalendar);
        adapter.setOnItemClickListener(new StatisticsAdapter.OnStatItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                WeMonBean.DataBeanX.DataBean bean = dataList.get(pos);
                presenter.onDataLoaded(bean);
            }

            @Override
            public void onEditItemClick(int pos) {
                StatisticsAdapter.StatisticsViewHolder holder = (StatisticsAdapter.StatisticsViewHolder) recyclerView.getRecyclerView().findViewHolderForAdapterPosition(pos);
                holder.checkBox.toggle();
                // Checked state lives in the adapter's map keyed by position, which hasSelection
                // reads back.
                adapter.getCheckedStates().put(pos, holder.checkBox.isChecked());
                // The panel slides in when the first row becomes checked and slides out when the
                // last row is unchecked. The visibility checks stop it from animating again when
                // it is already in place.
                if (hasSelection()) {
                    if (calendarLayout.getVisibility() == View.GONE) {
                        calendarLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.rili_anim_from));
                        calendarLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (calendarLayout.getVisibility() == View.VISIBLE) {
                        calendarLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.rili_anim_exit));
                        calendarLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_customcar;
    }

    @Override
    public void initStats() {
        ViewListeners.bindClicks(presenter, startTimeLayout, endTimeLayout, chooseTimeText);
    }

    public void onDataLoaded(List<WeMonBean.DataBeanX.DataBean> list, int total) {
        recyclerView.setTotalCount(0, total);
        // A non-empty page is appended. An empty page shows a no-more-data dialog that closes
        // after 1500 ms, and in both cases the adapter is given the whole list again.
        if (list.size() > 0) {
            dataList.addAll(list);
            LogUtil.print("222222222222222222222222"+list.toString());
        } else {
            DialogUtil.showDialog(rootView.getContext(), "无更多数据", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500L);
        }


        adapter.setItems(dataList);
        // Ends the loading state in both cases so the list can ask for the next page.
        stopRefresh();
    }

    /**
     * 停止刷新加载
     */
    public void stopRefresh() {
        recyclerView.setPullLoadMoreCompleted();
    }

    /**
     * 显示时间选择器
     */
    public void showTimePicker(View anchor) {
        View contentView = LayoutInflater.from(rootView.getContext()).inflate(
                R.layout.timepicker, null);
        okLayout = (RelativeLayout) contentView.findViewById(R.id.tOK);
        ViewListeners.bindClicks(presenter, okLayout);
        TextView timeTV = (TextView) contentView.findViewById(R.id.cur_time);
        timeTV.setText(CommonUtils.formatChineseDate(new Date()));
        TimePickerDialog timePickerDialog = new TimePickerDialog();
        // The popup and its selector are kept in fields so onTimeChosen can dismiss the popup and
        // read the time. showTimePicker must therefore run before onTimeChosen.
        popupWindow = timePickerDialog.createPopup(
                TongjiFragment.activity, contentView, true, 0, rootView.getContext());
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        timeSelector = timePickerDialog.getTimeSelector();

    }

    /**
     * 时间选择完毕
     *
     * @param type
     */
    public void onTimeChosen(int type) {
        popupWindow.dismiss();
        // Type 1 fills the end date and type 0 the start date. Any other type just closes the
        // popup.
        if (type == 1) {
            endTimeText.setText(timeSelector.getSelectedTime());
        } else if (type == 0) {
            startTimeText.setText(timeSelector.getSelectedTime());
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onScrollStateChanged(int state) {
        // When scrolling stops while rows are ticked and the panel is hidden, the panel reappears
        // after 1000 ms. Dragging hides it at once.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (canShowCalendar && hasSelection() && calendarLayout.getVisibility() == View.GONE) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        calendarLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.rili_anim_from));
                        calendarLayout.setVisibility(View.VISIBLE);
                    }
                }, 1000);

            }
        } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            if (canShowCalendar && hasSelection() && calendarLayout.getVisibility() == View.VISIBLE) {
                calendarLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.rili_anim_exit));
                calendarLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void i() {

    }

    @Override
    public void j() {

    }

    @Override
    public void onLoadMore() {
        // Each load-more pull asks the presenter for the next page, which then arrives through
        // onDataLoaded.
        presenter.onRequestStart();
    }

    public boolean checkDateRange() {
        boolean check = false;
        // daysBetween returns the day count as a string. A count of 181 is rejected, 0 to 180
        // pass, and a negative count means the start date is after the end date.
        String interval = CommonUtils.daysBetween(startTimeText.getText().toString().trim(), endTimeText.getText().toString().trim());
        if (Integer.parseInt(interval) > 180) {
            ToastUtil.show(rootView.getContext(), "时间间隔不能超过6个月");
        } else if (Integer.parseInt(interval) < 0) {
            ToastUtil.show(rootView.getContext(), "开始时间不能大于结束时间");
        } else
            check = true;
        return check;
    }

    public boolean hasSelection() {
        boolean hasSelection = false;
        // Cleared first so that repeated calls do not append to the previous list.
        selectedTerminals.delete(0, selectedTerminals.length());
        int itemCount = dataList.size();
        int selectedCount = 0;
        // Walks every index of dataList and reads the adapter's checked flag for that position.
        for (int i = 0; i < itemCount; i++) {
            if (adapter.getCheckedStates().get(i)) {
                selectedCount++;
                selectedTerminals.append(dataList.get(i).getTerminalNo()).append(",");
            }
        }
        if (selectedCount == 0) {
            hasSelection = false;
        } else {
            // With three ticked rows the buffer holds "a,b,c," before this step and "a,b,c" after
            // it.
            selectedTerminals.deleteCharAt(selectedTerminals.length() - 1); //移除最后一个逗号
            hasSelection = true;
        }
        return hasSelection;
    }

    public void submitQuery() {
        if (hasSelection()) {
            // Sends the terminal list that hasSelection rebuilt in the condition just above, so it
            // matches the current ticks.
            presenter.onViewAction(selectedTerminals.toString(), startTimeText.getText().toString(), endTimeText.getText().toString(), "", "");
            LogUtil.log("CustomCarView", "======================" + selectedTerminals.toString() + startTimeText.getText().toString() + endTimeText.getText().toString());
        } else {
            ToastUtil.show(rootView.getContext(), "请选择车辆");
        }
    }


}
