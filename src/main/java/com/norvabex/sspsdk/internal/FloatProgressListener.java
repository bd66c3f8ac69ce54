/*
 * Forwards float progress values to the owner's progressListener, if one is set at the time of
 * each call.
 */
package com.norvabex.sspsdk.internal;

public final class FloatProgressListener implements VolumeListener {
    public final ScheduledView owner;

    public FloatProgressListener(ScheduledView owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(Object value) {
        AdListenerAdapter listener = owner.progressListener;
        if (listener != null) {
            // The value must be a Float; it is unboxed only when a listener exists.
            float position = (Float) value;
            listener.onProgress(position);
        }
    }
}
