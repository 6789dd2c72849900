package com.example.newframtool.util.cache;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片缓存: the one store of the history photos, keyed by image name: a memory LruCache and a disk
 * dir (getCacheDir()/cacheDir). putBitmap keeps the bitmap in memory and queues its write to disk
 * on a small pool (setThreadCount, setQueueSize); getBitmap reads memory, then disk.
 * util.image.BitmapLoader reads the same store.
 */
public class BitmapLoader {
    private static int threadCount = 1;
    private static int queueSize = 10;
    private static String cacheDirName = "bitmap";
    private static File diskDir;
    private static ThreadPoolExecutor executor;
    private static LruCache<String, Bitmap> memoryCache;

    public static void setThreadCount(int count) {
        threadCount = count;
    }

    public static void setQueueSize(int size) {
        queueSize = size;
    }

    public static void setCacheDir(String dirName) {
        cacheDirName = dirName;
    }

    public static void init(Activity activity) {
        diskDir = new File(activity.getCacheDir(), cacheDirName);
        diskDir.mkdirs();
        if (memoryCache == null) {
            // 八分之一的可用内存, in KB
            memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount() / 1024;
                }
            };
        }
        if (executor == null || executor.isShutdown()) {
            executor = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS,
                    new ArrayBlockingQueue<Runnable>(queueSize), new ThreadPoolExecutor.DiscardPolicy());
        }
    }

    public static Bitmap getBitmap(String name) {
        if (memoryCache == null) {
            return null;
        }
        Bitmap bitmap = memoryCache.get(name);
        if (bitmap == null && diskDir != null) {
            File file = new File(diskDir, name);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    memoryCache.put(name, bitmap);
                }
            }
        }
        return bitmap;
    }

    public static void putBitmap(final String name, final Bitmap bitmap) {
        if (memoryCache == null || bitmap == null) {
            return;
        }
        memoryCache.put(name, bitmap);
        final File file = new File(diskDir, name);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (Exception e) {
                    file.delete();
                }
            }
        });
    }

    //停止进行加载队列: drops the writes not yet started
    public static void stopLoading() {
        if (executor != null) {
            executor.getQueue().clear();
        }
    }

    //退出: the running writes finish, the pool ends; init starts a new one
    public static void quit() {
        if (executor != null) {
            executor.shutdown();
        }
    }
}
