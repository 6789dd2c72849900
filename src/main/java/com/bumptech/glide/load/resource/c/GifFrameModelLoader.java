package com.bumptech.glide.load.resource.c;

import com.bumptech.glide.Priority;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

/**
 * The data of a frame load is the decoder itself: its fetcher hands the decoder straight back,
 * identified by the frame it stands on.
 */
class GifFrameModelLoader implements ModelLoader<GifDecoder, GifDecoder> {
    @Override
    public DataFetcher<GifDecoder> getResourceFetcher(final GifDecoder model, int width, int height) {
        return new DataFetcher<GifDecoder>() {
            @Override
            public GifDecoder loadData(Priority priority) {
                return model;
            }

            @Override
            public void cleanup() {
            }

            @Override
            public String getId() {
                return String.valueOf(model.getCurrentFrameIndex());
            }

            @Override
            public void cancel() {
            }
        };
    }
}
