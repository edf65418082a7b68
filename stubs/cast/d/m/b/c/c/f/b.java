// Stand-in for the Play services Cast internal Logger (shrunk d.m.b.c.c.f.b): formats to android.util.Log.
package d.m.b.c.c.f;

import android.util.Log;

import java.util.Locale;

public class b {
    private final String tag;

    public b(String tag) {
        this.tag = tag;
    }

    /** debug */
    public void a(String format, Object... args) {
        Log.d(tag, String.format(Locale.ROOT, format, args));
    }

    /** error with cause */
    public void b(Throwable t, String format, Object... args) {
        Log.e(tag, String.format(Locale.ROOT, format, args), t);
    }
}
