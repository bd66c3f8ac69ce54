/*
 * Watches a content URI and turns music-stream volume into a fraction from 0 to 1. It notifies the
 * owner's listeners registered under the volume-change action only when the fraction differs from
 * the last one stored.
 */
package com.norvabex.sspsdk.internal;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VolumeObserver extends ContentObserver {
    public final VolumeNetworkMonitor owner;

    public VolumeObserver(VolumeNetworkMonitor volumeNetworkMonitor, Handler handler) {
        super(handler);
        this.owner = volumeNetworkMonitor;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange);

        int currentVolume = owner.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = owner.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        float volume = 0;
        // A zero maximum leaves the volume at 0 instead of dividing by zero; for example, 7 of 15
        // gives about 0.467.
        if (maxVolume > 0) {
            volume = currentVolume / maxVolume;
        }

        // Storing the new value before notifying means repeated change events at the same level
        // are ignored.
        if (owner.lastVolume != volume) {
            owner.lastVolume = volume;
            Float params = volume;
            List listenerList = (List) owner.listeners.get("android.media.VOLUME_CHANGED_ACTION");
            if (listenerList != null) {
                // Iterating over a copy lets listeners add or remove themselves during
                // notification without a ConcurrentModificationException.
                List listeners = new ArrayList(listenerList);
                Iterator iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    OnValueChangedListener listener = (OnValueChangedListener) iterator.next();
                    listener.onValueChanged(params);
                }
            }
        }
    }
}
