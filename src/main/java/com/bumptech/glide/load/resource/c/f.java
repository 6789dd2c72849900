package com.bumptech.glide.load.resource.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.e_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * Steps through the decoder's frames one load at a time and hands each finished frame to the
 * listener at its scheduled time.
 */
class f {
    private final Handler c;
    private e_2<com.bumptech.glide.b.a, com.bumptech.glide.b.a, Bitmap, Bitmap> f_3;
    private final com.bumptech.glide.b.a b;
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

    public f(Context context, b listener, com.bumptech.glide.b.a gifDecoder, int targetWidth, int targetHeight) {
        this(listener, gifDecoder, null,
                a(context, gifDecoder, targetWidth, targetHeight, g_2.a(context).a()));
    }

    f(b listener, com.bumptech.glide.b.a gifDecoder, Handler handler, e_2<com.bumptech.glide.b.a, com.bumptech.glide.b.a, Bitmap, Bitmap> requestBuilder) {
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

    public void a(com.bumptech.glide.load.f<Bitmap> transformation) {
        if (transformation == null) {
            throw new NullPointerException("Transformation must not be null");
        }
        // Only loads started after this call use the transformation; the current frame is
        // unchanged.
        f_3 = f_3.b(new com.bumptech.glide.load.f[]{transformation});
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
            g_2.a(g);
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
        b.a();
        // E.g. an uptime of 10000 and b.b() of 100 gives a target of 10100; the frame is posted
        // for that time even if it finishes loading sooner.
        long targetTime = SystemClock.uptimeMillis() + b.b();
        a next = new a(c, b.d(), targetTime);
        // Each d carries a fresh random UUID, so no two d instances are ever equal.
        f_3.b(new d()).a(next);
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

    private static e_2<com.bumptech.glide.b.a, com.bumptech.glide.b.a, Bitmap, Bitmap> a(Context context, com.bumptech.glide.b.a gifDecoder, int targetFrameSize, int targetFrameHeight, com.bumptech.glide.load.engine.a.c bitmapPool) {
        h frameDecoder = new h(bitmapPool);
        g decoder = new g();
        a_2 transformation = com.bumptech.glide.load.resource.a_2.b();
        return g_2.b(context)
                .a(decoder, com.bumptech.glide.b.a.class)
                .a(gifDecoder)
                .a(Bitmap.class)
                .b(transformation)
                .b(frameDecoder)
                .b(true)
                .b(DiskCacheStrategy.NONE)
                .b(targetFrameSize, targetFrameHeight);
    }

    static class d implements b_2 {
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
        public void a(MessageDigest messageDigest) {
            throw new UnsupportedOperationException("Not implemented");
        }
    }

    static class a extends com.bumptech.glide.request.b.g<Bitmap> {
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
        public void a(Bitmap resource, com.bumptech.glide.request.a.c<? super Bitmap> glideAnimation) {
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
                g_2.a(target);
            }
            return handled;
        }
    }

    public interface b {
        void b(int index);
    }
}
