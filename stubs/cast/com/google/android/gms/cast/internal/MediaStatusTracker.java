// Stand-in for the Play services Cast internal media status tracker: the last status, the stream duration,
// and approximateStreamPosition(rate, position, duration) that extrapolates a position.
package com.google.android.gms.cast.internal;

import android.os.SystemClock;

import com.google.android.gms.cast.MediaStatus;

public class MediaStatusTracker {
    public long streamDuration;
    public MediaStatus mediaStatus;
    public long updatedAt = SystemClock.elapsedRealtime();

    public long approximateStreamPosition(double rate, long position, long duration) {
        long value = position + (long) ((SystemClock.elapsedRealtime() - updatedAt) * rate);
        if (duration > 0 && value > duration) value = duration;
        return Math.max(value, 0L);
    }
}
