// Stand-in for ExoPlayer 2.12 DefaultAllocator: counts a target size, allocates nothing.
package com.google.android.exoplayer2.upstream;

/**
 * Nothing is ever allocated, so getTotalBytesAllocated always returns zero, unlike ExoPlayer's
 * allocator.
 */
public final class DefaultAllocator implements Allocator {
    public final boolean trimOnReset;
    public final int individualAllocationSize;
    private int targetBufferSize;
    private int allocatedBytes;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }

    public synchronized void reset() {
        if (trimOnReset) setTargetBufferSize(0);
    }

    public synchronized void setTargetBufferSize(int targetBufferSize) {
        this.targetBufferSize = targetBufferSize;
    }

    public synchronized int getTargetBufferSize() {
        return targetBufferSize;
    }

    @Override
    public synchronized int getTotalBytesAllocated() {
        return allocatedBytes;
    }
}
