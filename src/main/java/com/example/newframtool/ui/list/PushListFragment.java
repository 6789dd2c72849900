/*
 * Shows a paged list of push articles in the same layout used by MonitorDemoFragment, passing
 * pull-down, load-more, button clicks and row taps to the presenter. setData applies only results
 * for page 1, replacing or appending rows and then scheduling stopRefreshDelayed; results for
 * other pages only record the page number. A tap on a row sends the matching dataList entry to
 * presenter.onDataLoaded. The button-refresh cycle is startRefresh, then setData, then the delayed
 * runnable that calls onSessionInfo, with showRefreshButton unlocking the list afterwards.
 */
package com.example.newframtool.ui.list;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.adapter.PushAdapter;
import com.example.newframtool.bean.PushListBean;
import com.example.newframtool.helper.ViewListeners;
import com.example.newframtool.ui.BaseFragment;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.LogUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PushListFragment extends BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener
{

    TextView titleText, titleText2, spareText, reloadTextView;
    ImageView backImageView, refreshImageView;
    private Handler handler = new Handler();
    /**
     * Set by startRefresh and cleared by the delayed runnable; while it is set, that runnable
     * hides the button, locks the list and calls onSessionInfo.
     */
    private Animation refreshAnimation;
    private PullLoadMoreRecyclerView recyclerView;
    private PushAdapter adapter;
    private List<PushListBean.DataBeanX.ArticleModelBean> dataList = new ArrayList<>();
    private int totalPage;
    /**
     * Recorded from each setData call, including pages whose rows are ignored.
     */
    private int currentPage = 1;

    @Override
    public void initViews()
    {
        refreshImageView = findView(R.id.refreshimg);

        recyclerView = findView(R.id.pullLoadMoreRecyclerView);
        recyclerView.setOnPullLoadMoreListener(this);
        recyclerView.setLimited(false);
        recyclerView.setPushRefreshEnable(true);
        // The list starts refreshing and stays so until a page-1 setData leads to
        // setPullLoadMoreCompleted; a setData for any other page does not end it.
        recyclerView.setRefreshing(true);
        recyclerView.setLinearLayout();
        adapter = new PushAdapter(rootView.getContext());

        recyclerView.setAdapter(adapter);

        // Here titleText2 is the titletext view and carries the heading, while titleText is bound
        // to the intent view.
        titleText2 = findView(R.id.titletext);
        reloadTextView = findView(R.id.reloadTv);


        titleText = findView(R.id.intent);

        spareText = findView(R.id.sparetext);
        backImageView = findView(R.id.backImage);
        titleText2.setText("消息推送列表");
        spareText.setVisibility(View.INVISIBLE);

        backImageView.setVisibility(View.VISIBLE);

        adapter.setOnItemClickListener(new PushAdapter.PushItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // The adapter position is used directly as an index into dataList, so a position
                // outside it throws IndexOutOfBoundsException and the adapter is expected to show
                // rows in this list's order.
                PushListBean.DataBeanX.ArticleModelBean pushModel = dataList.get(position);
                Log.d("PushListView", "2222222222222222222222222222222onClickEvent: " + pushModel.toString());

                presenter.onDataLoaded(pushModel); // 将点击的条目交给 Presenter 处理
            }
        });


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
        // Nothing is reloaded here; rows come back only through setData, and only page 1 is
        // applied.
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
        // Disabled, the button ignores taps until showRefreshButton enables it.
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
        // Reads dataList, not the adapter, so it sees new rows only after a page-1 setData.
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
        // This runs 200 ms after the call on the handler's thread. refreshAnimation is nulled
        // before onSessionInfo, so a later run caused by the resulting setData does not repeat the
        // request.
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

                    // The list stays locked until the next setData or showRefreshButton.
                    recyclerView.setSwipeRefreshEnable(false);  // 禁用下拉刷新
                    recyclerView.setLimited(true);            // 开启限制
                }


            }
        }, 200);
    }

    /**
     * 加载推送数据到列表
     * <p>
     * 只处理第一页：根据加载类型替换或追加数据，更新总页数，然后刷新适配器并延迟停止刷新。
     *
     * @param dataBeans      推送数据列表
     * @param totalPage      总页数
     * @param isRefresh      加载类型：0=初始化加载，1=加载更多
     * @param page           当前页码
     * @param resultMessage 请求结果信息描述（未使用）
     */
    public void setData(List<PushListBean.DataBeanX.ArticleModelBean> dataBeans, int totalPage, int isRefresh,
                        int page, String resultMessage) {

        // 1. 初始化列表UI状态
        recyclerView.setSwipeRefreshEnable(true);  // 启用下拉刷新
        // These run for every page, so even a page whose rows are ignored below lifts an earlier
        // lock.
        recyclerView.setLimited(false);            // 取消限制

        // 更新当前页
        this.currentPage = page;
        // 仅处理第一页
        if(page==1){
            // Example: page 2 with 10 rows changes no rows, does not touch the adapter and
            // schedules no stopRefreshDelayed, so setPullLoadMoreCompleted is not called for that
            // request.
            this.totalPage = totalPage;
            recyclerView.setTotalCount(0, this.totalPage);
            // 根据加载类型处理数据
            if (isRefresh==0) {  // init = 初始化加载
                // isRefresh 0 scrolls to the top and replaces the rows, or with no rows empties
                // the list and shows the no-more-data dialog; isRefresh 1 appends without a
                // duplicate check, and any other value leaves the list as it is while the adapter
                // update still runs.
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
            } else if (isRefresh==1) {  // more = 加载更多
                // 仅在有新增数据时追加
                if (dataBeans.size() > 0) {
                    dataList.addAll(dataBeans);       // 追加到现有列表
                }
            }

            // 设置数据并停止刷新
            adapter.setData(dataList);  // 更新适配器数据
            // Scheduled only for page 1, after the adapter has the updated list.
            stopRefreshDelayed();


        }





    }




    /**
     * Undoes both startRefresh's disable and the delayed runnable's lock.
     */
    public void showRefreshButton() {
        refreshImageView.setEnabled(true);
        refreshImageView.setVisibility(View.VISIBLE);

        recyclerView.setSwipeRefreshEnable(true);
        recyclerView.setLimited(false);
    }


}
