package tv.athena.live.streamanagerchor.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 开播档位配置（服务端 liveConfig 的一项）：分辨率、码率、帧率、Thunder 推流模式与播放类型、档位与名称，
 * 以及 minUsers、maxUsers、beautyLevel 等可选扩展字段。
 */
public class LiveConfig {
    public int key;
    public int isDefault;
    public int width;
    public int height;
    public int codeRate;
    public int currate;
    public int frameRate;
    public int maxRate;
    public int thunderPubmode;
    public int thunderPlayType;
    public int gear;
    public String name;
    public int degradationStrategy;
    private VideoEncoderType encodeType = VideoEncoderType.ERROR;
    private final Map<String, Integer> extend = new HashMap<>();

    public LiveConfig(int key, int isDefault, int width, int height, int codeRate, int currate, int frameRate,
                      int maxRate, int thunderPubmode, int thunderPlayType, int gear, String name) {
        this.key = key;
        this.isDefault = isDefault;
        this.width = width;
        this.height = height;
        this.codeRate = codeRate;
        this.currate = currate;
        this.frameRate = frameRate;
        this.maxRate = maxRate;
        this.thunderPubmode = thunderPubmode;
        this.thunderPlayType = thunderPlayType;
        this.gear = gear;
        this.name = name;
    }

    public VideoEncoderType getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(VideoEncoderType encodeType) {
        this.encodeType = encodeType;
    }

    public void setExtend(String name, int value) {
        extend.put(name, value);
    }

    /**
     * 扩展字段的值，没有时为 null。
     */
    public Integer getExtend(String name) {
        return extend.get(name);
    }

    /**
     * 返回 source 的一份拷贝（含扩展字段），修改拷贝不影响 source。
     */
    public LiveConfig copyLiveConfig(LiveConfig source) {
        LiveConfig copy = new LiveConfig(source.key, source.isDefault, source.width, source.height, source.codeRate,
                source.currate, source.frameRate, source.maxRate, source.thunderPubmode, source.thunderPlayType,
                source.gear, source.name);
        copy.degradationStrategy = source.degradationStrategy;
        copy.encodeType = source.encodeType;
        copy.extend.putAll(source.extend);
        return copy;
    }

    @Override
    public String toString() {
        return "LiveConfig{key=" + key + ", isDefault=" + isDefault + ", width=" + width + ", height=" + height
                + ", codeRate=" + codeRate + ", currate=" + currate + ", frameRate=" + frameRate
                + ", maxRate=" + maxRate + ", thunderPubmode=" + thunderPubmode + ", thunderPlayType=" + thunderPlayType
                + ", gear=" + gear + ", name='" + name + "', encodeType=" + encodeType + ", extend=" + extend + "}";
    }
}
