/*
 * Keeps a hash map and notifies observers, grouped by owner, around each put and remove. Each
 * change sends a before callback to every observer, applies the map change, then sends an after
 * callback plus onChanged carrying the backing map. A put on an existing key is carried out as a
 * full removal followed by an insertion. All callbacks run synchronously on the calling thread.
 */
package tv.athena.live.streambase.observables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ObservableMap<KeyType, ValueType> {

  public static HashMap valuesOf(ObservableMap aObservableMap) {
    return aObservableMap.values;
  }

  public interface Iterator<InnerKey, InnerValue> {
    void accept(MapObserver<InnerKey, InnerValue> mapObserver);
  }

  private HashMap<KeyType, ValueType> values = new HashMap<>();
  private HashMap<Object, ArrayList<MapObserver<KeyType, ValueType>>> observersByGroup = new HashMap<>();

  private void forEachObserver(Iterator<KeyType, ValueType> iterator) {
    for (ArrayList<MapObserver<KeyType, ValueType>> group : observersByGroup.values()) {
      for (MapObserver<KeyType, ValueType> mapObserver : group) {
        iterator.accept(mapObserver);
      }
    }
  }

  public void clear() {
    // Keys are copied to an array first because remove changes the key set. Iterating the key set
    // directly would throw ConcurrentModificationException.
    Object[] keys = values.keySet().toArray();
    for (Object obj : keys) {
      @SuppressWarnings("unchecked") KeyType key = (KeyType)obj;
      remove(key);
    }
  }

  /**
   * Replacing a key yields two rounds. For example, put("a", 2) over ("a", 1) first sends
   * onRemoving and onRemoved for 1 and an onChanged without "a". It then sends onAdding and
   * onAdded for 2 and a second onChanged.
   */
  public void put(KeyType key, ValueType value) {
    if (this.values.containsKey(key)) {
      remove(key);
    }
    forEachObserver(new Iterator<KeyType, ValueType>() {
      @Override
      public void accept(MapObserver<KeyType, ValueType> mapObserver) {
        mapObserver.onAdding(key, value);
      }
    });
    values.put(key, value);
    forEachObserver(new Iterator<KeyType, ValueType>() {
      @Override
      public void accept(MapObserver<KeyType, ValueType> mapObserver) {
        mapObserver.onAdded(key, value);
        mapObserver.onChanged(ObservableMap.valuesOf(ObservableMap.this));
      }
    });
  }

  public static abstract class MapObserver<InnerKey, InnerValue> {
    public void onAdded(InnerKey key, InnerValue value) {

    }

    public void onRemoved(InnerKey key, InnerValue value) {

    }

    public void onChanged(Map<InnerKey, InnerValue> values) {

    }

    public void onAdding(InnerKey key, InnerValue value) {

    }

    public void onRemoving(InnerKey key, InnerValue value) {

    }
  }

  public void observe(Object owner, Boolean initNotify,MapObserver<KeyType, ValueType> observer) {
    ArrayList<MapObserver<KeyType, ValueType>> observers = observersByGroup.get(owner);
    if (observers == null) {
      observers = new ArrayList<>();
      observersByGroup.put(owner, observers);
    }
    observers.add(observer);
    if (initNotify) {
      // Passes the backing map itself, so the observer sees later changes through it.
      observer.onChanged(this.values);
    }
  }

  /**
   * 移除一个item
   */
  public void remove(final KeyType key) {
    // An absent key is not skipped: observers still receive both rounds of callbacks, with a null
    // item.
    final ValueType item = values.get(key);
    forEachObserver(new Iterator<KeyType, ValueType>() {
      @Override
      public void accept(MapObserver<KeyType, ValueType> mapObserver) {
        mapObserver.onRemoving(key, item);
      }
    });
    values.remove(key);
    forEachObserver(new Iterator<KeyType, ValueType>() {
      @Override
      public void accept(MapObserver<KeyType, ValueType> mapObserver) {
        mapObserver.onRemoved(key, item);
        mapObserver.onChanged(ObservableMap.valuesOf(ObservableMap.this));
      }
    });
  }

  /**
   * key是否存在
   */
  public Boolean containsKey(KeyType key) {
    // Tests the stored value rather than the key, so a key mapped to null reports false.
    return values.get(key) != null;
  }

  /**
   * 根据key取得Item
   */
  public ValueType get(KeyType key) {
    return values.get(key);
  }

  public Set<KeyType> keySet() {
    return values.keySet();
  }

  public int size() {
    return values.size();
  }

  public void removeGroup(Object owner) {
    observersByGroup.remove(owner);
  }

  public Collection<ValueType> valueCollection() {
    return values.values();
  }
}
