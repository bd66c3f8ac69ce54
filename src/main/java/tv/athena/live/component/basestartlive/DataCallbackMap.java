package tv.athena.live.component.basestartlive;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import tv.athena.live.api.IDataCallback;

public class DataCallbackMap implements Map<Object, IDataCallback<Object>> {

    public final HashMap<Object, IDataCallback<Object>> callbackMap = new HashMap<>();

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
    public IDataCallback<Object> get(@Nullable Object key) {
        return callbackMap.get(key);
    }

    @NonNull
    @Override
    public Set<Entry<Object, IDataCallback<Object>>> entrySet() {
        // Returned sets and collections are live views of callbackMap, not copies.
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
    public IDataCallback<Object> put(@NonNull Object key, @NonNull IDataCallback<Object> value) {
        return callbackMap.put(key, value);
    }

    @Override
    public void putAll(@NonNull Map<?, ? extends IDataCallback<Object>> from) {
        callbackMap.putAll(from);
    }

    @Nullable
    @Override
    public IDataCallback<Object> remove(@Nullable Object key) {
        return callbackMap.remove(key);
    }

    @Override
    public int size() {
        return callbackMap.size();
    }

    @NonNull
    @Override
    public Collection<IDataCallback<Object>> values() {
        return callbackMap.values();
    }
}
