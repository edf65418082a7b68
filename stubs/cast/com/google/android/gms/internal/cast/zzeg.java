// Stand-in for the Play services Cast internal media-options holder (zzeg): zzb wraps the options,
// zzfu gives them back.
package com.google.android.gms.internal.cast;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

public final class zzeg {
    private final CastMediaOptions options;

    private zzeg(CastMediaOptions options) {
        this.options = options;
    }

    public static zzeg zzb(CastMediaOptions options) {
        return options == null ? null : new zzeg(options);
    }

    public CastMediaOptions zzfu() {
        return options;
    }
}
