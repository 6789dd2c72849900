/*
 * Keeps a static handle to the Application and a private preferences file named "settings" for
 * string key-value pairs; getInstance, putSetting and getSetting work only after onCreate has set
 * both.
 */
package com.example.newframtool.activity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.newframtool.util.DeviceInfoUtil;

/**
 * 应用入口：保存全局实例，提供基于SharedPreferences的键值设置
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private SharedPreferences settings;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        //保存设备型号和版本号
        DeviceInfoUtil.saveDeviceInfo();
    }

    public void putSetting(String key, String value) {
        // apply() writes to disk in the background, but a later getSetting already sees the new
        // value.
        settings.edit().putString(key, value).apply();
    }

    // 未保存过的键返回""
    public String getSetting(String key) {
        return settings.getString(key, "");
    }
}
