/*
 * Pairs an optional VideoInfo and AudioInfo with a stream type, plus a mutable lineHasUrl line.
 * Accessors read thunder info and the anchor uid from whichever media part is present, preferring
 * video. Equality and hashing use only video and audio, so type and lineHasUrl do not affect them.
 * clone copies all three parts.
 */
package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import app.live.log.Logger2;
import tv.athena.live.streambase.services.utils.FP;

@Keep
public final class StreamInfo implements Serializable,Cloneable {
    private static final String TAG = "StreamInfo";
    public final static int OriginStream = 0; //只有原始流
    public final static int TransStream = 1; //只有转码流
    public final static int MixStream = 2; //混流流
    public final VideoInfo video;
    public final AudioInfo audio;
    /**
     * 流的类型(原始流、转码流、混流)
     */
    public final int type;

    /**
     * Constructor
     *
     * @param video video info
     * @param audio audio info
     * @param type  video type
     */
    public StreamInfo(VideoInfo video, AudioInfo audio, int type) {
        this.video = video;
        this.audio = audio;
        this.type = type;
    }

    public MixVideoLayout getMixVideoLayout() {
        if(video == null){
            return null;
        }else{
            return video.mixLayout;
        }
    }


    /**
     * Not final and not set by the constructor, so it stays null until assigned; clone copies it
     * through Line.copy.
     */
    public StreamLineInfo.Line lineHasUrl;

    public String getAudioStreamUid() {
        // Returns null when there is no audio or its thunderInfo is null; the video variant below
        // behaves the same way.
        return getAudioThunderInfo() != null ? getAudioThunderInfo().thunderUid : null;
    }

    public String getVideoStreamUid() {
        return getVideoThunderInfo() != null ? getVideoThunderInfo().thunderUid : null;
    }

    public ThunderInfo getAudioThunderInfo() {
        return audio != null ? audio.thunderInfo : null;
    }

    public ThunderInfo getVideoThunderInfo() {
        return video != null ? video.thunderInfo : null;
    }

    /**
     * With both parts present, the video info is returned even if the two differ, after the
     * mismatch is logged. With one part, that part's info is returned; with neither, null is
     * logged and returned.
     */
    public ThunderInfo getThunderInfo() {
        ThunderInfo v = video != null ? video.thunderInfo : null;
        ThunderInfo a = audio != null ? audio.thunderInfo : null;
        if (v != null && a != null) {
            if (!v.equals(a)) {
                Logger2.errorFormat(TAG, "getThunderInfo: invalid info why, v:%s, a:%s", v, a);
            }
            return v;
        } else if (v == null && a == null) {
            Logger2.error(TAG, "getThunderInfo: no video and no audio why");
            return null;
        } else {
            return v == null ? a : v;
        }
    }


    public long getAnchorUid() {//获取混流中主麦的UID
        // Looks for the layout entry with mic 0 first, so params with mic 1 uid 7 and mic 0 uid 9
        // give 9. With no such entry, audio.anchorUid is used, or 0 when there is no audio.
        if (video != null && video.mixLayout != null) {
            List<MixVideoLayout.Params> list = video.mixLayout.params;
            if (!FP.empty(list)) {
                for (MixVideoLayout.Params p : list) {
                    if (p.mic == 0) {
                        return p.uid;
                    }
                }
            }
        }

        return audio != null ? audio.anchorUid : 0L;
    }



    @Override
    public int hashCode() {
        // A null video or audio contributes 0, matching equals, which treats two null parts as
        // equal.
        int result = video != null ? video.hashCode() : 0;
        result = 31 * result + (audio != null ? audio.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || StreamInfo.class != o.getClass()) return false;

        StreamInfo that = (StreamInfo) o;

        if (video != null ? !video.equals(that.video) : that.video != null) return false;
        return audio != null ? audio.equals(that.audio) : that.audio == null;

    }

    @Override
    public String toString() {
        return "StreamInfo{" +
                "video=" + video +
                ", audio=" + audio +
                ", type=" + type +
                ", lineHasUrl=" + lineHasUrl +
                '}';
    }

    /**
     * Appends into the caller's builder instead of building a string. It delegates to each part's
     * own print and writes null for absent parts.
     */
    public void print(StringBuilder sb) {
        sb.append("StreamInfo{video=");
        if (video != null) {
            video.print(sb);
        } else {
            sb.append("null");
        }
        sb.append(", audio=");
        if (audio != null) {
            audio.print(sb);
        } else {
            sb.append("null");
        }
        sb.append(", type=").append(type);
        sb.append(", lineHasUrl=");
        if (lineHasUrl != null) {
            lineHasUrl.print(sb);
        } else {
            sb.append("null");
        }
        sb.append("}");
    }



    @Override
    public StreamInfo clone() throws CloneNotSupportedException {
        // Each non-null part is cloned or copied separately, and lineHasUrl is set after
        // construction because the constructor does not take it.
        VideoInfo v = null;
        if(video != null){
            v = video.clone();
        }
        AudioInfo a = null;
        if(audio != null){
            a = audio.clone();
        }

        StreamLineInfo.Line l = null;
        if(lineHasUrl != null){
            l = lineHasUrl.copy();
        }

        StreamInfo s = new StreamInfo(v,a,type);
        s.lineHasUrl = l;
        return s;
    }
}
