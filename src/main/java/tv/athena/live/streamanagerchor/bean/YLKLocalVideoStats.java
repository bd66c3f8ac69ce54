package tv.athena.live.streamanagerchor.bean;

import tv.athena.live.thunderapi.AthThunderEventHandler;

/**
 * 本地视频推流统计，取自 Thunder 的 LocalVideoStats。
 */
public class YLKLocalVideoStats {
    public int sentBitrate;
    public int sentFrameRate;
    public int encoderOutputFrameRate;
    public int renderOutputFrameRate;
    public int targetBitRate;
    public int targetFrameRate;
    public int encodedBitrate;
    public int encodedFrameWidth;
    public int encodedFrameHeight;
    public int encodedFrameCount;
    public int encodedType;
    public int codecType;

    public void setThunderVideoStats(AthThunderEventHandler.LocalVideoStats stats) {
        if (stats == null) {
            return;
        }
        sentBitrate = stats.sentBitrate;
        sentFrameRate = stats.sentFrameRate;
        encoderOutputFrameRate = stats.encoderOutputFrameRate;
        renderOutputFrameRate = stats.renderOutputFrameRate;
        targetBitRate = stats.targetBitRate;
        targetFrameRate = stats.targetFrameRate;
        encodedBitrate = stats.encodedBitrate;
        encodedFrameWidth = stats.encodedFrameWidth;
        encodedFrameHeight = stats.encodedFrameHeight;
        encodedFrameCount = stats.encodedFrameCount;
        encodedType = stats.encodedType;
        codecType = stats.codecType;
    }

    @Override
    public String toString() {
        return "YLKLocalVideoStats{sentBitrate=" + sentBitrate + ", sentFrameRate=" + sentFrameRate
                + ", encodedFrameWidth=" + encodedFrameWidth + ", encodedFrameHeight=" + encodedFrameHeight
                + ", encodedType=" + encodedType + ", codecType=" + codecType + "}";
    }
}
