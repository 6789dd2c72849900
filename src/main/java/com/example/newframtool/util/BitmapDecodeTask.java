/*
 * Decodes the first byte array passed to execute on a background thread and reports the Bitmap, or
 * a failure, through BitmapCallback on the main thread.
 */
package com.example.newframtool.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * 图片解码: decodes image bytes off the main thread; the callback runs only while the activity is
 * still open.
 */
public class BitmapDecodeTask extends AsyncTask<byte[], Void, Bitmap> {
    private Activity activity;
    private BitmapCallback callback;

    public BitmapDecodeTask(Activity activity, BitmapCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(byte[]... data) {
        // BitmapFactory returns null when the bytes are not a decodable image, and onPostExecute
        // turns that null into onFailed.
        return BitmapFactory.decodeByteArray(data[0], 0, data[0].length);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (activity.isFinishing()) {
            return;
        }
        if (bitmap != null) {
            callback.onDecoded(bitmap);
        } else {
            callback.onFailed();
        }
    }

    public interface BitmapCallback {
        void onDecoded(Bitmap bitmap);

        void onFailed();
    }
}
