/*
 * Shows homework statistics: initViews binds the header, three total labels and a list set up for
 * display only, with pull refresh and load-more both off, and showStatistics fills the labels and
 * rows from one SearchResult. initStats passes the presenter held at that moment to ViewListeners
 * for the back button, so setPresenter should run before it.
 */
package com.example.newframtool.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.adapter.SearchResultAdapter;
import com.example.newframtool.bean.SearchResult;
import com.example.newframtool.helper.ViewListeners;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.ItemSpacingDecoration;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HomeworkStatsFragment extends BaseFragment {

    private ImageView backImageView;
    private TextView titleText;
    private PullLoadMoreRecyclerView recyclerView;
    private SearchResultAdapter adapter;
    /**
     * Kept as one list for the adapter; showStatistics clears and refills it instead of building a
     * new one.
     */
    private List<SearchResult.DataBean.ListBean> resultList = new ArrayList<>();
    private TextView mushuTextView, hourTextView, minuteTextView;

    @Override
    public void initViews() {
        backImageView = findView(R.id.backImage);
        titleText = findView(R.id.titletext);
        backImageView.setVisibility(View.VISIBLE);
        titleText.setText(rootView.getContext().getString(R.string.zuoyetongji));
        mushuTextView = findView(R.id.tongjisearch_mushuTv);
        hourTextView = findView(R.id.tongjisearch_h_Tv);
        minuteTextView = findView(R.id.tongjisearch_m_Tv);
        recyclerView = findView(R.id.tongjiSearchRecyclerView);

        recyclerView.setLinearLayout();
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setTotalCount(0, 0);
        int portion = rootView.getContext().getResources().getDimensionPixelSize(R.dimen.space);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(portion));
        adapter = new SearchResultAdapter(rootView.getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tongji_search2;
    }

    @Override
    public void initStats() {

        ViewListeners.bindClicks(presenter,backImageView);

    }

    public void showStatistics(SearchResult searchResult) {

        // Clearing first means each call replaces the rows instead of adding to them; getList()
        // must not return null, since addAll on null throws.
        resultList.clear();
        // The area total is formatted by CommonUtils.formatDecimal and given the mu unit suffix.
        String total = CommonUtils.formatDecimal(Double.valueOf(searchResult.getData().getTotalArea())) + "亩";

        List<SearchResult.DataBean.ListBean> list = searchResult.getData().getList();
        // The one total-time value is split by CommonUtils into separate hour and minute strings
        // for the two labels.
        String hour = CommonUtils.getHoursPart(searchResult.getData().getTotalTimelen());
        String min = CommonUtils.getMinutesPart(searchResult.getData().getTotalTimelen());
        resultList.addAll(list);
        adapter.setItems(resultList);
        mushuTextView.setText(total);
        hourTextView.setText(hour);
        minuteTextView.setText(min);

    }
}
