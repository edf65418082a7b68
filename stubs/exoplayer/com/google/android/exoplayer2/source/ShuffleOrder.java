// Stand-in for ExoPlayer 2.12 ShuffleOrder and DefaultShuffleOrder.
package com.google.android.exoplayer2.source;

import java.util.Random;

public interface ShuffleOrder {
    int[] getOrder();

    final class DefaultShuffleOrder implements ShuffleOrder {
        private final int[] shuffled;

        /** The given indices are the shuffled order itself. */
        public DefaultShuffleOrder(int[] shuffledIndices, Random random) {
            this.shuffled = shuffledIndices.clone();
        }

        @Override
        public int[] getOrder() {
            return shuffled.clone();
        }
    }
}
