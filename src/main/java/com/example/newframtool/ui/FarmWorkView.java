/*
 * Shows a pull-to-refresh list of farm records that switches between a main list and a
 * search-result list, and forwards user actions to the presenter. Rows come back through showData,
 * whose dataType picks which backing list is replaced or appended to. It also sets listType, which
 * item clicks use to choose the list to index. A manual refresh starts in startRefresh, is closed
 * 200 ms after showData by onRefreshCompleted, and the button is re-enabled by enableRefresh.
 * Typed letters are uppercased after a short delay, a keyboard submit runs a search, and emptying
 * the box sends a clearData search.
 */
package com.example.newframtool.ui;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.adapter.FarmAdapter2;
import com.example.newframtool.bean.FarmBean;
import com.example.newframtool.helper.ViewListeners;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.ItemSpacingDecoration;
import com.example.newframtool.util.LogUtil;
import com.example.newframtool.util.SearchEditText;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FarmWorkView extends BaseFragment implements
        PullLoadMoreRecyclerView.PullLoadMoreListener {

    private TextView onlineTv;//在线多少家企业
    private TextView workRecordTv;//援农记录
    private ImageView myImage;
    private ImageView refreshImage;
    private ImageView addCarImage;

    private Animation refreshAnimation;
    private PullLoadMoreRecyclerView recyclerView;
    private FarmAdapter2 adapter;
    private TextView reloadTv;
    /**
     * Rows of the main list (dataType 1); they stay here while a search runs, so restoreOldData
     * can show them again.
     */
    private List<FarmBean.DataBeanX.DataBean> workList = new ArrayList<>();
    /**
     * Rows of the current search (dataType 0); emptied by restoreOldData.
     */
    private List<FarmBean.DataBeanX.DataBean> searchList = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Last dataCount reported for the main list, given back to the recycler view by
     * restoreOldData.
     */
    private int totalCount;
    /**
     * Last dataCount reported for the search list.
     */
    private int otherTotalCount;
    private SearchEditText searchEdit;
    private InputMethodManager inputMethodManager;
    /**
     * Which list is on screen: 1 for workList, 0 for searchList; set by showData and
     * restoreOldData and read by item clicks.
     */
    private int listType = 1;
    private RelativeLayout titleLayout;
    private RelativeLayout myLayout;

    @Override
    public void initViews() {
        myLayout = findView(R.id.myrelayout);
        titleLayout = findView(R.id.titlelayout);
        addCarImage = findView(R.id.addcar_img);
        reloadTv = findView(R.id.reloadTv);
        refreshImage = findView(R.id.refreshimg);
        onlineTv = findView(R.id.onlinetv);
        myImage = findView(R.id.myimg);
        workRecordTv = findView(R.id.workrecord);
        recyclerView = findView(R.id.pullLoadMoreRecyclerView);
        recyclerView.setOnPullLoadMoreListener(this);
        recyclerView.setLimited(false);
        recyclerView.setPushRefreshEnable(true);
        // Shows the refreshing indicator at once, before any data has arrived.
        recyclerView.setRefreshing(true);
        recyclerView.setLinearLayout();
        final int spacingInPixels = rootView.getContext().getResources().getDimensionPixelSize(R.dimen.space);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(spacingInPixels));
        adapter = new FarmAdapter2(rootView.getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new FarmAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                FarmBean.DataBeanX.DataBean dataBean = null;
                // The position indexes whichever list the adapter was last given; a listType other
                // than 1 or 0 passes null to the presenter.
                if (listType == 1) {
                    dataBean = workList.get(position);
                } else if (listType == 0) {
                    dataBean = searchList.get(position);
                }
                presenter.onBaseResult(dataBean);
            }
        });
        inputMethodManager = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        searchEdit = findView(R.id.searchedittext);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                // Accepts the send or done IME actions, or a hardware Enter key-down; key-up
                // events and other actions fall through without a search.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    //搜索
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 
                            InputMethodManager.RESULT_UNCHANGED_SHOWN);
                    // Only the trimmed keyword and the searchData mode are filled in; the other
                    // arguments stay empty.
                    presenter.onSearch("", "", searchEdit.getText().toString().trim(), "", "searchData");

                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole box rather than the changed span and keeps it for updateTask.
                searchKeyword = searchEdit.getText().toString();
                Log.d("222222222222222222", "onTextChanged: " + searchKeyword.toString());
                //如果还有小写字母输入
                for (int i = 0; i < searchKeyword.length(); i++) {
                    // Tests each character against 'a' to 'z' by code point; one task is posted
                    // for each lowercase character found.
                    if (searchKeyword.charAt(i) + 0 >= 97 && searchKeyword.charAt(i) + 0 <= 122) {
                        //延时将小写字母变为大写
                        uiHandler.postDelayed(updateTask, 300);
                    }
                }
            }        

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box sends a clearData search with no keyword.
                if (s.length() == 0) {
                    //文本框内的文本全部被删除，应该再次加载出历史列表
                    presenter.onSearch("", "", "", "", "clearData");
                }
            }
        });

    }

    /**
     * Latest box text, captured on every change and read by updateTask.
     */
    String searchKeyword;//需要搜索的内容
    Handler uiHandler = new Handler();

    //将小写字母变成大写
    Runnable updateTask = new Runnable() {

        @Override
        public void run() {
            System.out.println("UpdateThread");
            // Setting the text fires the watcher again, but the uppercased text has no lowercase
            // letters, so no further task is posted.
            searchEdit.setText(searchKeyword.toUpperCase());
            // Moves the cursor to the end so typing continues after the replaced text.
            searchEdit.setSelection(searchKeyword.length());
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    public void initStats() {
        // Clicks on these five views go to the presenter.
        ViewListeners.bindClicks(presenter,myImage,workRecordTv,refreshImage,reloadTv,addCarImage);
    }

    @Override
    public void onRefresh() {//下拉刷新
        LogUtil.d("dfy", "下拉刷新onRefresh");
        // Pull-down refresh is only forwarded; the list changes only when showData is called.
        presenter.onRefresh();
    }

    @Override
    public void onScrollStateChanged(int state) {

    }

    @Override
    public void i() {

    }

    @Override
    public void j() {

    }

    @Override
    public void onLoadMore() {
        // Load-more is only forwarded; showData appends rows when called with staus 1.
        presenter.onLoadMore();
    }

    public void startRefresh() {//刷新点击startRefresh
        LogUtil.d("dfy", "点击刷新按钮startRefresh");
        recyclerView.setRefreshing(true);
        recyclerView.setPushRefreshEnable(true);
        refreshAnimation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.spinner);
        // setFillAfter keeps the spinner at its last frame. A non-null refreshAnimation also marks
        // a manual refresh in progress for onRefreshCompleted.
        refreshAnimation.setFillAfter(true);
        if (refreshAnimation != null) {
            refreshImage.startAnimation(refreshAnimation);
        }
        // The button stays disabled until enableRefresh turns it back on, so a second manual
        // refresh can't start in the meantime.
        refreshImage.setEnabled(false);
    }

    public void showLoading() {
        recyclerView.setRefreshing(true);
        // Hides the reload prompt while data is loading.
        reloadTv.setVisibility(View.INVISIBLE);
    }

    public void updateEmptyView() {
        // Counts as empty only when both lists are empty, so a search with no hits is not empty
        // while workList still holds rows.
        if (workList.size() <= 0 && searchList.size() <= 0) {
            reloadTv.setVisibility(View.VISIBLE);
            refreshImage.setVisibility(View.INVISIBLE);
            recyclerView.setSwipeRefreshEnable(false);
            recyclerView.setLimited(true);
        } else {
            reloadTv.setVisibility(View.INVISIBLE);
            refreshImage.setVisibility(View.VISIBLE);
            recyclerView.setSwipeRefreshEnable(true);
            recyclerView.setLimited(false);
        }
    }

    public void onRefreshCompleted() {//加载结束
        // Runs 200 ms later on the thread that owns handler.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                recyclerView.setPullLoadMoreCompleted();
                // Only non-null after startRefresh, so this branch runs once per manual refresh.
                // Clearing it stops a later showData from repeating it.
                if (refreshAnimation != null) {
                    refreshImage.clearAnimation();
                    refreshImage.setVisibility(View.INVISIBLE);
                    refreshAnimation = null;
                    // Sends a search with every argument empty.
                    presenter.onSearch("", "", "", "", "");
                    recyclerView.setSwipeRefreshEnable(false);
                    // After a manual refresh ends, swipe refresh stays off until showData or
                    // enableRefresh turns it back on.
                    recyclerView.setLimited(true);
                }
            }
        }, 200);

    }

    /**
     * staus 0 replaces the chosen list and scrolls to the top, and staus 1 appends. For example,
     * 10 rows with staus 0 then 5 with staus 1 leave 15 rows, while the stored total follows
     * dataCount. Any other dataType only updates listType and the adapter keyword.
     */
    public void showData(List<FarmBean.DataBeanX.DataBean> list, int dataCount, int staus, int dataType, String keyword) {//dataType:筛选状态；dataCount：数据条数；list:数据列表；keyword：搜索的关键字
        recyclerView.setSwipeRefreshEnable(true);
        recyclerView.setLimited(false);
        listType = dataType;
        // The keyword reaches the adapter before its rows are set.
        adapter.setCurrentOwner(keyword);
        if (dataType == 1) {
            totalCount = dataCount;
            recyclerView.setTotalCount(0, dataCount);
            if (staus == 0) {
                //刷新适配器
                recyclerView.scrollToTop();
                if (list.size() > 0) {
                    workList.clear();
                    workList.addAll(list);
                    refreshImage.setVisibility(View.VISIBLE);
                } else {
                    // An empty replace clears the list and shows a no-more-data dialog that is
                    // dismissed after 1500 ms.
                    workList.clear();
                    DialogUtil.showDialog(rootView.getContext(), "无更多数据", false, null, R.layout.nocache_dialog);
                    DialogUtil.dismissDelayed(true, 1500);
                }
            } else if (staus == 1) {
                //加载更多
                if (list.size() > 0) {
                    // An empty page adds nothing and shows no dialog.
                    workList.addAll(list);
                }
            }
            adapter.setItems(workList);
        } else if (dataType == 0) {
            otherTotalCount = dataCount;
            recyclerView.setTotalCount(0, otherTotalCount);
            if (staus == 0) {
                recyclerView.scrollToTop();
                if (list.size() > 0) {
                    searchList.clear();
                    searchList.addAll(list);
                    refreshImage.setVisibility(View.VISIBLE);
                } else {
                    // Same empty-result handling as the main list.
                    searchList.clear();
                    DialogUtil.showDialog(rootView.getContext(), "无更多数据", false, null, R.layout.nocache_dialog);
                    DialogUtil.dismissDelayed(true, 1500);
                }
            } else if (staus == 1) {
                if (list.size() > 0) {
                    searchList.addAll(list);
                }
            }
            adapter.setItems(searchList);
        }
        // Called for every dataType, so the loading indicator is closed whenever data arrives.
        onRefreshCompleted();//页面数据加载结束，不再加载
    }

    public void enableRefresh() {
        refreshImage.setEnabled(true);//可以点击刷新
        refreshImage.setVisibility(View.VISIBLE);
        recyclerView.setSwipeRefreshEnable(true);
        recyclerView.setLimited(false);

    }

    public void setOnlineText(String str) {
        onlineTv.setText(str);
    }

    /**
     * Switches back to the main list: clears search results and restores the main list's total
     * count, with listType taken from the caller.
     */
    public void restoreOldData(int type) {
        listType = type;
        LogUtil.d("dfy", "restoreOldData  dataList.size = " + workList.size());
        recyclerView.setPushRefreshEnable(true);
        searchList.clear();
        adapter.setItems(workList);
        LogUtil.d("dfy", "dataCount = " + totalCount);
        recyclerView.setTotalCount(0, totalCount);
    }

    public void setSearchFocus(boolean isFocus) {
        if (isFocus) {//打开搜索框的时候
            myLayout.setFocusable(true);//将myLayout设置为默认的获取焦点，否则没有关闭软键盘
            myLayout.setFocusableInTouchMode(true);
            myLayout.requestFocus();
        } else {//关闭搜索框的时候
            myLayout.setFocusable(false);//禁止focus，否则无法获取titleLayout的焦点
            titleLayout.setFocusable(true);
            titleLayout.setFocusableInTouchMode(true);
            titleLayout.requestFocus();
        }
    }
}
