// Stand-in for the Play services Cast framework SessionManagerListener (shrunk d.m.b.c.c.d.k_2).
package d.m.b.c.c.d;

public interface k_2<T extends i> {
    void onSessionEnded(T session, int error);

    void onSessionEnding(T session);

    void onSessionResumeFailed(T session, int error);

    void onSessionStarted(T session, String sessionId);

    void onSessionResumed(T session, boolean wasSuspended);

    void onSessionResuming(T session, String sessionId);

    void onSessionStartFailed(T session, int error);

    void onSessionStarting(T session);

    void onSessionSuspended(T session, int reason);
}
