/*
 * Single callback carrying a value, request state and result code.
 */
package com.platform.riskcontrol.sdk.core;

public interface ResultCallback<T> {
    void onResult(T value, T reqState, int resultCode);
}
