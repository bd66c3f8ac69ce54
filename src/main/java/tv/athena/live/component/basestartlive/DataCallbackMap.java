/*
 * Implements Map by delegating each overridden call to the public HashMap callbackMap, mapping
 * keys of any type to IDataCallback values. Because the field is public, callers may also change
 * the backing map directly, and both paths see the same entries.
 */
package tv.athena.live.component.basestartlive;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import tv.athena.live.api.IDataCallback;

public class DataCallbackMap implements Map<Object, IDataCallback<?>> {

    /**
     * Final, so the map instance never changes, but being public its contents can be edited from
     * outside.
     */
    public final HashMap<Object, IDataCallback<?>> callbackMap = new HashMap<>();

    @Override
    public void clear() {
        callbackMap.clear();
    }

    @Override
    public boolean containsKey(@Nullable Object key) {
        return callbackMap.containsKey(key);
    }

    @Override
    public boolean containsValue(@Nullable Object value) {
        return callbackMap.containsValue(value);
    }

    @Nullable
    @Override
    public IDataCallback<?> get(@Nullable Object key) {
        return callbackMap.get(key);
    }

    /**
     * Returns live views of the backing map, so removing through entrySet, keySet or values
     * removes the entry itself.
     */
    @NonNull
    @Override
    public Set<Entry<Object, IDataCallback<?>>> entrySet() {
        return callbackMap.entrySet();
    }

    @Override
    public boolean isEmpty() {
        return callbackMap.isEmpty();
    }

    @NonNull
    @Override
    public Set<Object> keySet() {
        return callbackMap.keySet();
    }

    @Nullable
    @Override
    public IDataCallback<?> put(@NonNull Object key, @NonNull IDataCallback<?> value) {
        // Returns the callback previously stored for key, or null if there was none.
        return callbackMap.put(key, value);
    }

    @Override
    public void putAll(@NonNull Map<?, ? extends IDataCallback<?>> from) {
        callbackMap.putAll(from);
    }

    @Nullable
    @Override
    public IDataCallback<?> remove(@Nullable Object key) {
        return callbackMap.remove(key);
    }

    @Override
    public int size() {
        return callbackMap.size();
    }

    @NonNull
    @Override
    public Collection<IDataCallback<?>> values() {
        return callbackMap.values();
    }
}
