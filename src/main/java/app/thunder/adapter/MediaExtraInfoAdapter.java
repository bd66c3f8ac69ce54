/*
 * Bridges the SDK's media extra-info callback to an IAthThunderMediaExtraInfoCallback. Raw
 * extra-info bytes and send-failure statuses go straight through. The mix audio and mix video
 * lists are rebuilt element by element into the AthThunderEventHandler types via
 * ThunderEventConverters before delivery. Each forwarding method first checks for a null callback.
 */
package app.thunder.adapter;

import com.pelmezo.livesdk.IThunderMediaExtraInfoCallback;
import com.pelmezo.livesdk.ThunderEventHandler;
import com.pelmezo.livesdk.l_2;
import tv.athena.live.streambase.services.utils.FP;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.thunder.compat.ThunderEventConverters;
import tv.athena.live.thunderapi.AthThunderEventHandler;
import tv.athena.live.thunderapi.callback.IAthThunderMediaExtraInfoCallback;

public class MediaExtraInfoAdapter implements IThunderMediaExtraInfoCallback {

    /**
     * Fixed at construction and may be null, in which case the forwarding methods return without
     * doing anything.
     */
    private IAthThunderMediaExtraInfoCallback extraInfoCallback;

    public MediaExtraInfoAdapter(IAthThunderMediaExtraInfoCallback callback) {
        this.extraInfoCallback = callback;
    }

    @Override
    public void onRecvMediaExtraInfo(String uid, ByteBuffer byteBuffer, int dataLen) {
        if (extraInfoCallback != null) {
            extraInfoCallback.onRecvMediaExtraInfo(uid, byteBuffer, dataLen);
        }
    }

    @Override
    public void onRecvMixAudioInfo(String uid, ArrayList<ThunderEventHandler.MixAudioInfo> list) {
        if (extraInfoCallback != null) {
            // （注意：对外输出的是ArrayList<AthThunderEventHandler.MixAudioInfo>）
            ArrayList<AthThunderEventHandler.MixAudioInfo> results;
            // The observer always receives a freshly built list, never the incoming one. When
            // FP.empty reports the input as empty, that list is simply a new empty ArrayList.
            if (!FP.empty(list)) {
                // Sized to the input up front, which is the most it can hold since each element
                // adds at most one entry.
                results = new ArrayList<>(list.size());
                for (ThunderEventHandler.MixAudioInfo mixAudioInfo : list) {
                    // Null elements are dropped rather than converted, so the result can be
                    // shorter than the input: three entries with one null yield two converted
                    // entries.
                    if (mixAudioInfo != null) {
                        results.add(ThunderEventConverters.Companion.convertMixAudioInfo(mixAudioInfo));
                    }
                }
            } else {
                results = new ArrayList<>();
            }
            extraInfoCallback.onRecvMixAudioInfo(uid, results);
        }
    }

    @Override
    public void onRecvMixVideoInfo(String uid, ArrayList<ThunderEventHandler.MixVideoInfo> list) {
        if (extraInfoCallback != null) {
            //（注意：对外输出的是ArrayList<AthThunderEventHandler.MixVideoInfo>）
            ArrayList<AthThunderEventHandler.MixVideoInfo> results;
            // Same rules as the audio case: null entries are skipped, and an empty input still
            // produces a non-null, empty list for the observer.
            if (!FP.empty(list)) {
                results = new ArrayList<>(list.size());
                for (ThunderEventHandler.MixVideoInfo mixVideoInfo : list) {
                    if (mixVideoInfo != null) {
                        results.add(ThunderEventConverters.Companion.convertMixVideoInfo(mixVideoInfo));
                    }
                }
            } else {
                results = new ArrayList<>();
            }
            extraInfoCallback.onRecvMixVideoInfo(uid, results);
        }
    }

    @Override
    public void onRecvVideoCustomExtraInfo(String uid, ArrayList<l_2> list) {

    }

    @Override
    public void onSendMediaExtraInfoFailedStatus(int status) {
        if (extraInfoCallback != null) {
            // The failure status code is passed on unchanged, with no mapping between the two
            // interfaces.
            extraInfoCallback.onSendMediaExtraInfoFailedStatus(status);
        }
    }

    @Override
    public void onSendVideoCustomExtraInfoFailedStatus(int status) {

    }
}
