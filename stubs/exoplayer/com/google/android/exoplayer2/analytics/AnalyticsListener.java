// Stand-in for ExoPlayer 2.12 AnalyticsListener and its EventTime.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
    /** The one callback the code overrides: its use shows a buffered percentage, not which library callback it is. */
    default void onBufferedPercentageChanged(EventTime eventTime, int bufferedPercentage) {}

    final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }
}
