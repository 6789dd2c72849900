package com.example.newframtool.util;

import android.app.Activity;
import android.content.Context;

import com.example.newframtool.activity.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动管理: the open activities in start order (last = top), and the saved name (getClass().getName())
 * of the activity that last asked to log in again, kept in SharedPreferences "activity".
 */
public class ActivityCollector {
    private static final String PREFS = "activity";
    private static final String KEY_LAST = "lastActivityName";
    public static List<Activity> activityStack = new ArrayList<Activity>();

    public static void add(Activity activity) {
        activityStack.add(activity);
    }

    public static void remove(Activity activity) {
        activityStack.remove(activity);
    }

    //关闭所有活动
    public static void finishAll() {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    public static String getSavedActivityName(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LAST, null);
    }

    public static void setLastActivityName(String name) {
        MyApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_LAST, name).apply();
    }
}
