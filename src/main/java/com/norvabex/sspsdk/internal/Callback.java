/*
 * Single-method interface for an action that takes no arguments and returns nothing.
 */
package com.norvabex.sspsdk.internal;

public interface Callback {
    void invoke();
}
