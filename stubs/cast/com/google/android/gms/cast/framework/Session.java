// Stand-in for the Play services Cast framework Session.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.internal.Logger;

public abstract class Session {
    public static final Logger LOGGER = new Logger("Session");

    /** the session proxy: asks this session */
    public final SessionProxy proxy = this::isConnecting;

    public abstract boolean isConnected();

    public abstract boolean isConnecting();
}
