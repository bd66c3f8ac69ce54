package com.norvabex.sspsdk.internal;

/**
 * Told the media volume (Float 0..1) when it changes.
 */
public interface VolumeListener extends OnValueChangedListener {
    void onProgress(Object value);

    @Override
    default void onValueChanged(Object value) {
        onProgress(value);
    }
}
