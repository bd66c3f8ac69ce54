package tv.athena.live.streambase.model;

/**
 * Video quality levels from lowest to highest; gear = ordinal + 1 (VideoQualityCalculator picks one by
 * bitrate against the three thresholds of the media config).
 */
public enum VideoQuality {
    Smooth("流畅"),
    High("高清"),
    Super("超清"),
    BlueRay("蓝光");

    private final String name;

    VideoQuality(String name) {
        this.name = name;
    }

    public static String description(VideoQuality quality) {
        return quality == null ? "" : quality.name;
    }
}
