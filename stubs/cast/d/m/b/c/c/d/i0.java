// Stand-in for the Play services Cast framework session proxy (shrunk d.m.b.c.c.d.i0) that Session calls.
package d.m.b.c.c.d;

import android.os.RemoteException;

public interface i0 {
    boolean isConnecting() throws RemoteException;
}
