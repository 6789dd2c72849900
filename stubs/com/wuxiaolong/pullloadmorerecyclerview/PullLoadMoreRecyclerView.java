/*
 * Stand-in for the pull-to-load list library (com.wuxiaolong.pullloadmorerecyclerview): small
 * working replacement written from its callers. A SwipeRefreshLayout around a RecyclerView:
 * swiping down asks the listener to refresh, scrolling to the last row asks it to load more.
 */
package com.wuxiaolong.pullloadmorerecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PullLoadMoreRecyclerView extends LinearLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private PullLoadMoreListener listener;
    private boolean pushRefreshEnable = true;
    private boolean limited;
    private boolean loading;
    /** rows of the adapter that are not data, and the server's total (-1: unknown) */
    private int extraCount;
    private int totalCount = -1;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (listener != null) {
                    listener.onScrollStateChanged(newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                loadMoreIfAtEnd();
            }
        });
    }

    /** 滑到最后一行时加载更多：加载中、刷新中、已全部加载或被关闭时不加载 */
    private void loadMoreIfAtEnd() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (listener == null || adapter == null || loading || limited || !pushRefreshEnable
                || swipeRefreshLayout.isRefreshing() || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int count = adapter.getItemCount();
        boolean more = totalCount < 0 || count - extraCount < totalCount;
        // Reaching the last row only sets the loading flag and calls onLoadMore here, with no
        // footer view shown; the library displays its loading footer at this point.
        if (more && count > 0 && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == count - 1) {
            loading = true;
            listener.onLoadMore();
        }
    }

    /** 线性布局 */
    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /** 总条数：列表行数（减去非数据行）达到 total 后不再加载更多 */
    public void setTotalCount(int extra, int total) {
        extraCount = extra;
        totalCount = total;
    }

    /** 回到顶部（列表被替换时） */
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    /** 刷新/加载结束 */
    public void setPullLoadMoreCompleted() {
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setPullRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setSwipeRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    /** 限制时不加载更多 */
    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Unlike the library's listener, which declares only onRefresh and onLoadMore, this one also
     * declares onScrollStateChanged, i and j, so every implementation must supply all five.
     */
    public interface PullLoadMoreListener {
        /** 下拉刷新 */
        void onRefresh();

        /** 滚动状态 */
        void onScrollStateChanged(int state);

        void i();

        void j();

        /** 加载更多 */
        void onLoadMore();
    }
}
