/*
 * Keeps an ordered list and notifies observers, registered under owner keys, around each insertion
 * and removal. Every mutation follows the same sequence: an adding or removing callback to each
 * observer, the change to the backing list, then an added or removed callback followed by
 * onChanged with the whole list. Observers are stored per owner, so removeGroup drops all of an
 * owner's observers at once. Callbacks run synchronously on the calling thread.
 */
package tv.athena.live.streambase.observables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ObservableList<ValueType> {

  public interface Iterator<InnerValue> {
    void accept(ListObserver<InnerValue> itemListObserver);
  }

  /**
   * Returns the backing list field itself. The callbacks use it to pass the live list to
   * onChanged, so observers see later changes through that reference.
   */
  public static List itemsOf(ObservableList aObservableList) {
    return aObservableList.items;
  }

  private final List<ValueType> items = new ArrayList<>();

  /**
   * Each key is the owner passed to observe, and its list keeps that owner's observers in
   * registration order. HashMap gives no order between owners.
   */
  private final HashMap<Object, ArrayList<ListObserver<ValueType>>> observersByGroup = new HashMap<>();

  /**
   * Walks every observer of every owner. If a callback registers observers or removes a group
   * during this walk, the ArrayList and HashMap iterators throw ConcurrentModificationException.
   */
  private void forEachObserver(Iterator<ValueType> iterator) {
    for (ArrayList<ListObserver<ValueType>> itemListObservers : observersByGroup.values()) {
      for (ListObserver<ValueType> itemListObserver : itemListObservers) {
        iterator.accept(itemListObserver);
      }
    }
  }

  /**
   * Goes through remove, so each item gets its own full callback round. With 3 items, each
   * observer sees three removing and removed pairs and three onChanged calls, the last one with an
   * empty list.
   */
  public void clear() {
    while(!items.isEmpty()) {
      remove(items.get(0));
    }
  }

  /**
   * onAdding fires before ArrayList.add checks the index. An index above size therefore reaches
   * onAdding and then throws, and no added callbacks follow.
   */
  public void insert(final int index, final ValueType value) {
    forEachObserver(new ObservableList.Iterator<ValueType>() {
      @Override
      public void accept(ListObserver<ValueType> itemListObserver) {
        itemListObserver.onAdding(value);
      }
    });
    items.add(index, value);
    forEachObserver(new ObservableList.Iterator<ValueType>() {
      @Override
      public void accept(ObservableList.ListObserver<ValueType> itemListObserver) {
        itemListObserver.onAdded(value);
        itemListObserver.onChanged(false, ObservableList.itemsOf(ObservableList.this));
      }
    });
  }

  public void add(final ValueType value) {
    forEachObserver(new ObservableList.Iterator<ValueType>() {
      @Override
      public void accept(ListObserver<ValueType> itemListObserver) {
        itemListObserver.onAdding(value);
      }
    });
    items.add(value);
    forEachObserver(new ObservableList.Iterator<ValueType>() {
      @Override
      public void accept(ObservableList.ListObserver<ValueType> itemListObserver) {
        itemListObserver.onAdded(value);
        itemListObserver.onChanged(false, ObservableList.itemsOf(ObservableList.this));
      }
    });
  }

  public abstract static class ListObserver<InnerValue> {
    public void onAdding(InnerValue value) {

    }

    public void onAdded(InnerValue value) {

    }

    public void onRemoving(InnerValue value) {

    }

    public void onRemoved(InnerValue value) {

    }

    public void onChanged(boolean isFirst, List<InnerValue> items) {

    }
  }

  /**
   * An observer added twice is called twice per change. With initNotify set, it gets
   * onChanged(true, items) immediately, before any mutation happens.
   */
  public void observe(final Object owner, Boolean initNotify, ListObserver<ValueType> observer) {
    ArrayList<ListObserver<ValueType>> itemListObservers = observersByGroup.get(owner);
    if (itemListObservers == null) {
      itemListObservers = new ArrayList<>();
      observersByGroup.put(owner, itemListObservers);
    }
    itemListObservers.add(observer);
    if (initNotify) {
      observer.onChanged(true, this.items);
    }
  }

  /**
   * get throws for a bad index before any callback fires.
   */
  public void removeAt(final int index) {
    final ValueType item = items.get(index);
    forEachObserver(new ObservableList.Iterator<ValueType>() {
      @Override
      public void accept(ListObserver<ValueType> itemListObserver) {
        itemListObserver.onRemoving(item);
      }
    });
    items.remove(index);
    forEachObserver(new ObservableList.Iterator<ValueType>() {
      @Override
      public void accept(ObservableList.ListObserver<ValueType> itemListObserver) {
        itemListObserver.onRemoved(item);
        itemListObserver.onChanged(false, ObservableList.itemsOf(ObservableList.this));
      }
    });
  }

  /**
   * Removes only the first occurrence that is equal under equals.
   */
  public void remove(final ValueType value) {
    if (!items.contains(value)) return;
    this.removeAt(items.indexOf(value));
  }

  @Override
  public String toString() {
    // The header shows the number of owners, not observers. An empty list gives
    // "(ObservableList[0] <empty> )". A single item follows the header directly, and two or more
    // start on a new line, with each item ending in a newline.
    StringBuilder builder =
      new StringBuilder("(ObservableList[").append(observersByGroup.size()).append("]");
    if (items.size() == 0) builder.append(" <empty> ");
    else if (items.size() > 1) builder.append("\n");
    for (ValueType item : items) {
      builder.append(item);
      builder.append("\n");
    }
    builder.append(")");
    return builder.toString();
  }

  public ValueType get(int index) {
    return items.get(index);
  }

  public Boolean contains(ValueType value) {
    return items.contains(value);
  }

  public List<ValueType> getItems() {
    return items;
  }

  public boolean isEmpty() {
    return items.isEmpty();
  }

  public int size() {
    return items.size();
  }

  public void removeGroup(final Object owner) {
    observersByGroup.remove(owner);
  }
}
