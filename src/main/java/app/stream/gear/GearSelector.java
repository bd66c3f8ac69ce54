/*
 * Picks one video stream per quality gear from a stream list. selectBestPerGear groups streams by
 * gear and then by encode type, keeping the higher code rate in each slot. For each gear it then
 * takes the encode named in the media config's gear encoder map, falling back to encode 101 and
 * then 100. The same config map, together with the first stream's mix flag, decides
 * isMixAbTestEnabled. One shared instance is reached through getInstance.
 */
package app.stream.gear;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.live.log.Logger2;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streamaudience.model.VideoInfo;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.services.utils.FP;

/**
 * 按档位从流列表中选出要使用的流。
 */
public class GearSelector {
    private static final String TAG = "DescGearAbTest";

    /**
     * 选择返回码率较大的那个流
     *
     * @param s1 可能为空
     * @param s2 可能为空
     * @return 可能为空
     */
    private StreamInfo chooseHigherRate(StreamInfo s1, StreamInfo s2) {
        // If either stream or its video is missing, the other one is returned; if both are
        // missing, the result is s2, which may itself be null.
        if (s1 == null || s1.video == null || s2 == null || s2.video == null) {
            return ((s1 == null || s1.video == null) ? s2 : s1);
        }

        Logger2.info(TAG, "chooseHigherRate called with: s1 = [" + s1 +
                "], s2 = [" + s2 + "]");

        // Ties go to s2. For example, if both have code rate 1200, s2 wins, and in
        // selectBestPerGear that is the stream already stored in the slot.
        return (s1.video.codeRate <= s2.video.codeRate ? s2 : s1);
    }

    private String describeCodeRate(Integer rate) {
        if (rate == null) {
            return "null";
        }
        switch (rate) {
            case 100:
                return "264:" + rate;
            case 101:
                return "265:" + rate;
            default:
                return "无效值:" + rate;
        }
    }

    private String describeGear(Integer gear) {
        if (gear == null) {
            return "null";
        }
        switch (gear) {
            case 1:
                return "流畅" + gear;
            case 2:
                return "高清" + gear;
            case 3:
                return "超清" + gear;
            case 4:
                return "蓝光" + gear;
            default:
                return "" + gear;
        }
    }

    /**
     * 判断是否是混合云打开。
     */
    private boolean hasMixVideo(List<StreamInfo> list) {
        // Only the first element's video is checked, and an empty list gives false.
        if (FP.size(list) > 0) {
            VideoInfo videoInfo = list.get(0).video;
            return videoInfo != null && videoInfo.isMix;
        }
        return false;
    }

    /**
     * 从原始列表中，每个档位选出一个流返回
     */
    public List<StreamInfo> selectBestPerGear(List<StreamInfo> list) {
        List<StreamInfo> result = new ArrayList<>();
        //<Gear,<EncodeType,StreamInfo>>
        Map<Integer, Map<Integer, StreamInfo>> gearMap = new LinkedHashMap<>();
        // Maps each gear to its configured encode type and is read once per selection.
        Map<Integer, Integer> codeRateMap = loadCodeRateMap();
        for (StreamInfo streamInfo : list) {
            if (streamInfo == null) {
                continue;
            }
            VideoInfo videoInfo = streamInfo.video;
            VideoGearInfo videoGearInfo = videoInfo == null ? null : videoInfo.videoGearInfo;
            // Streams without video or gear info are skipped and never appear in the result.
            if (videoGearInfo != null) {
                Map<Integer, StreamInfo> gearPartitionInfoMap = gearMap.get(videoGearInfo.gear);
                if (gearPartitionInfoMap == null) {
                    gearPartitionInfoMap = new HashMap<>();
                    gearMap.put(videoGearInfo.gear, gearPartitionInfoMap);
                }
                //在同一档位同一编码上，选择码率最大的一个。
                StreamInfo info = chooseHigherRate(streamInfo, gearPartitionInfoMap.get(videoInfo.encode));
                // streamInfo and its video are non-null here, so the stored winner is never null.
                gearPartitionInfoMap.put(videoInfo.encode, info);
            }
        }

        // Gears come out in the order each was first seen, because gearMap is a LinkedHashMap; for
        // example, input gears 3, 1, 3 give results for 3 and then 1.
        for (Integer gear : gearMap.keySet()) {
            // A gear missing from the config yields null here, which sends it to the fallback
            // order.
            Integer defaultEncode = codeRateMap.get(gear);
            Map<Integer, StreamInfo> itemMap = gearMap.get(gear);
            StreamInfo targetInfo = null;

            // Only configured values 100 and 101 are honoured. If the configured encode has no
            // stream, the fallback still runs; for example, config 100 for gear 2 with only a 101
            // stream picks the 101 one.
            if (isH26xEncode(defaultEncode)) {
                targetInfo = itemMap.get(defaultEncode);
            }

            //没有配置可用的编码时取默认值
            if (targetInfo == null && FP.size(itemMap) > 0) {
                //265优先级更高，先取到265
                targetInfo = itemMap.get(101);
                if (targetInfo == null) {
                    //然后再去264
                    targetInfo = itemMap.get(100);
                }
            }

            // A gear whose streams all use encodes other than 100 and 101 adds nothing to the
            // result.
            if (targetInfo != null) {
                result.add(targetInfo);
            }
        }

        return result;
    }

    /**
     * 加载 codeRateMap 配置。
     */
    private Map<Integer, Integer> loadCodeRateMap() {
        // Reads the config through Env on every call instead of caching it, so each selection sees
        // the current values.
        return Env.getInstance().getMediaConfig().getGearEncoderConf();
    }

    //<editor-fold desc="单例常用样板">
    private GearSelector() {
    }

    /**
     * Holder-class idiom: INSTANCE is created when this nested class is first initialised, which
     * the JVM does lazily and once.
     */
    public static class SingletonHolder {
        private static final GearSelector INSTANCE = new GearSelector();

        public static GearSelector getInstance() {
            return INSTANCE;
        }
    }

    public static GearSelector getInstance() {
        return SingletonHolder.getInstance();
    }
    //</editor-fold>

    /**
     * 判断是否是编码码率配置（264 或 265）。
     */
    private boolean isH26xEncode(Integer defaultEncode) {
        // The null check comes before unboxing, so a gear with no config entry gives false instead
        // of throwing.
        return defaultEncode != null &&
                (defaultEncode == 100 ||
                        defaultEncode == 101);
    }

    public Map<Integer, Integer> getCodeRateMap() {
        return loadCodeRateMap();
    }

    /**
     * @return abTest 是否启用
     */
    public boolean isMixAbTestEnabled(List<StreamInfo> list) {
        // True only when the first stream is a mix stream and FP.empty reports the encoder config
        // as not empty.
        return hasMixVideo(list) && !FP.empty(loadCodeRateMap());
    }


}
