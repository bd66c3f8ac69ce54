/*
 * A MutableLiveData whose observer registration, observer removal and setValue can be called from
 * any thread. On the main thread each call goes straight to the LiveData implementation. From any
 * other thread, observer changes are posted to a lazily created main-looper Handler, and setValue
 * becomes postValue. The posted helpers call the overridden methods again, which by then run on
 * the main thread and take the direct path, so calls made off the main thread take effect only
 * after they return.
 */
package tv.athena.live.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class MainThreadLiveData<T> extends MutableLiveData<T> {
    private Handler mainHandler;
    final private Object lock = new Object();

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * The Handler is created on first use; the second null check inside the lock keeps two threads
     * that both saw null from each creating one.
     */
    private Handler getMainHandler() {
        if(mainHandler == null) {
            synchronized(lock) {
                if(mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    @Override
    public void observeForever(@NonNull Observer observer) {
        if (isMainThread()) {
            super.observeForever(observer);
        } else {
            // When the call comes from a background thread, the observer is not registered yet
            // when this method returns; it is added once the main looper runs the posted task.
            getMainHandler().post(() -> observeForeverOnMain(observer));
        }
    }

    @Override
    public void removeObserver(@NonNull Observer observer) {
        if(isMainThread()) {
            super.removeObserver(observer);
        } else {
            getMainHandler().post(() -> removeObserverOnMain(observer));
        }
    }

    @Override
    public void removeObservers(@NonNull LifecycleOwner owner) {
        if(isMainThread()) {
            super.removeObservers(owner);
        } else {
            getMainHandler().post(() -> removeObserversOnMain(owner));
        }
    }

    /**
     * Runs on the main thread, so the call to observeForever takes the direct branch instead of
     * posting again.
     */
    private void observeForeverOnMain(Observer observer) {
        observeForever(observer);
    }

    private void removeObserverOnMain(Observer observer) {
        removeObserver(observer);
    }

    private void removeObserversOnMain(LifecycleOwner owner) {
        removeObservers(owner);
    }

    @Override
    public void setValue(T value) {
        if (isMainThread()) {
            super.setValue(value);
        } else {
            // postValue hands the value to the main thread later, and if several values are posted
            // before it runs, observers see only the last one, for example 1, 2, 3 posted in a row
            // yield only 3.
            postValue(value);
        }
    }
}
