/*
 * Full-screen activity without a title bar that shows the splash layout and ties OkHttpFinal
 * requests to its own lifetime through a per-instance task key. On destroy it removes itself from
 * ActivityCollector, unregisters the crash manager and removes the HTTP tasks registered under its
 * key.
 */
package com.example.newframtool.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import cn.finalteam.okhttpfinal.HttpCycleContext;
import cn.finalteam.okhttpfinal.HttpTaskHandler;

import com.example.newframtool.R;
import com.example.newframtool.util.ActivityCollector;
import com.example.newframtool.util.LogUtil;

public class BaseActivity extends FragmentActivity implements HttpCycleContext{
    /**
     * Built from hashCode so each instance gets its own key; onDestroy removes tasks by the same
     * key.
     */
    protected final String httpTaskKey = "HttpTaskKey_"+hashCode();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
    }

    @Override
	public String getHttpTaskKey() {
		return httpTaskKey;
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.remove(this);
        com.pgyersdk.crash.PgyCrashManager.unregister();    //蒲公英
        HttpTaskHandler.getInstance().removeTask(httpTaskKey);//OKHTTP
        LogUtil.d("dfy", getClass().getSimpleName() + "  onDestroy");
    }

}
