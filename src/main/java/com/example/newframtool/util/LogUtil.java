/*
 * Every method here funnels into logWithTag, so the output level and format are changed in one
 * place; the methods without a tag argument use TAG.
 */
package com.example.newframtool.util;

import android.util.Log;

/**
 * 日志输出. Every name below writes one debug line through android.util.Log.
 */
public class LogUtil {
    /**
     * Default tag for log, d and print when no tag is passed.
     */
    private static final String TAG = "newframtool";

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String msg) {
        logWithTag(TAG, msg);
    }

    public static void log(String tag, String msg) {
        logWithTag(tag, msg);
    }

    public static void d(String msg) {
        logWithTag(TAG, msg);
    }

    public static void d(String tag, String msg) {
        logWithTag(tag, msg);
    }

    public static void debug(String tag, String msg) {
        logWithTag(tag, msg);
    }

    public static void print(String msg) {
        logWithTag(TAG, msg);
    }
}
