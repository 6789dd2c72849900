package com.bumptech.glide.load.resource.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.NullEncoder;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * Steps through the decoder's frames one load at a time and hands each finished frame to the
 * listener at its scheduled time.
 */
class GifFrameLoader {
    private final Handler handler;
    private GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> requestBuilder;
    private final GifDecoder gifDecoder;
    private final FrameCallback callback;
    /**
     * Frame currently shown; null before the first frame arrives and after clear().
     */
    private DelayTarget current;
    /**
     * isRunning means loading is running, isLoadPending means a load is in flight, and isCleared is
     * set by clear() so that later frames are not shown.
     */
    private boolean isRunning = false;
    private boolean isLoadPending = false;
    private boolean isCleared;

    public GifFrameLoader(Context context, FrameCallback listener, GifDecoder gifDecoder, int targetWidth, int targetHeight) {
        this(listener, gifDecoder, null,
                getRequestBuilder(context, gifDecoder, targetWidth, targetHeight, Glide.get(context).getBitmapPool()));
    }

    GifFrameLoader(FrameCallback listener, GifDecoder gifDecoder, Handler handler, GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> requestBuilder) {
        if (handler == null) {
            // The default handler uses the main looper, so onFrameReady(frame) and the listener call always
            // run on the main thread.
            handler = new Handler(Looper.getMainLooper(), new FrameLoaderCallback());
        }
        this.callback = listener;
        this.gifDecoder = gifDecoder;
        this.handler = handler;
        this.requestBuilder = requestBuilder;
    }

    public void setFrameTransformation(Transformation<Bitmap> transformation) {
        if (transformation == null) {
            throw new NullPointerException("Transformation must not be null");
        }
        // Only loads started after this call use the transformation; the current frame is
        // unchanged.
        requestBuilder = requestBuilder.transform(transformation);
    }

    public void start() {
        if (isRunning) {
            return;
        }

        isRunning = true;
        isCleared = false;
        loadNextFrame();
    }

    public void stop() {
        // Only clears isRunning. A load already in flight still arrives, but loadNextFrame() then
        // returns without starting another.
        isRunning = false;
    }

    public void clear() {
        stop();
        if (current != null) {
            Glide.clear(current);
            current = null;
        }
        isCleared = true;
    }

    public Bitmap getCurrentFrame() {

        return current != null ? current.getResource() : null;
    }

    private void loadNextFrame() {
        // At most one load runs at a time, and none while stopped.
        if (!isRunning || isLoadPending) {
            return;
        }
        isLoadPending = true;
        gifDecoder.advance();
        // E.g. an uptime of 10000 and gifDecoder.getNextDelay() of 100 gives a target of 10100; the frame is posted
        // for that time even if it finishes loading sooner.
        long targetTime = SystemClock.uptimeMillis() + gifDecoder.getNextDelay();
        DelayTarget next = new DelayTarget(handler, gifDecoder.getCurrentFrameIndex(), targetTime);
        // Each FrameSignature carries a fresh random UUID, so no two of them are ever equal.
        requestBuilder.signature(new FrameSignature()).into(next);
    }

    void onFrameReady(DelayTarget frame) {
        if (isCleared) {
            // After clear(), a late frame goes straight to message 2 instead of becoming current.
            handler.obtainMessage(2, frame).sendToTarget();
        } else {
            DelayTarget toClear = current;
            current = frame;
            callback.onFrameReady(frame.index);
            // The old frame is queued only after current already points at the new one.
            if (toClear != null) {
                handler.obtainMessage(2, toClear).sendToTarget();
            }
            // isLoadPending must be cleared before loadNextFrame(), or it would return without
            // starting the next load.
            isLoadPending = false;
            loadNextFrame();
        }
    }

    private static GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> getRequestBuilder(Context context, GifDecoder gifDecoder, int targetFrameWidth, int targetFrameHeight, BitmapPool bitmapPool) {
        GifFrameResourceDecoder frameDecoder = new GifFrameResourceDecoder(bitmapPool);
        GifFrameModelLoader frameLoader = new GifFrameModelLoader();
        Encoder<GifDecoder> sourceEncoder = NullEncoder.get();
        return Glide.with(context)
                .using(frameLoader, GifDecoder.class)
                .load(gifDecoder)
                .as(Bitmap.class)
                .sourceEncoder(sourceEncoder)
                .decoder(frameDecoder)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(targetFrameWidth, targetFrameHeight);
    }

    static class FrameSignature implements Key {
        private final UUID uuid;

        public FrameSignature() {
            this(UUID.randomUUID());
        }

        FrameSignature(UUID id) {
            this.uuid = id;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof FrameSignature) {
                FrameSignature other = (FrameSignature) o;
                return other.uuid.equals(uuid);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return uuid.hashCode();
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            throw new UnsupportedOperationException("Not implemented");
        }
    }

    static class DelayTarget extends SimpleTarget<Bitmap> {
        private final Handler handler;
        private final int index;
        private final long targetTime;
        private Bitmap resource;

        public DelayTarget(Handler handler, int index, long targetTime) {
            this.handler = handler;
            this.index = index;
            this.targetTime = targetTime;
        }

        public Bitmap getResource() {
            return resource;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            this.resource = resource;
            Message msg = handler.obtainMessage(1, this);
            handler.sendMessageAtTime(msg, targetTime);
        }
    }

    // what == 1: a loaded frame is due for display; what == 2: a frame target can be released
    private class FrameLoaderCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 1 reports handled; message 2 returns false.
            boolean handled = false;
            if (msg.what == 1) {
                DelayTarget target = (DelayTarget) msg.obj;
                onFrameReady(target);
                handled = true;
            } else if (msg.what == 2) {
                DelayTarget target = (DelayTarget) msg.obj;
                Glide.clear(target);
            }
            return handled;
        }
    }

    public interface FrameCallback {
        void onFrameReady(int index);
    }
}
