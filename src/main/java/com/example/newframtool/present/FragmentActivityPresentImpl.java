/*
 * Same base pattern as the AppCompat version, built on FragmentActivity: T names the view object
 * class, which is created by reflection in onCreate, given this activity and used to supply the
 * content view. onCreate runs initData, adds the activity to ActivityCollector, sets up the
 * token-invalid receiver and then calls onInit. That receiver is registered in onResume and
 * unregistered in onPause and onDestroy, and HTTP tasks under taskKey are removed on destroy. No
 * analytics calls are made here.
 */
package com.example.newframtool.present;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import cn.finalteam.okhttpfinal.HttpCycleContext;
import cn.finalteam.okhttpfinal.HttpTaskHandler;

import com.example.newframtool.activity.DialogActivity;
import com.example.newframtool.bean.BaseEneity;
import com.example.newframtool.helper.GenericTypes;
import com.example.newframtool.ui.FragmentView;
import com.example.newframtool.util.ActivityCollector;

public class FragmentActivityPresentImpl<T extends FragmentView> extends FragmentActivity implements HttpCycleContext, PresentCallback<T> {
    /**
     * Created reflectively in onCreate; it stays null if instantiation throws.
     */
    protected T presenter;
    /**
     * Assigned in onCreate after the view object is built and used by the lifecycle methods below.
     */
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver tokenReceiver;
    private IntentFilter tokenFilter;

    // 该Id作为是该页面标识唯一
    protected final String taskKey = "HttpTaskKey_" + this.hashCode();


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before presenter or any view exists.
        initData(savedInstanceState);

        ActivityCollector.add(this);

        com.pgyersdk.crash.PgyCrashManager.register(this);
        try {
            // Instantiation errors are printed, and the remaining setup in this block is skipped.
            presenter = getPresenterClass().newInstance();
            presenter.setPresenter(this);
            setContentView(presenter.createView(getLayoutInflater(), null));

            //初始化控件
            presenter.initStats();

            localBroadcastManager = LocalBroadcastManager.getInstance(this);
            // The receiver is only created here; it is registered in onResume.
            createTokenReceiver();

            // Hook for subclasses, run after the content view and receiver are ready.
            onInit(savedInstanceState);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * super is not called, so no view or fragment state is written to outState by the framework.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {

    }

    public Class<T> getPresenterClass() {
        // Resolves T from the concrete subclass's generic type argument.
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

    @Override
    public void onSessionInfo(String userId, String sessionId, String mobile, String secret, String token) {
    }

    @Override
    public void onMessage(String messageJson) {
    }

    @Override
    public String getHttpTaskKey() {
        // Stays the same for the activity's lifetime, because it is built once from hashCode.
        return taskKey;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and paired with the unregister in onPause.
        localBroadcastManager.registerReceiver(tokenReceiver, tokenFilter);

    }

    private void createTokenReceiver() {
        tokenFilter = new IntentFilter("com.example.farmtool.app.token_invalid");
        tokenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent.getAction().equals("com.example.farmtool.app.token_invalid")) {

                    // The last index of activityStack is treated as the top activity; an empty
                    // stack makes get(size - 1) throw.
                    int size = ActivityCollector.activityStack.size();
                    //当前栈名字
                    String savedActivityName = ActivityCollector.getSavedActivityName(context);
                    //拿到当前在栈顶的activity
                    String nowActivityName = ActivityCollector.activityStack.get(size - 1).getClass().getName();
                    //如果这两个字相同
                    if (!TextUtils.isEmpty(savedActivityName) && savedActivityName.equals(nowActivityName)) {
                        //跳转到提示是否重新登录的对话框
                        Intent dialogIntent = new Intent(FragmentActivityPresentImpl.this, DialogActivity.class);
                        startActivity(dialogIntent);
                    }

                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Broadcasts sent while paused are missed.
        localBroadcastManager.unregisterReceiver(tokenReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup order: collector entry, crash manager registration, HTTP tasks for taskKey, then
        // the receiver.
        ActivityCollector.remove(this);
        com.pgyersdk.crash.PgyCrashManager.unregister();
        HttpTaskHandler.getInstance().removeTask(taskKey);
        localBroadcastManager.unregisterReceiver(tokenReceiver);
    }
}
