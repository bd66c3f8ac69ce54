/*
 * Holds one broadcaster's live entry: the owner uid, mic slot, source, whether the video is mixed,
 * and the StreamInfo entries offered for it. The constructor trims that list to video-bearing
 * streams when audio-only ones are mixed in. It then derives the multi-source flag from the video
 * or audio info it finds. Quality lookups run the list through StreamFilters.CompositeStreamFilter
 * to keep one stream per VideoGearInfo, then sort the gears by seq. Identity rests only on uid,
 * isMix, source and the multi-source flag, so instances that differ in streams or mic number
 * compare equal.
 */
package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.live.log.Logger2;
import app.host.ServiceLocator;
import tv.athena.live.streamaudience.api.IAudienceJsonApi;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.test.TestUtil;

@Keep
public class LiveInfo implements Serializable {
    private static final String TAG = "LiveInfo";
    public final long uid;//主播ID/用户ID(房主)
    public final boolean isMix;//是不是混流(也就是不是单人直播)
    public int micNo;
    public final int source;//来源
    /**
     * Public and mutable; whenever it is replaced, updateIsMs has to be called to keep isMS, and
     * with it hashCode and equals, in step with the list.
     */
    public CopyOnWriteArrayList<StreamInfo> streamInfoList;
    private boolean isMS = false;//是不是多源

    /**
     * Creation time of this object; toString prints it, but it is not part of equals or hashCode.
     */
    public final long genMillis = System.currentTimeMillis();

    /**
     * Drops audio-only streams only when video and non-video streams are mixed. For three streams,
     * two with video and one without, the result holds the two; if all or none carry video, the
     * whole list is kept. The result is always a fresh CopyOnWriteArrayList, detached from the
     * caller's list.
     */
    private CopyOnWriteArrayList<StreamInfo> filterStreamInfo(List<StreamInfo> streamInfoList) {
        if (!FP.empty(streamInfoList)) {
            List<StreamInfo> videoStreamInfo = new ArrayList<>();//带视频的流
            List<StreamInfo> noVideoStreamInfo = new ArrayList<>();//不带视频的流
            for (StreamInfo streamInfo : streamInfoList) {
                if (streamInfo.video != null) {
                    videoStreamInfo.add(streamInfo);
                } else {
                    noVideoStreamInfo.add(streamInfo);
                }
            }
            if (FP.empty(videoStreamInfo) || FP.empty(noVideoStreamInfo)) {//全部没有视频或者全部有视频则用当前的数据
                videoStreamInfo = streamInfoList;
            }
            return new CopyOnWriteArrayList<>(videoStreamInfo);
        }
        return new CopyOnWriteArrayList<>(streamInfoList);
    }

    public LiveInfo(long uid, int micNo, int source, List<StreamInfo> streamInfoList, boolean isMix) {
        this.uid = uid;
        this.streamInfoList = filterStreamInfo(streamInfoList);
        this.isMix = isMix;
        this.micNo = micNo;
        this.source = source;
        // Must run after streamInfoList is assigned, because isMultiSource reads the filtered
        // list.
        this.isMS = isMultiSource();
    }

    /**
     * Recomputes the multi-source flag from the current streamInfoList. Since isMS feeds hashCode
     * and equals, calling this on an instance already held in a hash set changes the bucket that
     * set would look in.
     */
    public void updateIsMs() {
        isMS = isMultiSource();
    }

    public BuzInfo getBuzInfo() {
        // An empty list and a first stream without video both yield BuzInfo(-1, -1).
        if (FP.empty(streamInfoList)) {
            return new BuzInfo(-1, -1);
        }

        StreamInfo streamInfo = FP.first(streamInfoList);
        if (streamInfo.video != null) {
            return streamInfo.video.buzInfo;
        }

        return new BuzInfo(-1, -1);
    }

    public boolean hasVideo() {
        if (FP.empty(streamInfoList)) {
            return false;
        }

        // Only the entry FP.first returns is inspected, not the rest of the list; hasAudio below
        // follows the same rule.
        StreamInfo streamInfo = FP.first(streamInfoList);
        if (streamInfo == null || streamInfo.video == null) {
            return false;
        }

        return true;
    }

    public boolean hasAudio() {
        if (FP.empty(streamInfoList)) {
            return false;
        }

        StreamInfo streamInfo = FP.first(streamInfoList);
        if (streamInfo == null || streamInfo.audio == null) {
            return false;
        }

        return true;
    }

    public Set<VideoInfo> getVideoSet() {
        // Collects each stream's VideoInfo and skips streams without one; entries that are equal
        // by VideoInfo.equals collapse into one.
        Set<VideoInfo> videoInfos = new HashSet<>();
        if (!FP.empty(streamInfoList)) {
            for (StreamInfo streamInfo : streamInfoList) {
                if (streamInfo.video == null) {
                    continue;
                }
                videoInfos.add(streamInfo.video);
            }
        }

        return videoInfos;
    }

    public Set<AudioInfo> getAudioSet() {
        Set<AudioInfo> audioInfos = new HashSet<>();
        if (!FP.empty(streamInfoList)) {
            for (StreamInfo streamInfo : streamInfoList) {
                if (streamInfo.audio == null) {
                    continue;
                }
                audioInfos.add(streamInfo.audio);
            }
        }

        return audioInfos;
    }

    /*
    首判看看video的，在看看audio的，返回是不是多源的只看第一个（反正理论上来说都一样）
     */
    public boolean isMultiSource() {
        // 首先看看视频是不是多源，
        VideoInfo videoInfo = FP.first(getVideoSet());
        // The set comes from a HashSet, so its order follows hashing rather than the order of the
        // stream list.
        if (null != videoInfo) {
            return videoInfo.isMultSource;
        }

        // 然后再看看音频是不是多源，
        AudioInfo audioInfo = FP.first(getAudioSet());
        // Reached only when no stream carries video.
        if (null != audioInfo) {
            return audioInfo.isMultSource;
        }

        // 视频和音频都获取不出来，直接返回false。
        return false;
    }

    /**
     * @return 过滤后的流，按视频档位对应
     */
    public Map<VideoGearInfo, StreamInfo> streamsForCurrentProperties() {
        Logger2.info(TAG, "streamsForCurrentProperties() called");
        List<StreamInfo> list = filteredStreams();
        Map<VideoGearInfo, StreamInfo> maps = new HashMap<>();
        // Streams without video or without a gear are skipped. When two remaining streams share a
        // gear, the later one in iteration order replaces the earlier.
        for (StreamInfo streamInfo : list) {
            if (streamInfo.video == null || streamInfo.video.videoGearInfo == null) {
                continue;
            }
            maps.put(streamInfo.video.videoGearInfo, streamInfo);
        }

        Logger2.info(TAG, "streamsForCurrentProperties() End " + maps);
        return maps;
    }

    public List<StreamInfo> filteredStreams() {
        // Passing true lets encode-101 streams replace encode-100 streams at the same gear,
        // instead of only filling empty gears. The filter may also hand the whole list to the A/B
        // test service.
        return new StreamFilters.CompositeStreamFilter(true).apply(this.streamInfoList);
    }

    public List<VideoGearInfo> getVideoQuality() {
        Map<VideoGearInfo, StreamInfo> maps = streamsForCurrentProperties();
        Set<VideoGearInfo> qualities = maps.keySet();

        // Gears come back ordered by ascending seq.
        return sortQualities(qualities);
    }

    private List<VideoGearInfo> sortQualities(Set<VideoGearInfo> qualities) {
        List<VideoGearInfo> quaList = new ArrayList<>();
        quaList.addAll(qualities);
        // Puts the gear with the higher seq after the other: comparing seq 3 against seq 1 gives
        // 1, so the resulting order is 1, 3.
        Collections.sort(quaList, new Comparator<VideoGearInfo>() {
            @Override
            public int compare(VideoGearInfo quality, VideoGearInfo t1) {
                if (quality.seq >= t1.seq) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        return quaList;
    }

    //获取混流mic和uid对应关系
    public Map<Integer, Long> getMic2Uid() {
        // Without video on the first stream, the result is the immutable empty map, so callers
        // cannot add to it.
        if (!hasVideo()) {
            return Collections.emptyMap();
        }

        Map<Integer, Long> mic2Uid = new HashMap<>();
        if (isMix) {//混流
            // For mixed streams, the layout of the first stream supplies every pair. Params with
            // mic 0 uid 1001 and mic 1 uid 1002 give {0=1001, 1=1002}; a repeated mic keeps the
            // last uid.
            StreamInfo streamInfo = FP.first(streamInfoList);
            MixVideoLayout mixVideoLayout = streamInfo.video.mixLayout;
            if (mixVideoLayout != null) {
                List<MixVideoLayout.Params> list = mixVideoLayout.params;
                if (list != null) {
                    for (MixVideoLayout.Params p : list) {
                        mic2Uid.put(p.mic, p.uid);
                    }
                }
            }
        } else {
            // A single stream maps only this object's own micNo to uid.
            mic2Uid.put(micNo, uid);
        }
        return mic2Uid;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into 32 bits by xoring its halves, then mixes in the same fields
        // that equals compares.
        int result = (int) (uid ^ (uid >>> 32));
        result = 31 * result + (isMix ? 1 : 0);
        result = 31 * result + source;
        result = 31 * result + (isMS ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveInfo liveInfo = (LiveInfo) o;

        if (uid != liveInfo.uid) return false;
        if (isMix != liveInfo.isMix) return false;
        if (source != liveInfo.source) return false;
        return isMS == liveInfo.isMS;

    }

    public static Set<LiveInfo> generateByJson(String json, int source) {
        // Defaults realSeq to -1.
        return generateByJson(json, source, -1);
    }

    public static Set<LiveInfo> generateByJson(String json, int source, int realSeq) {
        Set<LiveInfo> liveInfoSet = null;
        try {
            // If the service is missing, the next line throws. That and any parse error are
            // logged, and the method returns null, not an empty set.
            IAudienceJsonApi jsonApi = ServiceLocator.ServiceManagerHolder.getService(IAudienceJsonApi.class);
            liveInfoSet = jsonApi.makeLiveInfo(json, source, realSeq);
        } catch (Throwable e) {
            Logger2.error(TAG, "generateByJson failed:" + e);
        }

        return liveInfoSet;
    }

    @Override
    public String toString() {
        return "LiveInfo: hashcode=" + hashCode() + ", gen millis=" + genMillis + ", uid=" + uid;
    }

    public String toStringAll() {
        // TestUtil's mode picks the output. NO_PRINT gives an empty string, and BIG_STRING_BUILDER
        // writes into a builder pre-sized from TestUtil, printing each stream through
        // StreamInfo.print. Any other mode concatenates the fields, using the list's own toString.
        switch (TestUtil.INSTANCE.getType()) {
            case NO_PRINT: {
                return "";
            }
            case BIG_STRING_BUILDER: {
                StringBuilder sb = new StringBuilder(TestUtil.INSTANCE.getBuilderCapacity());
                sb.append("hashcode=").append(this.hashCode()).append(", LiveInfo{uid=").append(uid).append(", isMix=").append(isMix)
                        .append(", micNo=").append(micNo).append(", source=").append(source).append(", isMs=").append(isMS);
                sb.append(", streamInfoList=[");
                if (!FP.empty(streamInfoList)) {
                    for (StreamInfo streamInfo : streamInfoList) {
                        if (streamInfo != null) {
                            streamInfo.print(sb);
                        } else {
                            sb.append("null info");
                        }
                        sb.append(", ");
                    }
                }
                sb.append("]").append("}");
                return sb.toString();
            }
            default: {
                return "LiveInfo{" +
                        "hashcode=" + this.hashCode() +
                        ", uid=" + uid +
                        ", isMix=" + isMix +
                        ", micNo=" + micNo +
                        ", source=" + source +
                        ", isMs=" + isMS +
                        ", streamInfoList=" + streamInfoList +
                        '}';
            }
        }
    }
}
