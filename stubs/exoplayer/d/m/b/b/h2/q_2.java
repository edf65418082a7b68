// Stand-in for ExoPlayer 2.12 DefaultAllocator (shrunk d.m.b.b.h2.q_2): counts a target size, allocates nothing.
package d.m.b.b.h2;

public final class q_2 implements d_2 {
    public final boolean a;
    public final int individualAllocationSize;
    private int targetBufferSize;
    private int allocatedBytes;

    public q_2(boolean trimOnReset, int individualAllocationSize) {
        this.a = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }

    public synchronized void reset() {
        if (a) g(0);
    }

    /** setTargetBufferSize */
    public synchronized void g(int targetBufferSize) {
        this.targetBufferSize = targetBufferSize;
    }

    public synchronized int getTargetBufferSize() {
        return targetBufferSize;
    }

    @Override
    public synchronized int f() {
        return allocatedBytes;
    }
}
