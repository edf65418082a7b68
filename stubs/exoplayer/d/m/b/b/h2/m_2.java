// Stand-in for ExoPlayer 2.12 DataSource (shrunk d.m.b.b.h2.m_2) and DataSource.Factory (m_2.a).
package d.m.b.b.h2;

public interface m_2 {
    interface a {
    }
}
