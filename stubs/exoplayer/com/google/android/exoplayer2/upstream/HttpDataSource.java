// Stand-in for ExoPlayer 2.12 HttpDataSource and its RequestProperties.
package com.google.android.exoplayer2.upstream;

import java.util.HashMap;
import java.util.Map;

/**
 * Its getSnapshot gives a mutable copy, where ExoPlayer's snapshot is unmodifiable.
 */
public interface HttpDataSource extends DataSource {
    void setRequestProperty(String name, String value);

    final class RequestProperties {
        private final Map<String, String> properties = new HashMap<>();

        public synchronized void set(Map<String, String> values) {
            properties.putAll(values);
        }

        public synchronized Map<String, String> getSnapshot() {
            return new HashMap<>(properties);
        }
    }
}
