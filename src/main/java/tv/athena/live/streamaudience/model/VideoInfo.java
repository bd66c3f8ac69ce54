/*
 * Immutable description of one published video stream, combining codec and size data with
 * business, mix-layout, gear, room and line information. Identity rests on appId and streamName
 * alone, so equals and hashCode ignore every other field. clone builds a fresh tags set and calls
 * clone on buzInfo and mixLayout. It passes the remaining references, including streamLineInfo,
 * through unchanged, so the clone shares them with the original. print writes a log form into a
 * builder supplied by the caller and hands the line info to StreamLineInfo.print.
 */
package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import tv.athena.live.streambase.services.utils.FP;

@Keep
public final class VideoInfo implements Serializable, Cloneable {
    public final String appId;
    public final String streamName;
    public final int encode;
    public final int codeRate;
    public final int fps;
    public final int width;
    public final int height;
    public final int supportCDN;

    /**
     * 视频流key
     */
    public final String streamKey;

    public final String stage;
    public final boolean isMix;

    public final int source;
    public final long version;
    /**
     * 是否支持多视频源
     */
    public final boolean isMultSource;
    /**
     * Stored as given by the constructor and may be null; clone always produces a non-null set.
     */
    public final Set<String> tags;
    public final BuzInfo buzInfo;
    public final MixVideoLayout mixLayout;
    public final VideoOrigInfo videoOrigInfo;
    public final int pair;
    public final String mixToken;
    public final VideoGearInfo videoGearInfo;

    /**
     * 线路信息
     */
    public final StreamLineInfo streamLineInfo;
    public final ThunderInfo thunderInfo;

    /**
     * Parameters come in a different order from the field declarations: streamKey is third,
     * followed by version, source and isMultSource before the size fields. Callers must follow
     * this list exactly. Object arguments are stored by reference.
     */
    public VideoInfo(String appId, String streamName, String streamKey, long version, int source, boolean isMultSource, int width, int height, int supportCDN, int codeRate, int encode, int fps, int pair, BuzInfo buzInfo, MixVideoLayout mixLayout, VideoOrigInfo videoOrigInfo, boolean isMix, String stage, String mixToken, VideoGearInfo videoGearInfo, Set<String> tags, ThunderInfo thunderInfo, StreamLineInfo streamLineInfo) {
        this.appId = appId;
        this.streamName = streamName;
        this.streamKey = streamKey;
        this.source = source;
        this.version = version;
        this.codeRate = codeRate;
        this.encode = encode;
        this.fps = fps;
        this.width = width;
        this.height = height;
        this.supportCDN = supportCDN;
        this.pair = pair;
        this.buzInfo = buzInfo;
        this.mixLayout = mixLayout;
        this.videoOrigInfo = videoOrigInfo;
        this.isMix = isMix;
        this.stage = stage;
        this.mixToken = mixToken;
        this.videoGearInfo = videoGearInfo;
        this.tags = tags;
        this.isMultSource = isMultSource;
        this.thunderInfo = thunderInfo;
        this.streamLineInfo = streamLineInfo;
    }

    /**
     * Requires the exact VideoInfo class and compares appId and streamName only. Two infos for the
     * same stream that differ in codeRate, tags or line info are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != VideoInfo.class) return false;
        VideoInfo videoInfo = (VideoInfo) o;
        if (appId != null ? !appId.equals(videoInfo.appId) : videoInfo.appId != null)
            return false;
        return streamName != null ? streamName.equals(videoInfo.streamName) : videoInfo.streamName == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so it stays consistent with equals.
        int result = appId != null ? appId.hashCode() : 0;
        result = 31 * result + (streamName != null ? streamName.hashCode() : 0);
        return result;
    }

    /**
     * Unlike toString, this leaves out videoOrigInfo and writes streamLineInfo through its print
     * method, or null when it is absent.
     */
    public void print(StringBuilder sb) {
        sb.append("VideoInfo{")
                .append("appId=")
                .append(appId)
                .append(", streamName=\'")
                .append(streamName)
                .append(", codeRate=")
                .append(codeRate)
                .append(", encode=")
                .append(encode)
                .append(", fps=")
                .append(fps)
                .append(", width=")
                .append(width)
                .append(", height=")
                .append(height)
                .append(", supportCDN=")
                .append(supportCDN)
                .append(", streamKey=\'")
                .append(streamKey)
                .append(", buzInfo=")
                .append(buzInfo)
                .append(", mixLayout=")
                .append(mixLayout)
                .append(", isMix=")
                .append(isMix)
                .append(", mixtoken=")
                .append(mixToken)
                .append(", source=")
                .append(source)
                .append(", version=")
                .append(version)
                .append(", isMultSource=")
                .append(isMultSource)
                .append(", stage=\'")
                .append(stage)
                .append(", videoGearInfo=")
                .append(videoGearInfo)
                .append(", thunderInfo=")
                .append(thunderInfo)
                .append(", streamLineInfo=");
        if (streamLineInfo != null) {
            streamLineInfo.print(sb);
        } else {
            sb.append("null");
        }
        sb.append('}');
    }

    @Override
    public VideoInfo clone() throws CloneNotSupportedException {
        // A new HashSet is always built, so the clone's tags are independent of the original. A
        // null or empty original set gives an empty set, not null.
        Set<String> tags = new HashSet<>();
        if (!FP.isEmptyCollection(this.tags)) {
            tags.addAll(this.tags);
        }
        return new VideoInfo(
                appId,
                streamName,
                streamKey,
                version,
                source,
                isMultSource,
                width,
                height,
                supportCDN,
                codeRate,
                encode,
                fps,
                pair,
                buzInfo.clone(),
                mixLayout.clone(),
                videoOrigInfo,
                isMix,
                stage,
                mixToken,
                videoGearInfo,
                tags,
                thunderInfo,
                streamLineInfo);
    }

    @Override
    public String toString() {
        // Includes videoOrigInfo and thunderInfo but not tags or pair.
        return "VideoInfo{" +
                "appId='" + appId + '\'' +
                ", streamName='" + streamName + '\'' +
                ", codeRate=" + codeRate +
                ", encode=" + encode +
                ", fps=" + fps +
                ", width=" + width +
                ", height=" + height +
                ", supportCDN=" + supportCDN +
                ", streamKey='" + streamKey + '\'' +
                ", buzInfo=" + buzInfo +
                ", mixLayout=" + mixLayout +
                ", videoOrigInfo=" + videoOrigInfo +
                ", isMix=" + isMix +
                ", source=" + source +
                ", version=" + version +
                ", isMultSource=" + isMultSource +
                ", stage='" + stage + '\'' +
                ", mixToken=" + mixToken +
                ", videoGearInfo=" + videoGearInfo +
                ", streamLineInfo=" + streamLineInfo +
                ", thunderInfo=" + thunderInfo +
                '}';
    }
}
