// Stand-in for the Play services Cast framework CastSession. None is ever created
// by the stand-in session manager.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {
    private double volume;

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isConnecting() {
        return false;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return null;
    }

    public CastDevice getCastDevice() {
        return null;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getVolume() {
        return volume;
    }
}
