/*
 * Holds per-codec threshold lists, decode-enable flags and a gear-to-encoder map, all fixed at
 * construction. Thresholds come back as a new array on each call, while the lists and the map
 * themselves are kept by reference.
 */
package tv.athena.live.streambase.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YLKMediaConfigs {

    /**
     * Codec name strings; nothing in this class reads them.
     */
    public final static String CODEC_H264 = "h264";
    public final static String CODEC_H265 = "h265";
    /**
     * Stored as passed; a null list makes its getter throw NullPointerException.
     */
    private final List<Integer> h264Thresholds;
    private final List<Integer> h265Thresholds;
    /**
     * 是否支持h265解码的标志位
     */
    private final int h265DecodeEnable;
    /**
     * 是否支持h264解码的标志位
     */
    private final int h264DecodeEnable;
    private final Map<Integer, Integer> gearEncoderConf;

    /**
     * Supplies a new empty HashMap, so this constructor never leaves gearEncoderConf null.
     */
    public YLKMediaConfigs(List<Integer> h264Thresholds, List<Integer> h265Thresholds,
                           int h265DecodeEnable, int h264DecodeEnable) {
        this(h264Thresholds, h265Thresholds, h265DecodeEnable, h264DecodeEnable, new HashMap<Integer, Integer>());
    }

    public YLKMediaConfigs(List<Integer> h264Thresholds, List<Integer> h265Thresholds,
                           int h265DecodeEnable, int h264DecodeEnable, Map<Integer, Integer> gearEncoderConf) {
        this.h264Thresholds = h264Thresholds;
        this.h265Thresholds = h265Thresholds;
        this.h265DecodeEnable = h265DecodeEnable;
        this.h264DecodeEnable = h264DecodeEnable;
        this.gearEncoderConf = gearEncoderConf;
    }


    /**
     * Returns the stored map itself, so a caller's put changes this object's configuration.
     */
    public Map<Integer, Integer> getGearEncoderConf() {
        return gearEncoderConf;
    }

    public int getH264DecodeEnable() {
        return h264DecodeEnable;
    }

    /**
     * toArray with an empty array allocates an Integer array of the list's size, so writing into
     * the result leaves the list alone; a list [300, 600] yields {300, 600}.
     */
    public Integer[] getH264Thresholds() {
        return h264Thresholds.toArray(new Integer[0]);
    }

    public int getH265DecodeEnable() {
        return h265DecodeEnable;
    }

    public Integer[] getH265Thresholds() {
        return h265Thresholds.toArray(new Integer[0]);
    }

    @Override
    public String toString() {
        return "YLKMediaConfigs{" +
                "h264Thresholds=" + h264Thresholds +
                ", h265Thresholds=" + h265Thresholds +
                ", h265DecodeEnable=" + h265DecodeEnable +
                ", h264DecodeEnable=" + h264DecodeEnable +
                ", gearEncoderConf=" + gearEncoderConf +
                '}';
    }
}
