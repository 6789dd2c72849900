/*
 * Shows a paged list of FarmBean rows with a spinning refresh button and hands user actions to the
 * presenter: pull-down calls onRequestStart, load-more calls onRequestFinish, and the bound
 * buttons go through ViewListeners. Results come back through setData, which replaces or appends
 * rows and then schedules stopRefreshDelayed. A button refresh goes startRefresh, then setData,
 * then the delayed runnable, which ends the spinner, locks the list and calls onSessionInfo;
 * showRefreshButton later unlocks it.
 */
package com.example.newframtool.ui.list;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.adapter.FarmAdapter;
import com.example.newframtool.bean.FarmBean;
import com.example.newframtool.helper.ViewListeners;
import com.example.newframtool.ui.BaseFragment;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.LogUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MonitorDemoFragment extends BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener
{

    TextView titleText, titleText2, spareText, reloadTextView;
    ImageView backImageView, refreshImageView;
    private Handler handler = new Handler();
    /**
     * Non-null only between startRefresh and the delayed runnable; it marks a refresh started from
     * the button, and only then does the runnable hide the button and call onSessionInfo.
     */
    private Animation refreshAnimation;
    private PullLoadMoreRecyclerView recyclerView;
    private FarmAdapter adapter;
    /**
     * The same list object is handed to the adapter on every setData; updateEmptyState reads its
     * size.
     */
    private List<FarmBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    private int totalPage;
    private int currentPage = 1;

    @Override
    public void initViews()
    {
        refreshImageView = findView(R.id.refreshimg);

        recyclerView = findView(R.id.pullLoadMoreRecyclerView);
        recyclerView.setOnPullLoadMoreListener(this);
        recyclerView.setLimited(false);
        recyclerView.setPushRefreshEnable(true);
        // The list starts in its refreshing state and stays so until a setData leads to
        // setPullLoadMoreCompleted.
        recyclerView.setRefreshing(true);
        recyclerView.setLinearLayout();
        adapter = new FarmAdapter(rootView.getContext());

        recyclerView.setAdapter(adapter);

        titleText = findView(R.id.titletext);
        reloadTextView = findView(R.id.reloadTv);

        titleText2 = findView(R.id.intent);

        spareText = findView(R.id.sparetext);
        backImageView = findView(R.id.backImage);
        titleText.setText("监控demo");
        spareText.setText("locationActivity_ziji");
        backImageView.setVisibility(View.VISIBLE);
        // The spare text shows the time the views were built, formatted by CommonUtils.
        spareText.setText(CommonUtils.formatDateTime(new Date()));
        spareText.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_jiankongdemo;
    }


    @Override
    public void initStats()
    {

        // The presenter held at this moment is passed, so setPresenter should run before
        // initStats.
        ViewListeners.bindClicks(presenter, reloadTextView, refreshImageView, backImageView);

    }

    // 下拉刷新
    @Override
    public void onRefresh()
    {
        LogUtil.log("dfy", "下拉刷新onRefresh");
        // The fragment reloads nothing itself; rows arrive later only through setData.
        presenter.onRequestStart();
    }

    @Override
    public void onScrollStateChanged(int state)
    {

    }

    @Override
    public void i()
    {

    }

    @Override
    public void j()
    {

    }

    // 加载更多
    @Override
    public void onLoadMore()
    {
        presenter.onRequestFinish();

    }

    public void startRefresh()
    {
        LogUtil.log("dfy", "点击刷新按钮startRefresh");

        recyclerView.setRefreshing(true);
        recyclerView.setPushRefreshEnable(true);

        refreshAnimation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.spinner);
        refreshAnimation.setFillAfter(true);     //设置完成后不返回初始状态
        if (refreshAnimation != null)
        {
            refreshImageView.startAnimation(refreshAnimation);
        }
        // A disabled view does not fire its click listener, so the button ignores taps until
        // showRefreshButton enables it again.
        refreshImageView.setEnabled(false);

    }

    public void showLoading()
    {
        recyclerView.setRefreshing(true);
        reloadTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * 根据当前数据列表是否为空更新空数据页状态
     * <p>
     * 有数据时：隐藏无数据提示（reloadTextView），显示刷新按钮（refreshImageView），启用下拉刷新，取消限制。
     * <p>
     * 无数据时：显示无数据提示，隐藏刷新按钮，禁用下拉刷新，开启限制。
     */

    public void updateEmptyState() {
        // Reads dataList rather than the adapter, so it reflects new rows only after setData has
        // updated the list.
        if (dataList.size() > 0) {
            // 有数据：隐藏无数据提示，显示刷新按钮，启用下拉刷新
            reloadTextView.setVisibility(View.INVISIBLE);
            refreshImageView.setVisibility(View.VISIBLE);
            recyclerView.setSwipeRefreshEnable(true);  // 启用下拉刷新
            recyclerView.setLimited(false);            // 取消限制
        } else {
            // 无数据：显示无数据提示，隐藏刷新按钮
            reloadTextView.setVisibility(View.VISIBLE);
            refreshImageView.setVisibility(View.INVISIBLE);

            // 禁用下拉刷新
            recyclerView.setSwipeRefreshEnable(false);

            // 开启限制
            recyclerView.setLimited(true);
        }
    }

    /**
     * 延迟 200 毫秒后停止刷新
     * <p>
     * 若刷新动画仍在进行：清除动画、隐藏刷新按钮、回调 Presenter，
     * 并禁用下拉刷新、开启限制。
     *
     * @see #recyclerView
     * @see #refreshImageView
     */
    public void stopRefreshDelayed() {
        // setPullLoadMoreCompleted runs on every call, whether or not a button refresh is in
        // progress; the rest runs only when refreshAnimation is set.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 停止刷新
                recyclerView.setPullLoadMoreCompleted();


                // 清理刷新动画资源
                if (refreshAnimation != null) {
                    // 清除动画
                    refreshImageView.clearAnimation();

                    // 隐藏刷新图标
                    refreshImageView.setVisibility(View.INVISIBLE);

                    // 释放动画对象
                    refreshAnimation = null;

                    // 回调 Presenter
                    presenter.onSessionInfo("", "", "", "", "");

                    // After a button refresh the list is left with swipe refresh off and limited
                    // on, until setData or showRefreshButton turns them back.
                    recyclerView.setSwipeRefreshEnable(false);  // 禁用下拉刷新
                    recyclerView.setLimited(true);            // 开启限制
                }
            }
        }, 200);
    }

    /**
     * 加载农场数据到列表
     * <p>
     * 根据加载类型替换或追加数据，更新总页数，然后刷新适配器并延迟停止刷新。
     *
     * @param dataBeans  农场数据列表
     * @param totalPage  总页数
     * @param type       加载类型：0=初始化加载，1=加载更多
     * @param resultinfo 传给适配器的关键字
     */
    public void setData(List<FarmBean.DataBeanX.DataBean> dataBeans, int totalPage, int type, String resultinfo) {
        // 1. 初始化列表UI状态
        recyclerView.setSwipeRefreshEnable(true);  // 启用下拉刷新
        // Every call first undoes the lock that an earlier button refresh left, whatever the type.
        recyclerView.setLimited(false);            // 取消限制

        adapter.setKeyword(resultinfo);

        // 2. 保存总页数并设置分页配置
        this.totalPage = totalPage;
        // totalPage is replaced on every call, for both types.
        recyclerView.setTotalCount(0, this.totalPage);

        // 3. 根据加载类型处理数据
        if (type == 0) {  // init = 初始化加载
            // Worked cases: type 0 with 5 rows replaces the list with those 5; type 0 with none
            // empties the list and shows the no-more-data dialog; type 1 with 5 appends them; type
            // 1 with none, or any other type, keeps the list, but the adapter update and
            // stopRefreshDelayed still run.
            recyclerView.scrollToTop();

            // 检查数据有效性
            if (dataBeans.size() > 0) {
                dataList.clear();
                dataList.addAll(dataBeans);       // 替换当前数据集

                // 显示刷新按钮
                refreshImageView.setVisibility(View.VISIBLE);
            } else {
                // 无数据时清空列表并显示提示
                dataList.clear();
                DialogUtil.show(rootView.getContext(), "无更多数据", false, null, R.layout.nocache_dialog);
                DialogUtil.dismissDelayed(true, 1500);
            }
        } else if (type == 1) {  // more = 加载更多
            // 仅在有新增数据时追加
            if (dataBeans.size() > 0) {
                // No duplicate check: 10 shown rows plus a returned page of 10 gives 20, even if
                // the page repeats earlier rows.
                dataList.addAll(dataBeans);       // 追加到现有列表
            }
        }

        // 4. 设置数据并停止刷新
        adapter.setData(dataList);  // 更新适配器数据
        // For example, with a button refresh this triggers onSessionInfo 200 ms after the data is
        // shown.
        stopRefreshDelayed();       // 延迟停止刷新动画
    }




    /**
     * Undoes both startRefresh's disable and stopRefreshDelayed's lock, making the button and
     * pull-down usable again.
     */
    public void showRefreshButton() {
        refreshImageView.setEnabled(true);
        refreshImageView.setVisibility(View.VISIBLE);

        recyclerView.setSwipeRefreshEnable(true);
        recyclerView.setLimited(false);
    }


}
