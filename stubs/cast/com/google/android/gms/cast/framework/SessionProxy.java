// Stand-in for the Play services Cast framework session proxy that Session calls.
package com.google.android.gms.cast.framework;

import android.os.RemoteException;

public interface SessionProxy {
    boolean isConnecting() throws RemoteException;
}
