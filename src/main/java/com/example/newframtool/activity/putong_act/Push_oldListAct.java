/*
 * Shows pushed articles in a full-screen PullLoadMoreRecyclerView, managing the list and
 * PushAdapter itself instead of through a presenter. onCreate builds the views, then requests page
 * 1 if a group id is stored, or else posts a logout and opens MainActivity. The pull-to-refresh
 * and load-more callbacks go through refresh and loadMore, which set the mode and page and call
 * loadPage; loadPage queues the paged request on the handler through the shared ApiRequest.
 * listCallback clears dataList on a mode-0 reply, appends the new articles and hands the list to
 * the adapter. Failures close the pull indicator and step a failed load-more back one page.
 */
package com.example.newframtool.activity.putong_act;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.activity.BaseActivity;
import com.example.newframtool.activity.MainActivity;
import com.example.newframtool.activity.MyApplication;
import com.example.newframtool.adapter.PushAdapter;
import com.example.newframtool.bean.LoginResult;
import com.example.newframtool.bean.PushListBean;
import com.example.newframtool.model.ApiRequest;
import com.example.newframtool.model.ResponseCallback;
import com.example.newframtool.util.ActivityCollector;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.CountDown;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.GsonUtil;
import com.example.newframtool.util.LoadingDialog;
import com.example.newframtool.util.LogUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Push_oldListAct extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    private PullLoadMoreRecyclerView recyclerView;
    private PushAdapter adapter;
    Context context;
    TextView titleText;
    TextView spareText;
    TextView intentText;
    TextView reloadText;
    ImageView backImage;
    ImageView refreshImage;
    String groupId;
    String detailId;//详情id
    List<PushListBean.DataBeanX.ArticleModelBean> articleList;
    /**
     * Queues every list request; onDestroy removes whatever is still pending.
     */
    private Handler handler = new Handler();
    private CountDown timer;
    private String searchValue = "";
    /**
     * 1-based current page; loadMore increments it, refresh resets it, and a failed load-more
     * decrements it.
     */
    private int pageIndex = 1;
    /**
     * -1 before the first request, 0 when the next reply should replace dataList, 1 when it should
     * be appended.
     */
    private int loadMode = -1;
    /**
     * Never changed in this class, so loadPage always sends and stores the requested page.
     */
    private int pagingEnabled = 1;
    /**
     * Reloaded from the stored "result" object each time the screen resumes.
     */
    private LoginResult.DataBean loginResult;
    /**
     * Rows of every page loaded since the last refresh; the adapter is given this same list after
     * each reply.
     */
    private List<PushListBean.DataBeanX.ArticleModelBean> dataList = new ArrayList<PushListBean.DataBeanX.ArticleModelBean>();  //数据List
    private int pageNo = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Full screen is set before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
        setContentView(R.layout.activity_jiankongdemo);// 加载布局
        initViews();//控件
        groupId = MyApplication.getInstance().getSetting("group_id");//groupId
        String id = MyApplication.getInstance().getSetting("userId");
        LogUtil.log("22222222222222+===" + groupId);
        LogUtil.log("222222222222223333333333+===" + id);
        // Only null is rejected here, so an empty stored group id still loads the list.
        if (groupId != null) {

            initTimer();
            loadPage(1, 0, 0);
        } else {
            com.wuxiaolong.pullloadmorerecyclerview.ToastHelper.show(this, "去登录");
            //回到登录页面
            MyApplication.getInstance().putSetting("isFirstEnter", "YES");
            ApiRequest.getInstance().post(this, errorCallback, "http://api.server.example/api/ApiForMobile/LoginOut", "otheraction", this);
            MainActivity.start(this, false);
            ActivityCollector.finishAll();
        }
    }

    private void initViews() {
        refreshImage = (ImageView) findViewById(R.id.refreshimg);
        recyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.pullLoadMoreRecyclerView);
        recyclerView.setOnPullLoadMoreListener(this);
        recyclerView.setLimited(false);
        recyclerView.setPushRefreshEnable(true);
        // Shows the refresh indicator at start; it stays until a reply reaches
        // setPullLoadMoreCompleted.
        recyclerView.setRefreshing(true);
        recyclerView.setLinearLayout();
        adapter = new PushAdapter(this);
        recyclerView.setAdapter(adapter);         // 绑定adapter
        titleText = (TextView) findViewById(R.id.titletext);
        reloadText = (TextView) findViewById(R.id.reloadTv);
        intentText = (TextView) findViewById(R.id.intent);
        spareText = (TextView) findViewById(R.id.sparetext);
        backImage = (ImageView) findViewById(R.id.backImage);
        titleText.setText("消息推送列表");
        spareText.setVisibility(View.INVISIBLE);
        backImage.setVisibility(View.VISIBLE);

    }

    /**
     * Next page as mode 1: with pageIndex at 1 this requests page 2.
     */
    public void loadMore() {
        loadMode = 1;
        if (pagingEnabled == 1) {
            pageIndex++;
            loadPage(pageIndex, loadMode, 0);
        }
    }

    /**
     * Back to page 1 as mode 0, so the reply replaces dataList.
     */
    public void refresh() {
        loadMode = 0;
        if (pagingEnabled == 1) {
            pageIndex = 1;
            loadPage(pageIndex, loadMode, 0);
        }
    }

    @Override
    public void onRefresh() {
        LogUtil.logWithTag("dfy", "下拉刷新onRefresh");
        refresh();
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
        loadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored object is cast to LoginResult.DataBean; it is reloaded on every resume and
        // logged.
        loginResult = (LoginResult.DataBean) CommonUtils.loadObject("result");
        LogUtil.logWithTag("dfy============loginResult", "loginResult====================" + loginResult);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Null removes every queued callback, so no request starts after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * delay is in milliseconds. Mode and page are written when the runnable runs, so the callbacks
     * read the values of the request just sent.
     */
    public void loadPage(final int pageIndex, final int loadMode, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Push_oldListAct.this.loadMode = loadMode;
                int index = 1;
                if (pagingEnabled == 1) {
                    Push_oldListAct.this.pageIndex = pageIndex;
                    index = Push_oldListAct.this.pageIndex;
                }
                LogUtil.logWithTag("dfy", "pageIndex = " + String.valueOf(Push_oldListAct.this.pageIndex));
                LogUtil.logWithTag("dfy", "pageSize = " + String.valueOf(10));
                // Parameters collect on the shared ApiRequest instance and must be added before
                // the post below; pageSize is fixed at 10 and pushDate is the current time.
                ApiRequest.getInstance().addParam("pageIndex", String.valueOf(index));
                ApiRequest.getInstance().addParam("pageSize", String.valueOf(10));
                ApiRequest.getInstance().addParam("pushDate", CommonUtils.formatDateTime(new Date()));

                ApiRequest.getInstance().post(Push_oldListAct.this, listCallback, "http://api.server.example/api/Article/PageListArticleWithPageIndex", "otheraction", Push_oldListAct.this);

            }
        }, delay);
    }

    /**
     * Both countdown callbacks are empty; onDestroy cancels the timer if it exists.
     */
    public void initTimer() {
        timer = new CountDown(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Receives only the logout reply; only an exception shows a dialog, which closes after 1500
     * ms.
     */
    ResponseCallback<String> errorCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {

        }

        @Override
        public void onException() {
            DialogUtil.showDialog(Push_oldListAct.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500L);
        }
    };
    ResponseCallback<String> listCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String s1) {
            LogUtil.logWithTag("dfy", "作业车辆 s = " + s1);
            LoadingDialog.dismiss();
            PushListBean bean = GsonUtil.getGson().fromJson(s1, PushListBean.class);
            LogUtil.logWithTag("dfy", "111111111推送的数据 bean.getData() = " + bean.getData() + bean.getExMessage() + bean.getStatusCode());
            // Needs status 200 and non-null data; any other reply leaves dataList and the adapter
            // unchanged.
            if (bean.getStatusCode() == 200 && bean.getData() != null) {
                LogUtil.logWithTag("dfy", "推送的数据 bean.getData() = " + bean.getData());
                //获取list的数据

                articleList = new ArrayList<>();
                articleList = bean.getData().getArticleModel();
                // detailId ends up holding the id of the last article; an empty page leaves it as
                // it was.
                for (int i = 0; i < articleList.size(); i++) {
                    detailId = bean.getData().getArticleModel().get(i).getId();
                    LogUtil.logWithTag("dfy", "detail_id============================ " + detailId);
                }
                // Mode 0 starts over: a refresh returning 10 rows leaves 10, and a later load-more
                // of 10 more brings dataList to 20.
                if (loadMode == 0) {
                    dataList.clear();
                }
                dataList.addAll(bean.getData().getArticleModel());
                // The adapter gets the whole accumulated list, not only the new page.
                adapter.setData(dataList);
                // Ends the refresh or load-more indicator so the user can pull again.
                recyclerView.setPullLoadMoreCompleted();
                LogUtil.logWithTag("dfy", "dataList============================ " + dataList);
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            // A failed request shows a dialog for 1500 ms and ends the pull indicator before the
            // page rollback.
            DialogUtil.showDialog(Push_oldListAct.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500L);
            recyclerView.setPullLoadMoreCompleted();
            if (pagingEnabled == 1) {
                if (loadMode == 1) {
                    // Undoes loadMore's increment: if page 3 fails, pageIndex returns to 2 and the
                    // next load-more asks for 3 again.
                    pageIndex--;
                }
            } else if (pagingEnabled == 0) {
                if (loadMode == 1) {
                }
            }
        }

        @Override
        public void onException() {
            // Exceptions are handled like failures, including closing the pull indicator and the
            // page rollback.
            DialogUtil.showDialog(Push_oldListAct.this, " getHttpExceptionResult连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500L);
            recyclerView.setPullLoadMoreCompleted();
            if (pagingEnabled == 1) {
                if (loadMode == 1) {
                    pageIndex--;
                }
            } else if (pagingEnabled == 0) {
                if (loadMode == 1) {
                }
            }
        }
    };
}
