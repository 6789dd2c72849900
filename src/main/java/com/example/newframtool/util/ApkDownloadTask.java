/*
 * Downloads the file at the first URL passed to execute on a background thread and streams the
 * body into update.apk. On the main thread it then either toasts a failure or opens the saved file
 * with an install intent. doInBackground returns null for any failure, and that null is the only
 * signal onPostExecute checks.
 */
package com.example.newframtool.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版APK: execute(url) saves it as update.apk in the external files dir (the cache dir when
 * there is none), then offers it to the installer.
 */
public class ApkDownloadTask extends AsyncTask<String, Void, File> {
    private Activity activity;

    public ApkDownloadTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected File doInBackground(String... urls) {
        File dir = activity.getExternalFilesDir(null);
        // The same name is used every time, so a new download overwrites the previous update.apk;
        // FileOutputStream creates or truncates it before the response is checked.
        File apk = new File(dir != null ? dir : activity.getCacheDir(), "update.apk");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(urls[0]).build()).execute();
             OutputStream out = new FileOutputStream(apk)) {
            // A non-2xx reply returns null. On every path, try-with-resources closes both the
            // output stream and the response.
            if (!response.isSuccessful()) {
                return null;
            }
            InputStream in = response.body().byteStream();
            byte[] buffer = new byte[8192];
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
            }
            return apk;
        } catch (Exception e) {
            LogUtil.log("dfy", "apk download failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(File apk) {
        if (apk == null) {
            ToastUtil.show(activity, "下载失败，请重试");
            return;
        }
        //安装
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
