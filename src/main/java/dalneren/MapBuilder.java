package dalneren;

import java.util.HashMap;

/** Builds a mutable map from alternating keys and values: of("a", 1, "b", 2). */
public final class MapBuilder {
    private MapBuilder() {
    }

    @SafeVarargs
    public static <T> HashMap<T, T> of(T... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("keys and values must pair up");
        }
        HashMap<T, T> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
