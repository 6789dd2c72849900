/*
 * Measures and empties the app's two cache dirs. Sizes are summed recursively over every file,
 * formatSize turns the byte count into text with a unit, and clearCache deletes depth first.
 */
package com.example.newframtool.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存大小: the app's cache = getCacheDir() plus the external cache dir when there is one.
 */
public class CacheUtil {

    public static long getCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        File externalCache = context.getExternalCacheDir();
        if (externalCache != null) {
            size += getFolderSize(externalCache);
        }
        return size;
    }

    private static long getFolderSize(File file) {
        File[] files = file.listFiles();
        // listFiles gives null for a plain file, which ends the recursion with that file's length;
        // directories themselves add nothing to the total.
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }

    //格式化大小, e.g. 0B, 12.50KB, 3.20MB
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024d;
        int unit = 0;
        // Divides by 1024 for each unit up to TB. For example, 5000000 bytes is 4882.81 KB, then
        // 4.77 MB, shown as "4.77MB". Anything from 1024 TB up stays in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("0.00").format(value) + units[unit];
    }

    //清除缓存: empties both cache dirs, keeping the dirs themselves
    public static void clearCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // Children are deleted first because File.delete fails on a non-empty dir; a failed
            // delete is ignored.
            deleteChildren(files[i]);
            files[i].delete();
        }
    }

    //缓存目录是否可写
    public static boolean isStorageReady(Context context) {
        File cacheDir = context.getCacheDir();
        return cacheDir != null && cacheDir.canWrite();
    }
}
