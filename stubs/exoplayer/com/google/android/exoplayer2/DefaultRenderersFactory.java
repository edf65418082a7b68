// Stand-in for ExoPlayer 2.12 DefaultRenderersFactory: no renderers are built.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
