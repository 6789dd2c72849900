/*
 * Serves as the decoder in GifFrameLoader's frame request: the model loader hands over the
 * GifDecoder itself, and decode takes the frame from it.
 */
package com.bumptech.glide.load.resource.c;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Decodes the decoder's next frame into a bitmap resource that returns to the pool.
 */
class GifFrameResourceDecoder implements ResourceDecoder<GifDecoder, Bitmap> {
    private final BitmapPool bitmapPool;

    public GifFrameResourceDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(GifDecoder source, int width, int height) {
        // Width and height are ignored, so the bitmap keeps the size that getNextFrame produces,
        // and it is wrapped so that it goes back to bitmapPool.
        return BitmapResource.obtain(source.getNextFrame(), bitmapPool);
    }

    @Override
    public String getId() {
        return "GifFrameDecoder";
    }
}
