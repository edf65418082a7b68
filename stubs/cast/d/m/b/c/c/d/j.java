// Stand-in for the Play services Cast framework SessionManager (shrunk d.m.b.c.c.d.j): listeners are kept,
// but no session ever starts.
package d.m.b.c.c.d;

import java.util.concurrent.CopyOnWriteArrayList;

public class j {
    private final CopyOnWriteArrayList<k_2<?>> listeners = new CopyOnWriteArrayList<>();

    /** getCurrentCastSession: always none */
    public c c() {
        return null;
    }

    /** endCurrentSession: there is none to end */
    public void b(boolean stopCasting) {
    }

    /** addSessionManagerListener */
    public <T extends i> void a(k_2<T> listener, Class<T> sessionClass) {
        listeners.addIfAbsent(listener);
    }

    /** removeSessionManagerListener */
    public <T extends i> void e(k_2<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }
}
