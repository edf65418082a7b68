// Stand-in for the Play services Cast internal Logger: formats to android.util.Log.
package com.google.android.gms.cast.internal;

import android.util.Log;

import java.util.Locale;

public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void d(String format, Object... args) {
        Log.d(tag, String.format(Locale.ROOT, format, args));
    }

    public void e(Throwable t, String format, Object... args) {
        Log.e(tag, String.format(Locale.ROOT, format, args), t);
    }
}
