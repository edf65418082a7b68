// Stand-in for the Play services Cast framework image loader (shrunk d.m.b.c.c.d.n.f.a): c(uri) loads a
// bitmap with Glide at the hinted size and hands it to the callback g; a() cancels.
package d.m.b.c.c.d.n.f;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.cast.framework.media.ImageHints;

public class a {
    public interface Callback {
        void a(Bitmap bitmap);
    }

    private final Context context;
    private final ImageHints hints;
    private CustomTarget<Bitmap> target;
    public Callback g;

    public a(Context context, ImageHints hints) {
        this.context = context;
        this.hints = hints;
    }

    public void c(Uri uri) {
        a();
        int w = hints.getWidthInPixels() > 0 ? hints.getWidthInPixels() : CustomTarget.SIZE_ORIGINAL;
        int h = hints.getHeightInPixels() > 0 ? hints.getHeightInPixels() : CustomTarget.SIZE_ORIGINAL;
        target = Glide.with(context).asBitmap().load(uri).into(new CustomTarget<Bitmap>(w, h) {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (g != null) g.a(bitmap);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public void a() {
        if (target != null) Glide.with(context).clear(target);
        target = null;
    }
}
