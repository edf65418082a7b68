// Stand-in for ExoPlayer 2.12 TransferListener (shrunk d.m.b.b.h2.g0).
package d.m.b.b.h2;

public interface g0 {
    /** onTransferInitializing */
    void c(m_2 source, p_2 dataSpec, boolean isNetwork);
    /** onTransferStart */
    void h(m_2 source, p_2 dataSpec, boolean isNetwork);
    /** onBytesTransferred */
    void f(m_2 source, p_2 dataSpec, boolean isNetwork, int bytesTransferred);
    /** onTransferEnd */
    void d(m_2 source, p_2 dataSpec, boolean isNetwork);
}
