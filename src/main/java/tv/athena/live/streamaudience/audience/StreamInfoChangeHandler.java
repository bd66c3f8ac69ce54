/*
 * Looks up video details in one LiveInfo's stream list and reports them to a
 * VideoCodeRateListener. It can report the code rate of a named stream, the code rate of each gear
 * in the current stream set, or the width, height and encode value of a named stream. Both fields
 * are public and read on every call, so replacing liveInfo or listener changes what the next call
 * reports. Each method returns silently when liveInfo is null or has no streams. Otherwise it logs
 * an error instead of calling back when the listener is missing, or, for the named-stream methods,
 * when no matching video is found.
 */
package tv.athena.live.streamaudience.audience;

import app.live.log.Logger2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streamaudience.model.VideoInfo;
import tv.athena.live.streambase.services.utils.FP;

public class StreamInfoChangeHandler {
    public static final String TAG = "StreamInfoChangeHandler";
    public LiveInfo liveInfo;
    public VideoCodeRateListener listener;

    public StreamInfoChangeHandler(LiveInfo liveInfo, VideoCodeRateListener listener) {
        this.liveInfo = liveInfo;
        this.listener = listener;
    }

    /**
     * Notifies the listener of the code rate of the stream with the given name
     */
    public void sendVideoCodeRateChange(String streamName) {
        // Returns without logging or notifying when liveInfo is null or its stream list is empty.
        if (this.liveInfo == null || FP.empty(liveInfo.streamInfoList)) {
            return;
        }
        VideoInfo videoInfo = null;
        // Takes the first stream whose video name equals streamName, so later duplicates are
        // ignored; a null streamName never matches, which sends the call to the error branch.
        for (StreamInfo streamInfo : liveInfo.streamInfoList) {
            if (streamInfo.video != null && streamInfo.video.streamName.equals(streamName)) {
                videoInfo = streamInfo.video;
                break;
            }
        }

        Logger2.info(TAG, "StreamInfoChangeHandler sendVideoCodeRateChange: videoInfo=" + videoInfo);
        if (videoInfo != null && listener != null) {
            listener.onCodeRateChange(this.liveInfo, videoInfo.videoGearInfo, videoInfo.codeRate);
        } else {
            Logger2.error(TAG, "StreamInfoChangeHandler sendVideoCodeRateChange videoCodeRateListener / videoInfo is nil!");
        }
    }

    /**
     * Notifies the listener of the code rate of each gear for the current properties
     */
    public void sendVideoCodeRateList() {
        if (this.liveInfo == null || FP.empty(liveInfo.streamInfoList)) {
            return;
        }

        // Built fresh on each call and filled only from entries that carry video, so audio-only
        // gears are left out; for example, gear A with code rate 1200 and gear B with no video
        // give {A=1200}.
        Map<VideoGearInfo, Integer> videoMap = new HashMap<>();
        Map<VideoGearInfo, StreamInfo> gearStreams = liveInfo.streamsForCurrentProperties();
        Iterator<Map.Entry<VideoGearInfo, StreamInfo>> iterator = gearStreams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<VideoGearInfo, StreamInfo> entry = iterator.next();
            VideoGearInfo videoGear = entry.getKey();
            StreamInfo streamInfo = entry.getValue();
            if (streamInfo.video != null) {
                VideoInfo videoInfo = streamInfo.video;
                videoMap.put(videoGear, videoInfo.codeRate);
            }

        }

        Logger2.info(TAG, "StreamInfoChangeHandler sendVideoCodeRateList:" + videoMap);
        // Called even when videoMap ends up empty, unlike the early return above, which skips the
        // listener entirely.
        if (listener != null) {
            listener.onCodeRateList(this.liveInfo, videoMap);
        } else {
            Logger2.error(TAG, "StreamInfoChangeHandler sendVideoCodeRateList videoCodeRateListener is nil!");
        }
    }


    /**
     * Notifies the listener of the size and encode of the stream with the given name
     */
    public void sendVideoEncodeSizeChange(String streamName) {
        if (this.liveInfo == null || FP.empty(liveInfo.streamInfoList)) {
            return;
        }
        VideoInfo videoInfo = null;
        // Same first-match lookup as sendVideoCodeRateChange; the two methods differ only in which
        // VideoInfo fields reach the listener.
        for (StreamInfo streamInfo : liveInfo.streamInfoList) {
            if (streamInfo.video != null && streamInfo.video.streamName.equals(streamName)) {
                videoInfo = streamInfo.video;
                break;
            }
        }
        Logger2.info(TAG, "StreamInfoChangeHandler sendVideoEncodeSizeChange: videoInfo=" + videoInfo);
        if (videoInfo != null && listener != null) {
            listener.onEncodeSizeChange(this.liveInfo, videoInfo.width, videoInfo.height, videoInfo.encode);
        } else {
            Logger2.error(TAG, "StreamInfoChangeHandler sendVideoEncodeSizeChange videoCodeRateListener / videoInfo is nil!");
        }
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    /**
     * All three callbacks receive the handler's own liveInfo, so one listener shared by several
     * handlers can tell which live each report refers to.
     */
    public interface VideoCodeRateListener {
        void onCodeRateChange(LiveInfo liveInfo, VideoGearInfo videoGearInfo, Integer codeRate);

        void onCodeRateList(LiveInfo liveInfo, Map<VideoGearInfo, Integer> videoMap);

        void onEncodeSizeChange(LiveInfo liveInfo, int width, int height, int encode);
    }
}
