// Stand-in for ExoPlayer 2.12 DefaultHttpDataSourceFactory (shrunk d.m.b.b.h2.v_2): keeps the user agent
// and default request properties; opens no connection.
package d.m.b.b.h2;

public final class v_2 implements m_2.a {
    public final String userAgent;
    private final z.RequestProperties defaultRequestProperties = new z.RequestProperties();

    public v_2(String userAgent, g0 listener) {
        this.userAgent = userAgent;
    }

    public z.RequestProperties getDefaultRequestProperties() {
        return defaultRequestProperties;
    }
}
