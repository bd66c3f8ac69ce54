package app.tracing;

import java.util.Iterator;
import java.util.Map;

/**
 * Abstraction for textual key/values.
 */

public interface TextMap extends Iterable<Map.Entry<String, String>> {

    /**
     * Yields the stored pairs, and put adds pairs, so one carrier both reads and writes.
     */
    @Override
    Iterator<Map.Entry<String, String>> iterator();

    /**
     * Add tag key/value pair
     *
     * @param key   the key
     * @param value the value
     */
    void put(String key, String value);

}
