// Stand-in for ExoPlayer 2.12 DefaultDataSourceFactory (shrunk d.m.b.b.h2.t_2).
package d.m.b.b.h2;

import android.content.Context;

public final class t_2 implements m_2.a {
    public final m_2.a baseFactory;

    public t_2(Context context) {
        this(context, null, null);
    }

    public t_2(Context context, g0 listener, m_2.a baseDataSourceFactory) {
        this.baseFactory = baseDataSourceFactory;
    }
}
