/*
 * Base activity that builds its screen from a view object whose class is the activity's generic
 * type argument, and connects that object back to the activity. onCreate runs initData, records
 * the activity in ActivityCollector, creates the view object by reflection, sets its view as the
 * content view, prepares the token receiver and finally calls onInit. The receiver listens only
 * between onResume and onPause, and is unregistered again in onDestroy. The other callback methods
 * are empty hooks for subclasses, and HTTP tasks are grouped under taskKey so they can be removed
 * when the activity is destroyed.
 */
package com.example.newframtool.present;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.finalteam.okhttpfinal.HttpCycleContext;
import cn.finalteam.okhttpfinal.HttpTaskHandler;

import com.example.newframtool.activity.DialogActivity;
import com.example.newframtool.activity.MyApplication;
import com.example.newframtool.bean.BaseEneity;
import com.example.newframtool.helper.GenericTypes;
import com.example.newframtool.ui.FragmentView;
import com.example.newframtool.util.ActivityCollector;
import com.example.newframtool.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

public class ActivityPresentImpl<T extends FragmentView> extends AppCompatActivity implements HttpCycleContext, PresentCallback<T> {
    /**
     * Created in onCreate by newInstance, so T needs an accessible no-argument constructor; it is
     * null before that point.
     */
    protected T presenter;
    // 该Id作为是该页面标识唯一
    protected final String taskKey = "HttpTaskKey_" + this.hashCode();

    /**
     * These three are set in onCreate only after the view object has been created; onResume,
     * onPause and onDestroy rely on them.
     */
    private IntentFilter tokenFilter;
    private BroadcastReceiver tokenReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Set to this in onCreate; the receiver's own onReceive parameter named context shadows it
     * inside the receiver.
     */
    Context context;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view object and content view exist, so overrides cannot use presenter or
        // views here.
        initData(savedInstanceState);
        ActivityCollector.add(this);
        context = this;
        com.pgyersdk.crash.PgyCrashManager.register(this);
        try {
            // If instantiation fails, the exception is printed and the rest of this block is
            // skipped, including receiver setup and onInit.
            presenter = getPresenterClass().newInstance();
            // The activity is passed to the view object before its view is created, so the view
            // can call back through PresentCallback.
            presenter.setPresenter(this);
            setContentView(presenter.createView(getLayoutInflater(), null));

            //初始化控件
            presenter.initStats();
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
            createTokenReceiver();
            // Called last, once the content view and token receiver are ready.
            onInit(savedInstanceState);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public Class<T> getPresenterClass() {
        // Reads T from the runtime subclass's generic declaration; subclasses can override this to
        // return the class directly.
        return GenericTypes.getGenericArgument(getClass());
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    public void initData(final Bundle savedInstanceState) {
    }

    public void onInit(Bundle savedInstanceState) {
    }

    @Override
    public void onDataLoaded(BaseEneity bean) {
    }

    /**
     * 初始化ToolBar
     */
    public void initToolBar(View view) {

    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestFinish() {
    }

    /**
     * Arguments bind by position in PresentCallback's order (userId, sessionId, mobile, secret,
     * token), whatever these parameter names say.
     */
    @Override
    public void onSessionInfo(String sessionId, String userId, String secret, String mobile, String token) {
    }

    @Override
    public void onMessage(String messageJson) {
    }

    @Override
    public String getHttpTaskKey() {
        return taskKey;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so token broadcasts only reach the activity in
        // the foreground.
        localBroadcastManager.registerReceiver(tokenReceiver, tokenFilter);
        MobclickAgent.onResume(this);
        com.ldf.calendar.Utils.init(this);
        // The stored "phone" setting is sent as the value of an analytics event on every resume.
        String phone = MyApplication.getInstance().getSetting("phone");
        MobclickAgent.onEvent(this,"nongjihuiyan_anzhuo_zs",phone);
        Log.d("ActivityPresentImpl", "onResume:====================== "+phone);
    }

    /**
     * 创建token失效时弹出重新登录对话框的广播接收者
     */
    private void createTokenReceiver() {
        tokenFilter = new IntentFilter("com.example.farmtool.app.token_invalid");
        tokenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Repeats the filter's action check before acting.
                if (intent.getAction().equals("com.example.farmtool.app.token_invalid")) {


                    // The top of the stack is entry size - 1; with an empty stack, get(size - 1)
                    // would throw.
                    int size = ActivityCollector.activityStack.size();
                    //当前存储下的acitivty名字
                    String savedActivityName = ActivityCollector.getSavedActivityName(context);
                    //拿到当前在栈顶的activity
                    String nowActivityName = ActivityCollector.activityStack.get(size - 1).getClass().getName();
                    //如果这两个字相同
                    if (!TextUtils.isEmpty(savedActivityName) && savedActivityName.equals(nowActivityName)) {
                        //跳转到提示是否重新登录的对话框
                        Intent dialogIntent = new Intent(ActivityPresentImpl.this, DialogActivity.class);
                        startActivity(dialogIntent);
                    }


                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Broadcasts sent while the activity is paused are not received.
        localBroadcastManager.unregisterReceiver(tokenReceiver);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the collector, drops HTTP tasks keyed by taskKey and
        // unregisters the receiver once more.
        ActivityCollector.remove(this);
        com.pgyersdk.crash.PgyCrashManager.unregister();
        HttpTaskHandler.getInstance().removeTask(taskKey);
        localBroadcastManager.unregisterReceiver(tokenReceiver);
        LogUtil.log("dfy",getClass().getSimpleName()+ "  onDestroy");

    }
}
