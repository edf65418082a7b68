// Stand-in for ExoPlayer 2.12 ShuffleOrder (shrunk d.m.b.b.d2.n0) and DefaultShuffleOrder (n0.a).
package d.m.b.b.d2;

import java.util.Random;

public interface n0 {
    int[] getOrder();

    final class a implements n0 {
        private final int[] shuffled;

        /** The given indices are the shuffled order itself. */
        public a(int[] shuffledIndices, Random random) {
            this.shuffled = shuffledIndices.clone();
        }

        @Override
        public int[] getOrder() {
            return shuffled.clone();
        }
    }
}
