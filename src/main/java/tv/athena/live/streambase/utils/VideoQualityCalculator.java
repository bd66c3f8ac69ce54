/*
 * Maps a bitrate and codec to a VideoQuality tier, and picks one quality from a candidate list.
 * chooseQuality indexes VideoQuality.values() by how many thresholds the bitrate exceeds, taking
 * the thresholds from Env's media config or from the built-in arrays. findBestMatch sorts by
 * ordinal, so both methods treat enum declaration order as tier order.
 */
package tv.athena.live.streambase.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.live.log.Logger2;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.VideoQuality;
import tv.athena.live.streambase.model.VodPlayerConfigs;
import tv.athena.live.streambase.model.YLKMediaConfigs;
import tv.athena.live.streambase.services.utils.FP;

/**
 * @Description: 评估视频对应的清晰度
 */
public class VideoQualityCalculator {

    private static final String LOG_TAG = "VideoQualityCalc";

    private static final Integer[] defaultThresholds = {800, 1800, 3999};   //默认的区间分隔值
    private static final Integer[] altThresholds = {700, 1500, 3000};       //H265的区间分隔值

    public static VideoQuality chooseQuality(final int bitrate, final int videoCodecId) {
        // Codec ids 220 and 221 select the H265 thresholds. With the default {800, 1800, 3999},
        // bitrate 800 stops at i=0, 1000 at i=1, and 5000 passes all three to reach i=3. i is then
        // clamped to the last constant if the enum has fewer members.
        boolean isH265 = videoCodecId == 220 || videoCodecId == 221;
        Integer[] thresholds = getThresholdsFromConfig(isH265);

        if (FP.isEmptyArray(thresholds)) {
            thresholds = isH265 ? altThresholds : defaultThresholds;
        }

        Logger2.info(LOG_TAG, "eval thresholds:" + Arrays.toString(thresholds));
        VideoQuality[] allQualities = VideoQuality.values();
        int i = 0;
        for (; i < thresholds.length; i++) {
            if (bitrate <= thresholds[i]) {
                break;
            }
        }

        if (i >= allQualities.length) {
            return allQualities[allQualities.length - 1];
        } else {
            return allQualities[i];
        }
    }

    private static Integer[] getThresholdsFromConfig(boolean isH256){
        YLKMediaConfigs mediaConfigs = Env.getInstance().getMediaConfig();
        if (mediaConfigs != null)
            return isH256 ? mediaConfigs.getH265Thresholds(): mediaConfigs.getH264Thresholds();

        return null;
    }

    /**
     * 从可选的清晰度列表中选择不高于偏好清晰度的最高一个
     */
    public static VideoQuality findBestMatch(List<VideoQuality> qualityConfigs, VideoQuality preferQuality) {
        Logger2.info(LOG_TAG, "findBestMatch candidates:" + qualityConfigs + ",prefer:" + preferQuality);
        // Sorts the caller's list in place, then scans down for the highest ordinal not above
        // preferQuality's, falling back to the lowest candidate. For example, ordinals {3,0,2}
        // with prefer 1 give 0. An empty list throws at get(0).
        Collections.sort(qualityConfigs, new Comparator<VideoQuality>() {
            @Override
            public int compare(VideoQuality o1, VideoQuality o2) {
                return o1.ordinal() - o2.ordinal();
            }
        });

        int directTo = qualityConfigs.size() - 1;
        for (; directTo >= 0; directTo--) {
            if (preferQuality.ordinal() >= qualityConfigs.get(directTo).ordinal()) {
                break;
            }
        }

        if (directTo >= 0) {
            return qualityConfigs.get(directTo);
        } else {
            return qualityConfigs.get(0);
        }
    }

    //本地创建
    public static YLKMediaConfigs createDefaultQualityConfig() {
        // Arrays.asList gives fixed-size lists backed by the static threshold arrays.
        return new YLKMediaConfigs(Arrays.asList(defaultThresholds), Arrays.asList(altThresholds), 0, 1);
    }

    /*
    默认参数
     */
    public static VodPlayerConfigs getDefaultVideoConfig() {
        return VodPlayerConfigs.Companion.createDefault();
    }
}
