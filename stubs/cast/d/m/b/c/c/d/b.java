// Stand-in for the Play services Cast framework CastContext (shrunk d.m.b.c.c.d.b). No receiver device is
// ever found here, so its session manager never has a session.
package d.m.b.c.c.d;

import android.content.Context;

public class b {
    private static b instance;
    private final j sessionManager = new j();

    private b() {
    }

    /** getSharedInstance */
    public static synchronized b c(Context context) {
        if (instance == null) instance = new b();
        return instance;
    }

    /** getSessionManager */
    public j b() {
        return sessionManager;
    }
}
