// Stand-in for Play services Ads 19.x formats.UnifiedNativeAd (shrunk d.m.b.c.a.w.h; not served
// here): a plain placeholder ad. a = destroy, b = advertiser, c = body, d = call to action,
// e = headline, f = icon, h = price, i = star rating; h.a = the loaded listener.
package d.m.b.c.a.w;

import android.graphics.drawable.Drawable;

public class h {
    public interface a {
        void a(h nativeAd);
    }

    /** The icon image; a() = its drawable. */
    public static class b {
        private final Drawable drawable;

        public b(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable a() {
            return drawable;
        }
    }

    public void a() {
    }

    public String b() {
        return null;
    }

    public String c() {
        return "";
    }

    public String d() {
        return "Open";
    }

    public String e() {
        return "Ad";
    }

    public b f() {
        return null;
    }

    public String h() {
        return null;
    }

    public Double i() {
        return null;
    }
}
