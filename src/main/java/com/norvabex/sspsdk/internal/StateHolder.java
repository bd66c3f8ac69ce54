/*
 * Process-wide state value, starting at -1, and a timestamp shared through one lazily created
 * instance; getInstance uses double-checked locking on the volatile field.
 */
package com.norvabex.sspsdk.internal;

public final class StateHolder {

    public int state = -1;
    public long timestamp = 0;
    /** 单例 */
    public static volatile StateHolder instance;

    public static StateHolder getInstance() {
        if (instance != null)  {
            return instance;
        }
        synchronized(StateHolder.class) {
            if (instance == null)
                instance = new StateHolder();
        }
        return instance;
    }

}
