// Stand-in for ExoPlayer 2.12 DataSource and DataSource.Factory.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
