/*
 * Holds the line number, video gear and video source for a player switch, built through the nested
 * Builder. The Builder supplies -1 for both ints and DEFAULT_GEAR for the gear when the matching
 * setter is not called. The built object stays mutable through its own setters.
 */
package tv.athena.live.streamaudience.audience;

import tv.athena.live.streamaudience.model.VideoGearInfo;

/**
 * 换线路参数
 */
public class PlayerConfig {
    /**
     * 主播线路号
     */
    public int lineNum;
    /**
     * 清晰度
     */
    public VideoGearInfo quality;

    public int videoSource;

    /**
     * Copies the three builder fields once, so later builder changes do not reach this config,
     * although the gear object is shared rather than cloned.
     */
    public PlayerConfig(Builder builder) {
        lineNum = builder.lineNum;
        quality = builder.quality;
        videoSource = builder.videoSource;
    }

    /**
     * A public, non-final static shared by reference: every Builder that never calls setQuality
     * hands this same instance to its PlayerConfig, so changing fields of that gear object shows
     * up in every such config.
     */
    public static VideoGearInfo DEFAULT_GEAR = new VideoGearInfo(1, "标清",
            100, 600);

    @Override
    public String toString() {
        return "PlayerConfig{" +
                "lineNum=" + lineNum +
                ", quality=" + quality +
                ", videoSource=" + videoSource +
                '}';
    }

    public int getLineNum() {
        return lineNum;
    }

    public VideoGearInfo getQuality() {
        return quality;
    }

    public int getVideoSource() {
        return videoSource;
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }

    public void setQuality(VideoGearInfo quality) {
        this.quality = quality;
    }

    public void setVideoSource(int videoSource) {
        this.videoSource = videoSource;
    }

    public static class Builder {
        // 默认是-1
        public int lineNum = -1;
        // 默认是标清
        public VideoGearInfo quality = DEFAULT_GEAR;
        // 默认是-1
        public int videoSource = -1;

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }

        public int getLineNum() {
            return lineNum;
        }

        public VideoGearInfo getQuality() {
            return quality;
        }

        public int getVideoSource() {
            return videoSource;
        }

        public Builder setLineNum(int lineNum) {
            this.lineNum = lineNum;
            return this;
        }

        public Builder setQuality(VideoGearInfo quality) {
            this.quality = quality;
            return this;
        }

        public Builder setVideoSource(int videoSource) {
            this.videoSource = videoSource;
            return this;
        }

    }

}
