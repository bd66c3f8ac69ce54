/*
 * Holds one boolean flag, fixed at construction and never changed afterward.
 */
package com.norvabex.sspsdk.internal;

public final class FlagHolder {
    public final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
