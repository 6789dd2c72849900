package com.example.newframtool.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.example.newframtool.activity.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动管理: the open activities in start order (last = top), the name (getClass().getName()) of the
 * activity that last asked to log in again, kept in SharedPreferences "activity", and the name of the
 * activity the system shows in front, which the token receivers compare with the top of the stack.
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

    //当前栈名字: 前台任务栈顶的activity, 与activityStack栈顶相同时本应用在前台
    public static String getSavedActivityName(Context context) {
        List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        return tasks.isEmpty() ? null : tasks.get(0).topActivity.getClassName();
    }

    public static void setLastActivityName(String name) {
        MyApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_LAST, name).apply();
    }
}
