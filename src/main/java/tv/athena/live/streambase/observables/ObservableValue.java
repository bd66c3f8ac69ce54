/*
 * Holds one value and notifies observers when setValue replaces it, calling onPreChange on each
 * before the assignment and onChanged after it. Each observer carries a dispatcher chosen at
 * registration. The dispatcher either runs the callback inline or, in the main-thread variant,
 * posts it to the Android main looper when called from another thread. Observers are kept in one
 * flat list used for notification and in a per-group list, so a whole group can be dropped at
 * once. Each observer also remembers its own group list so removeObserver can find it.
 */
package tv.athena.live.streambase.observables;

import app.live.log.Logger2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.athena.live.streambase.threading.Dispatcher;

public class ObservableValue<ValueType> {

  public static abstract class ValueObserver<InnerType> {

    /**
     * 内部值改变前, 回调新值
     */
    public void onPreChange(InnerType oldValue, InnerType newValue) {}

    /**
     * 内部值改变后, 回调当前值以及新值
     * @param isFirst 是不是第一次回调
     */
    public void onChanged(boolean isFirst, InnerType oldValue, InnerType newValue) {}

    /**
     * The list that addObserver put this observer into. removeObserver uses it to unlink the
     * observer without looking up its group.
     */
    private List<ValueObserver<InnerType>> group;
    /**
     * Set by addObserver and used to deliver every callback to this observer.
     */
    private Dispatcher dispatcher;

    public static Dispatcher setDispatcher(ValueObserver mValueObserver, Dispatcher aDispatcher) {
      mValueObserver.dispatcher = aDispatcher;
      return aDispatcher;
    }

    public static Dispatcher getDispatcher(ValueObserver mValueObserver) {
      return mValueObserver.dispatcher;
    }


    public static List setGroup(ValueObserver mValueObserver, List aGroup) {
      mValueObserver.group = aGroup;
      return aGroup;
    }

    public static List getGroup(ValueObserver mValueObserver) {
      return mValueObserver.group;
    }

  }

  private static final String TAG = "ObservableValue";

  private static Handler mainHandler = new Handler(Looper.getMainLooper());

  private static Dispatcher directDispatcher = new Dispatcher()
  {
    @Override
    public void dispatch(Runnable runnable) {
      runnable.run();
    }
  };

  /**
   * Runs inline when already on the main thread. Otherwise it queues the callback on the main
   * handler, so the callback runs after the caller returns.
   */
  private static Dispatcher mainThreadDispatcher = new Dispatcher()
  {
    @Override
    public void dispatch(Runnable r) {
      if (Looper.myLooper() == Looper.getMainLooper()) {
        r.run();
      }
      else {
        ObservableValue.getMainHandler().post(r);
      }
    }
  };

  private Map<Object, List<ValueObserver<ValueType>>> groups = new HashMap<Object, List<ValueObserver<ValueType>>>();
  /**
   * Flat list of all observers across every group, including nullGroup. setValue notifies from
   * this list.
   */
  private List<ValueObserver<ValueType>> observers = new ArrayList<ValueObserver<ValueType>>();
  private ValueType value;
  /**
   * Holds observers registered with a null group. groups never gets a null key, so removeGroup
   * cannot reach these observers and only removeObserver removes them.
   */
  private List<ValueObserver<ValueType>> nullGroup = new ArrayList<ValueObserver<ValueType>>();

  public ObservableValue(ValueType value) {
    this.value = value;
  }

  private String describe(List<ValueObserver<ValueType>> observerList, String group) {
    StringBuilder builder = new StringBuilder("{").append(group).append(": ".concat(String.valueOf(
      observerList.size()))).append("}");
    return builder.toString();
  }

  public static Handler getMainHandler() {
    return mainHandler;
  }

  public static Object valueOf(ObservableValue aObservableValue) {
    return aObservableValue.value;
  }

  public void addObserverOnMain(Object group, boolean isCallNow, ValueObserver<ValueType> observer) {
    this.addObserver(group, isCallNow, mainThreadDispatcher, observer);
  }

  public void addObserverDirect(Object group, boolean isCallNow, ValueObserver<ValueType> observer) {
    this.addObserver(group, isCallNow, directDispatcher, observer);
  }

  public void addObserver(Object group, boolean isCallNow, Dispatcher aDispatcher,
                          final ValueObserver<ValueType> observer) {
    // A null dispatcher falls back to inline delivery.
    ValueObserver.setDispatcher(observer, (aDispatcher == null) ? directDispatcher : aDispatcher);
    List<ValueObserver<ValueType>> observerList;
    if (group == null) {
      observerList = this.nullGroup;
    } else {
      observerList = groups.get(group);
      if (observerList == null) {
        observerList = new ArrayList<>();
        groups.put(group, observerList);
      }
    }

    ValueObserver.setGroup(observer, observerList);
    observerList.add(observer);
    observers.add(observer);
    if (isCallNow) {
      // The runnable reads the value when it runs, not when it is queued. A posted first call
      // therefore reports the value current at that moment, passed as both old and new.
      ValueObserver.getDispatcher(observer).dispatch(new Runnable() {
        @Override
        @SuppressWarnings("unchecked")
        public void run() {
          observer.onChanged(true, (ValueType) ObservableValue.valueOf(ObservableValue.this),
            (ValueType) ObservableValue.valueOf(ObservableValue.this));
        }
      });
    }
  }

  public ValueType getValue() {
    return this.value;
  }

  public void setSilently(ValueType valueType) {
    // Compares by reference, like setValue, and changes the value without any callback.
    if (valueType == this.value) {
      Logger2.info(TAG, "onlySave() called with: oldValue = ["
        + this.value + "]" + valueType + "[" + valueType + "]");
      return;
    }

    this.value = valueType;
  }

  /**
   * 设置值, 通知所有观察者
   */
  public void setValue(final ValueType newValue) {
    // Reference comparison: an equal but distinct object still notifies, while setting the same
    // instance only logs.
    if (newValue == this.value) {
      Logger2.debug(TAG, "set() called with: oldValue = ["
        + this.value + "]" + newValue + "[" + newValue + "]");
      return;
    }

    // Takes a snapshot so observers added or removed inside a callback do not affect this round.
    List<ValueObserver<ValueType>> currentObservers = new ArrayList<>(this.observers);

    final ValueType oldValue = this.value;

    // With the direct dispatcher, every onPreChange runs before the assignment, so getValue there
    // still returns the old value. A posted call may run after the assignment and see the new
    // value through getValue, but its captured arguments stay correct.
    for(final ValueObserver<ValueType> observer : currentObservers) {
      final Dispatcher dispatcher = ValueObserver.getDispatcher(observer);
      dispatcher.dispatch(new Runnable() {
        @Override
        public void run() {
          observer.onPreChange(oldValue, newValue);
        }
      });
    }

    this.value = newValue;

    for(final ValueObserver<ValueType> observer : currentObservers) {
      final Dispatcher dispatcher = ValueObserver.getDispatcher(observer);
      dispatcher.dispatch(new Runnable() {
        @Override
        public void run() {
          observer.onChanged(false, oldValue, newValue);
        }
      });
    }
  }

  public void removeGroup(Object aGroup) {
    List<ValueObserver<ValueType>> observerList = this.groups.get(aGroup);
    if (observerList == null) return;

    // Also removes the group's observers from the flat list, so they stop receiving setValue
    // callbacks.
    this.observers.removeAll(observerList);
    observerList.clear();
    groups.remove(aGroup);
  }

  public void removeObserver(ValueObserver<ValueType> aObserver) {
    List<ValueObserver<ValueType>> observerList = ValueObserver.getGroup(aObserver);
    observerList.remove(aObserver);
    this.observers.remove(aObserver);
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("ObservableValue{");
    sb.append("groups=").append(groups);
    sb.append(", observers=").append(observers);
    sb.append(", value=").append(value);
    sb.append(", nullGroup=").append(nullGroup);
    sb.append('}');
    return sb.toString();
  }
}
