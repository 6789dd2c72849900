package com.example.newframtool.util.image;

import android.graphics.Bitmap;

/**
 * Reads the history photos from the one store, util.cache.BitmapLoader, which the photo page fills.
 */
public class BitmapLoader {

    public static Bitmap getBitmap(String name) {
        return com.example.newframtool.util.cache.BitmapLoader.getBitmap(name);
    }

    public static Bitmap loadBitmap(String name) {
        return getBitmap(name);
    }
}
