// Stand-in for ExoPlayer 2.12 Allocator.
package com.google.android.exoplayer2.upstream;

public interface Allocator {
    int getTotalBytesAllocated();
}
