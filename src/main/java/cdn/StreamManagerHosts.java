package cdn;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stream-manager base URLs by app package name (ChannelStreamQueryRequest falls back to the
 * production host for a package not listed). The system property "stream.manager.host" maps every
 * package that has no entry of its own to that base URL, e.g. a local stand-in server.
 */
public class StreamManagerHosts {
    private static final Map<String, String> HOSTS = new ConcurrentHashMap<String, String>() {
        @Override
        public String get(Object key) {
            String value = super.get(key);
            if (value == null) {
                value = System.getProperty("stream.manager.host");
            }
            return value;
        }
    };

    public static Map<String, String> getHostMap() {
        return HOSTS;
    }
}
