/*
 * Holds the parameters for pulling one audio stream. Equality and hashing use only appId and
 * streamName, so instances that differ in any other field compare equal and collide as map keys.
 * clone builds a new instance from the same field values, and print and toString render most
 * fields for logs.
 */
package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 拉音频流时需要提供的信息。
 * 其中：ver为可变字段
 *
 */
@Keep
public class AudioInfo implements Serializable, Cloneable {

    /**
     * sdk业务相关，必填
     */
    @NonNull
    public final String appId;

    /**
     * 主播相关，必填
     */
    @NonNull
    public final String streamName;

    /**
     * 主播的音频流 key
     */
    public final String streamKey;

    /**
     *      0: 直播
     *      1: 回看
     */
    public final int source;

    /**
     * 是否为混合流
     */
    public final boolean isMix;

    public final String stage;

    /**
     * 混合流要求token，非混合流不填
     */
    public final String mixToken;

    /**
     * 底层标识是否使用cdn
     */
    public final int supportCDN;

    /**
     * 可以为0
     */
    public long ver;

    /**
     * 清晰度id，可以为0
     */
    public final int codeRate;

    /**
     * 底层标识当前流是否使用多源优化方案
     */
    public final boolean isMultSource;

    public final ThunderInfo thunderInfo;

    /**
     * 主播Uid
     */
    public final long anchorUid;

    /**
     * Passed to the constructor between ver and isMix, and left out of equals, hashCode, print and
     * toString.
     */
    public final int pair;

    /**
     * 线路信息
     */
    public final StreamLineInfo streamLineInfo;


    public AudioInfo(String appId,
                     String streamName,
                     String streamKey,
                     int source,
                     boolean isMultSource,
                     int supportCDN,
                     long ver,
                     int pair,
                     boolean isMix,
                     String stage,
                     String mixToken,
                     int codeRate,
                     ThunderInfo thunderInfo,
                     long anchorUid,
                     StreamLineInfo streamLineInfo) {
        this.appId = appId;
        this.streamName = streamName;
        this.streamKey = streamKey;
        this.source = source;
        this.pair = pair;
        this.isMix = isMix;
        this.stage = stage;
        this.mixToken = mixToken;
        this.supportCDN = supportCDN;
        this.ver = ver;
        this.codeRate = codeRate;
        this.isMultSource = isMultSource;
        this.thunderInfo = thunderInfo;
        this.anchorUid = anchorUid;
        this.streamLineInfo = streamLineInfo;
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object o) {
        // Only appId and streamName are compared, so two infos for the same stream with different
        // ver, streamKey or line info are equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AudioInfo streamInfo = (AudioInfo) o;

        if (appId != null ? !appId.equals(streamInfo.appId) : streamInfo.appId != null)
            return false;
        return streamName != null ? streamName.equals(streamInfo.streamName) : streamInfo.streamName == null;
    }

    @Override
    public int hashCode() {
        // Computes 31 * hash(appId) + hash(streamName), using 0 for a null field, from the same
        // two fields that equals compares.
        int result = appId != null ? appId.hashCode() : 0;
        result = 31 * result + (streamName != null ? streamName.hashCode() : 0);
        return result;
    }

    /**
     * Appends to the caller's builder instead of returning a string. The line section is delegated
     * to StreamLineInfo.print, and null is written when there is no line info; pair and codeRate
     * are not printed.
     */
    public void print(StringBuilder sb) {
        sb.append("AudioInfo");
        sb.append("{appId=");
        sb.append(appId);
        sb.append(", streamName=");
        sb.append('\'');
        sb.append(streamName);
        sb.append(", isMix=");
        sb.append(isMix);
        sb.append(", supportCDN=");
        sb.append(supportCDN);
        sb.append(", source=");
        sb.append(source);
        sb.append(", isMultSource=");
        sb.append(isMultSource);
        sb.append(", streamKey=");
        sb.append(streamKey);
        sb.append(", thunderInfo=");
        sb.append(thunderInfo);
        sb.append(", ver=");
        sb.append('\'');
        sb.append(ver);
        sb.append(", stage=");
        sb.append(stage);
        sb.append(", mixtoken=");
        sb.append(mixToken);
        sb.append(", anchorUid=");
        sb.append(anchorUid);
        sb.append(", streamLineInfo=");
        if(streamLineInfo != null) {
            streamLineInfo.print(sb);
        } else {
            sb.append("null");
        }
        sb.append('}');
    }

    @Override
    public AudioInfo clone() {
        // Builds a new instance through the constructor rather than Object.clone. Changing ver on
        // the copy does not affect the original, but thunderInfo and streamLineInfo are the same
        // objects in both.
        return new AudioInfo(
                this.appId,
                this.streamName,
                this.streamKey,
                this.source,
                this.isMultSource,
                this.supportCDN,
                this.ver,
                this.pair,
                this.isMix,
                this.stage,
                this.mixToken,
                this.codeRate,
                this.thunderInfo,
                this.anchorUid,
                this.streamLineInfo
        );
    }

    @Override
    public String toString() {
        // pair and codeRate are omitted here as well.
        return "AudioInfo{" +
                "appId='" + appId + '\'' +
                ", streamName='" + streamName + '\'' +
                ", isMix=" + isMix +
                ", supportCDN=" + supportCDN +
                ", source=" + source +
                ", isMultSource=" + isMultSource +
                ", streamKey='" + streamKey + '\'' +
                ", thunderInfo=" + thunderInfo +
                ", ver=" + ver +
                ", stage='" + stage + '\'' +
                ", mixToken=" + mixToken +
                ", anchorUid=" + anchorUid +
                ", streamLineInfo=" + streamLineInfo +
                '}';
    }
}
