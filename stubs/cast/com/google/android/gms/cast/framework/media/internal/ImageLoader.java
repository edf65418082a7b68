// Stand-in for the Play services Cast framework image loader: load(uri) loads a bitmap with Glide at the
// hinted size and hands it to the callback; clear() cancels.
package com.google.android.gms.cast.framework.media.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.cast.framework.media.ImageHints;

public class ImageLoader {
    public interface Callback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    private final Context context;
    private final ImageHints hints;
    private CustomTarget<Bitmap> target;
    public Callback callback;

    public ImageLoader(Context context, ImageHints hints) {
        this.context = context;
        this.hints = hints;
    }

    public void load(Uri uri) {
        clear();
        int width = hints.getWidthInPixels() > 0 ? hints.getWidthInPixels() : CustomTarget.SIZE_ORIGINAL;
        int height = hints.getHeightInPixels() > 0 ? hints.getHeightInPixels() : CustomTarget.SIZE_ORIGINAL;
        target = Glide.with(context).asBitmap().load(uri).into(new CustomTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (callback != null) callback.onBitmapLoaded(bitmap);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public void clear() {
        if (target != null) Glide.with(context).clear(target);
        target = null;
    }
}
