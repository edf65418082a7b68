// Stand-in for ExoPlayer 2.12 HttpDataSource (shrunk d.m.b.b.h2.z) and its RequestProperties.
package d.m.b.b.h2;

import java.util.HashMap;
import java.util.Map;

public interface z extends m_2 {
    /** setRequestProperty */
    void c(String name, String value);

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
