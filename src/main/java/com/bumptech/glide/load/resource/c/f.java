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
class f {
    private final Handler c;
    private GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> f_3;
    private final GifDecoder b;
    private final b a_4;
    /**
     * Frame currently shown; null before the first frame arrives and after c().
     */
    private a g;
    /**
     * d means loading is running, e means a load is in flight, and h is set by c() so that later
     * frames are not shown.
     */
    private boolean d = false;
    private boolean e = false;
    private boolean h;

    public f(Context context, b listener, GifDecoder gifDecoder, int targetWidth, int targetHeight) {
        this(listener, gifDecoder, null,
                a(context, gifDecoder, targetWidth, targetHeight, Glide.get(context).getBitmapPool()));
    }

    f(b listener, GifDecoder gifDecoder, Handler handler, GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> requestBuilder) {
        if (handler == null) {
            // The default handler uses the main looper, so a(frame) and the listener call always
            // run on the main thread.
            handler = new Handler(Looper.getMainLooper(), new c());
        }
        this.a_4 = listener;
        this.b = gifDecoder;
        this.c = handler;
        this.f_3 = requestBuilder;
    }

    public void a(Transformation<Bitmap> transformation) {
        if (transformation == null) {
            throw new NullPointerException("Transformation must not be null");
        }
        // Only loads started after this call use the transformation; the current frame is
        // unchanged.
        f_3 = f_3.transform(new Transformation[]{transformation});
    }

    public void a() {
        if (d) {
            return;
        }

        d = true;
        h = false;
        e();
    }

    public void b() {
        // Only clears d. A load already in flight still arrives, but e() then returns without
        // starting another.
        d = false;
    }

    public void c() {
        b();
        if (g != null) {
            Glide.clear(g);
            g = null;
        }
        h = true;
    }

    public Bitmap d() {

        return g != null ? g.b_() : null;
    }

    private void e() {
        // At most one load runs at a time, and none while stopped.
        if (!d || e) {
            return;
        }
        e = true;
        b.advance();
        // E.g. an uptime of 10000 and b.getNextDelay() of 100 gives a target of 10100; the frame is posted
        // for that time even if it finishes loading sooner.
        long targetTime = SystemClock.uptimeMillis() + b.getNextDelay();
        a next = new a(c, b.getCurrentFrameIndex(), targetTime);
        // Each d carries a fresh random UUID, so no two d instances are ever equal.
        f_3.signature(new d()).into(next);
    }

    void a(a frame) {
        if (h) {
            // After c(), a late frame goes straight to message 2 instead of becoming g.
            c.obtainMessage(2, frame).sendToTarget();
        } else {
            a toClear = g;
            g = frame;
            a_4.b(frame.b);
            // The old frame is queued only after g already points at the new one.
            if (toClear != null) {
                c.obtainMessage(2, toClear).sendToTarget();
            }
            // e must be cleared before e(), or e() would return without starting the next load.
            e = false;
            e();
        }
    }

    private static GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> a(Context context, GifDecoder gifDecoder, int targetFrameSize, int targetFrameHeight, BitmapPool bitmapPool) {
        h frameDecoder = new h(bitmapPool);
        g decoder = new g();
        Encoder<GifDecoder> transformation = NullEncoder.get();
        return Glide.with(context)
                .using(decoder, GifDecoder.class)
                .load(gifDecoder)
                .as(Bitmap.class)
                .sourceEncoder(transformation)
                .decoder(frameDecoder)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(targetFrameSize, targetFrameHeight);
    }

    static class d implements Key {
        private final UUID a;

        public d() {
            this(UUID.randomUUID());
        }

        d(UUID id) {
            this.a = id;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof d) {
                d other = (d) o;
                return other.a.equals(a);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return a.hashCode();
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            throw new UnsupportedOperationException("Not implemented");
        }
    }

    static class a extends SimpleTarget<Bitmap> {
        private final Handler a;
        private final int b;
        private final long c;
        private Bitmap d;

        public a(Handler handler, int index, long targetTime) {
            this.a = handler;
            this.b = index;
            this.c = targetTime;
        }

        public Bitmap b_() {
            return d;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            this.d = resource;
            Message msg = a.obtainMessage(1, this);
            a.sendMessageAtTime(msg, c);
        }
    }

    // what == 1: a loaded frame is due for display; what == 2: a frame target can be released
    private class c implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 1 reports handled; message 2 returns false.
            boolean handled = false;
            if (msg.what == 1) {
                a target = (a) msg.obj;
                a(target);
                handled = true;
            } else if (msg.what == 2) {
                a target = (a) msg.obj;
                Glide.clear(target);
            }
            return handled;
        }
    }

    public interface b {
        void b(int index);
    }
}
