package com.norvabex.sspsdk.internal;

/**
 * Told a new value of something watched (network: Boolean wifi; volume: Float 0..1).
 */
public interface OnValueChangedListener {
    void onValueChanged(Object value);
}
