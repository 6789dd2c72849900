/*
 * Pages through pushed articles and hands each page to a PushListFragment presenter through the
 * ActivityPresentImpl base. onInit requests page 1 when a group id is stored; otherwise it posts a
 * logout, opens MainActivity and calls ActivityCollector.finishAll. loadPage queues a runnable on
 * the handler that records mode and page, adds pageIndex, pageSize and pushDate to the shared
 * ApiRequest and posts them. listCallback parses the reply and passes the articles to
 * presenter.setData. onRequestStart and onRequestFinish reset to page 1 or step to the next page,
 * failures step a load-more back, and an entity from onDataLoaded opens PushListDetailActivity.
 */
package com.example.newframtool.activity.putong_act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.example.newframtool.R;
import com.example.newframtool.activity.MainActivity;
import com.example.newframtool.activity.MyApplication;
import com.example.newframtool.bean.BaseEneity;
import com.example.newframtool.bean.PushListBean;
import com.example.newframtool.model.ApiRequest;
import com.example.newframtool.model.ResponseCallback;
import com.example.newframtool.present.ActivityPresentImpl;
import com.example.newframtool.util.ActivityCollector;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.CountDown;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.GsonUtil;
import com.example.newframtool.util.LoadingDialog;
import com.example.newframtool.util.LogUtil;
import com.example.newframtool.ui.list.PushListFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Push_listActivity extends ActivityPresentImpl<PushListFragment> implements View.OnClickListener {
    String groupId;
    String keyword;//关键词
    String detailId;//详情id
    String articleId;
    String articleTitle;
    List<PushListBean.DataBeanX.ArticleModelBean> articleList;
    /**
     * All list requests pass through this handler, so onDestroy can drop any still queued.
     */
    private Handler handler = new Handler();
    private CountDown timer;
    private String searchValue = "";
    /**
     * 1-based page last requested; loadPage writes it and the failure callbacks step it back.
     */
    private int pageIndex = 1;
    /**
     * -1 until the first request runs; 0 for a first-page load or refresh, 1 for a next-page load,
     * read by the callbacks to decide whether to roll back.
     */
    private int loadMode = -1;
    /**
     * While 1, loadPage sends and stores the given page; any other value makes it request page 1.
     * onSessionInfo sets it to 1 when the search text is empty.
     */
    private int pagingEnabled = 1;
    /**
     * Static so PushListDetailActivity can set it; onResume clears it before reloading, so one
     * return causes one reload.
     */
    public static Boolean needRefresh;//是否需要刷新

    public static void start(Context context) {
        Intent intent = new Intent(context, Push_listActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Static state outlives this activity, so it is cleared here to keep an earlier value from
        // causing a reload on the first onResume.
        needRefresh = false;
        groupId = MyApplication.getInstance().getSetting("group_id");//groupId
        String id = MyApplication.getInstance().getSetting("userId");
        LogUtil.log("22222222222222+===" + groupId);
        LogUtil.log("222222222222223333333333+===" + id);
        // isEmpty treats a null and an empty group id alike; both take the logout branch.
        if (!TextUtils.isEmpty(groupId)) {

                // The timer is only created here; onSessionInfo starts it when the token is empty.
                createCountDownTimer();
                loadPage(1, 0, 0);
        }else{
            com.wuxiaolong.pullloadmorerecyclerview.ToastHelper.show(this, "去登录");
            //回到登录页面
            MyApplication.getInstance().putSetting("isFirstEnter", "YES");
            // The logout reply goes to errorCallback, which reacts only to an exception.
            ApiRequest.getInstance().post(this, errorCallback, "http://api.server.example/api/ApiForMobile/LoginOut", "otheraction", this);
            MainActivity.start(this, false);
            ActivityCollector.finishAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {//返回时刷新列表
            needRefresh = false;
            loadPage(1, 0, 0);
        }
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
        // Passing null removes every queued runnable, so no loadPage request is posted after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * delay is in milliseconds. Mode and page are assigned only when the runnable runs, so the
     * callbacks see the values of the request actually sent.
     */
    public void loadPage(final int pageIndex, final int loadMode, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Push_listActivity.this.loadMode = loadMode;
                int index = 1;
                // Example: loadPage(3, 1, 0) with paging on stores and sends page 3; with paging
                // off it sends page 1 and leaves pageIndex unchanged.
                if (pagingEnabled == 1) {
                    Push_listActivity.this.pageIndex = pageIndex;
                    index = Push_listActivity.this.pageIndex;
                }
                LogUtil.logWithTag("dfy", "pageIndex = " + String.valueOf(Push_listActivity.this.pageIndex));
                LogUtil.logWithTag("dfy", "pageSize = " + String.valueOf(10));
                // These parameters go onto the shared ApiRequest instance, so they are added
                // before the post call below.
                ApiRequest.getInstance().addParam("pageIndex", String.valueOf(index));
                ApiRequest.getInstance().addParam("pageSize", String.valueOf(10));
                ApiRequest.getInstance().addParam("pushDate", CommonUtils.formatDateTime(new Date()));

                ApiRequest.getInstance().post(Push_listActivity.this, listCallback,"http://api.server.example/api/Article/PageListArticleWithPageIndex", "otheraction", Push_listActivity.this);

            }
        }, delay);
    }
    public void createCountDownTimer() {
        timer = new CountDown(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // When the countdown ends the presenter shows its refresh button; onTick does
                // nothing.
                Push_listActivity.this.presenter.showRefreshButton();
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // reloadTv shows the loading view and refreshimg starts the refresh animation; both
            // then reload page 1 as mode 0.
            case R.id.reloadTv:
                presenter.showLoading();
                loadPage(1, 0, 0);
                break;
            case R.id.refreshimg:
                presenter.startRefresh();
                loadPage(1, 0, 0);
                break;
            case R.id.backImage:
                // There is no break after finish, so control falls into default, which only
                // breaks.
                finish();
            default:
                break;
        }
    }

    @Override
    public void onDataLoaded(BaseEneity entity) {
        super.onDataLoaded(entity);
        // A null entity is ignored; otherwise it goes to the detail screen, which casts it to
        // ArticleModelBean.
        if (entity != null) {
            PushListDetailActivity.start(this,entity);
        }
    }

    /**
     * Used only for the logout post. Success and failure are ignored, and an exception shows a
     * dialog that closes after 1500 ms.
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
            DialogUtil.showDialog(Push_listActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500L);
        }
    };
    ResponseCallback<String> listCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            LogUtil.logWithTag("dfy", "作业车辆 s = " + s);
            LoadingDialog.dismiss();
            PushListBean bean = GsonUtil.getGson().fromJson(s, PushListBean.class);
            LogUtil.logWithTag("dfy", "111111111推送的数据 bean.getData() = " + bean.getData()+bean.getExMessage()+bean.getStatusCode());
            // All three checks must pass; on any other reply the loading dialog is already gone
            // and the presenter gets no call.
            if (bean.getStatusCode() == 200 && bean.getData() != null&&bean.getData().getArticleModel()!= null) {
                LogUtil.logWithTag("dfy", "推送的数据 bean.getData() = " + bean.getData());
                //获取list的数据

                articleList = new ArrayList<>();
                articleList = bean.getData().getArticleModel();
                // After the loop, articleId and articleTitle hold the last article's values; an
                // empty list leaves them as they were.
                for(int i =0;i<articleList.size();i++){
                    articleId = bean.getData().getArticleModel().get(i).getId();//文章Id
                    articleTitle = bean.getData().getArticleModel().get(i).getTitle();//文章标题
                    LogUtil.logWithTag("dfy", "detail_id============================ " + detailId);
                }
                // Passes the page along with the total count and the loadMode recorded by
                // loadPage.
                presenter.setData(bean.getData().getArticleModel(), bean.getData().getTotalCount(), loadMode, pagingEnabled, keyword);
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            // A failure clears the presenter's refresh state and shows a dialog for 1500 ms before
            // the page rollback below.
            presenter.updateEmptyState();
            presenter.stopRefreshDelayed();
            DialogUtil.showDialog(Push_listActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500L);
            if (pagingEnabled == 1) {
                if (loadMode == 1) {
                    // Rolls back a failed next-page load: if page 3 fails, pageIndex returns to 2,
                    // so the next onRequestFinish asks for 3 again.
                    pageIndex--;
                }
            } else if (pagingEnabled == 0) {
                if (loadMode == 1) {
                }
            }
        }

        @Override
        public void onException() {
            // Exceptions take the same path as failures, including the page rollback.
            presenter.updateEmptyState();
            presenter.stopRefreshDelayed();
            DialogUtil.showDialog(Push_listActivity.this, " getHttpExceptionResult连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500L);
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

    @Override
    public void onSessionInfo(String keyword, String indexName, String contest, String searchId, String token) {
        super.onSessionInfo(keyword, indexName, contest, searchId, token);
        if (TextUtils.isEmpty(token)) {
            if (timer != null) {
                timer.start();
            }

        } else {
            searchValue = contest;
            LogUtil.logWithTag("dfy", "searchValue = " + searchValue);
            if (TextUtils.isEmpty(searchValue)) {
                pagingEnabled = 1;
            }

        }
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        loadMode = 1;
        if (pagingEnabled == 1) {
            pageIndex++;

            loadPage(pageIndex, loadMode, 0);
        }
    }

    @Override
    public void onRequestStart() {
        super.onRequestStart();
        presenter.startRefresh();
        loadMode = 0;
        if (pagingEnabled == 1) {
            pageIndex = 1;
            loadPage(pageIndex, loadMode, 0);
        }
    }

}
