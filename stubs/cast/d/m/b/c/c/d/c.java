// Stand-in for the Play services Cast framework CastSession (shrunk d.m.b.c.c.d.c). None is ever created
// by the stand-in session manager.
package d.m.b.c.c.d;

import com.google.android.gms.cast.CastDevice;

public class c extends i {
    private double volume;

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public boolean isConnecting() {
        return false;
    }

    /** getRemoteMediaClient */
    public d.m.b.c.c.d.n.d_2 k() {
        return null;
    }

    /** getCastDevice */
    public CastDevice j() {
        return null;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getVolume() {
        return volume;
    }
}
