// Stand-in for the Play services Cast framework SessionManager: listeners are kept,
// but no session ever starts.
package com.google.android.gms.cast.framework;

import java.util.concurrent.CopyOnWriteArrayList;

public class SessionManager {
    private final CopyOnWriteArrayList<SessionManagerListener<?>> listeners = new CopyOnWriteArrayList<>();

    /** always none */
    public CastSession getCurrentCastSession() {
        return null;
    }

    /** there is none to end */
    public void endCurrentSession(boolean stopCasting) {
    }

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.addIfAbsent(listener);
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }
}
