// Stand-in for the Play services Cast internal media status tracker (shrunk d.m.b.c.c.f.l): the last
// status (b), the stream duration (a_4), and i(rate, position, duration) that extrapolates a position.
package d.m.b.c.c.f;

import android.os.SystemClock;

import com.google.android.gms.cast.MediaStatus;

public class l {
    public long a_4;
    public MediaStatus b;
    public long updatedAt = SystemClock.elapsedRealtime();

    public long i(double rate, long position, long duration) {
        long value = position + (long) ((SystemClock.elapsedRealtime() - updatedAt) * rate);
        if (duration > 0 && value > duration) value = duration;
        return Math.max(value, 0L);
    }
}
