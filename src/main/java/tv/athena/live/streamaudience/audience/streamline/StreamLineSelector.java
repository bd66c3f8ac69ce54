/*
 * Picks which stream a viewer plays. findAvailableUrlStreamInfo looks up the StreamInfo for a
 * requested gear, and findBestMatch chooses a gear from a candidate list against a preferred gear
 * value. Neither method keeps state between calls: the first reads only Env.isSignalReady() and
 * its map argument, and the second sorts a private copy of its list. While signalling is not
 * ready, the lookup falls back to the highest gear whose StreamInfo has a lineHasUrl, so playback
 * can start from a URL that is already known.
 */
package tv.athena.live.streamaudience.audience.streamline;

import app.live.log.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.services.utils.FP;

/**
 * <p>
 * 选择线路工具
 */
public class StreamLineSelector {

    private static final String LOG_TAG = "lp==StreamLineSelector";

    /**
     * 找到一个可用的拉流信息；服务未就绪且目标档位没有可用url时，取有url的最高档位
     *  @param videoInfoList_in 需要查找的信息集合
     *
     * @return 可用的拉流信息
     */
    public StreamInfo findAvailableUrlStreamInfo(Map<VideoGearInfo, StreamInfo> videoInfoList_in,
                                                 VideoGearInfo videoGearInfoIn) {
        // Once signalling is ready, the map lookup is returned as it is, even if it is null or has
        // no URL. The fallback scan below runs only while signalling is not ready.
        boolean isServiceReady = Env.isSignalReady();
        StreamInfo matchedStreamInfo = videoInfoList_in.get(videoGearInfoIn);
        if (!isServiceReady) {
            if (matchedStreamInfo == null || matchedStreamInfo.lineHasUrl == null) {
                Logger2.warn(LOG_TAG, "findAvailableUrlStreamInfo: isServiceReady=false, try find an available url " + videoGearInfoIn);
                // maxGear starts at 0 and the test is strictly greater, so only gears above 0 can
                // be chosen, and among equal gears the first one met in map iteration order wins.
                // Example: with entries for gear 1 and gear 3 that both have URLs, and requested
                // gear 2 absent, the gear 3 entry is returned. If no entry qualifies,
                // matchedStreamInfo keeps the original lookup result, which may be null.
                int maxGear = 0;
                for (Map.Entry<VideoGearInfo, StreamInfo> videoGearInfoStreamInfoEntry : videoInfoList_in.entrySet()) {
                    StreamInfo streamInfo = videoGearInfoStreamInfoEntry.getValue();
                    // Every map value must be non-null here, because lineHasUrl is read without a
                    // check.
                    if (streamInfo.lineHasUrl != null) {
                        if (videoGearInfoStreamInfoEntry.getKey().gear > maxGear) {
                            matchedStreamInfo = streamInfo;
                            maxGear = videoGearInfoStreamInfoEntry.getKey().gear;
                        }
                    }
                }
            }
        }
        boolean hasUrl = (matchedStreamInfo != null && matchedStreamInfo.lineHasUrl != null);
        // The value -1 marks "no usable line" in the log only and is not returned.
        int lineNo = hasUrl ? matchedStreamInfo.lineHasUrl.no : -1;

        Logger2.info(LOG_TAG, "findAvailableUrlStreamInfo: " + videoGearInfoIn
                + ", hasUrl=" + hasUrl
                + ", lineNo=" + lineNo
                + ", findResult=" + matchedStreamInfo);

        return matchedStreamInfo;
    }

    /**
     * 规则：
     *
     * <pre>
     *   qualitySwitchStrategy 不为0：
     *      从低到高找出第一个不低于defaultGear_in的画质作为最终结果
     *      如果都低于defaultGear_in，则：返回最高画质
     *   qualitySwitchStrategy 为0：
     *      从高到低找出第一个不高于defaultGear_in的画质作为最终结果
     *      如果都高于defaultGear_in，则：返回最低画质
     *   没有候选画质时返回标清
     * </pre>
     *
     */
    public VideoGearInfo findBestMatch(List<VideoGearInfo> gearInfoList_in, int defaultGear_in, int qualitySwitchStrategy) {
        Logger2.info(LOG_TAG, "findBestMatch: prefer=" + defaultGear_in + ", qualitySwitchStrategy=" + qualitySwitchStrategy + ", candidates=" + gearInfoList_in);
        // The copy leaves the caller's list order untouched. A null list throws here from the
        // ArrayList constructor.
        ArrayList<VideoGearInfo> gearInfoList = new ArrayList<>(gearInfoList_in);
        Collections.sort(gearInfoList, new Comparator<VideoGearInfo>() {
            @Override
            public int compare(VideoGearInfo o1, VideoGearInfo o2) {
                // Sorts ascending by gear, so index 0 holds the lowest gear and size - 1 the
                // highest.
                return o1.gear - o2.gear;
            }
        });

        VideoGearInfo result;
        if (qualitySwitchStrategy != 0) {
            int size = FP.size(gearInfoList);
            // matchIndex starts past the end so that the case "no gear at or above the preference"
            // can be detected after the loop. Example: sorted gears 1, 2, 4 with preference 3 stop
            // at index 2 and yield gear 4. Preference 5 leaves matchIndex at 3 and yields gear 4
            // as the highest.
            int matchIndex = size;
            for (int i = 0; i < size; i++) {
                VideoGearInfo thisGearInfo = gearInfoList.get(i);
                if (defaultGear_in > thisGearInfo.gear) {
                    // 继续往比较清晰的方向找
                } else {
                    // 找到偏好的那个（偏好的画质不存在往清晰的方向移动）
                    matchIndex = i;
                    break;
                }
            }

            if (size == 0) {
                Logger2.error(LOG_TAG, "findBestMatch failed, size == 0");
                result = new VideoGearInfo(1, "标清", 1, 0);
            } else {
                if (matchIndex >= size) {
                    // 找不到较高清晰度，
                    // 选此线路已有的最高清晰度
                    VideoGearInfo thisGearInfo = gearInfoList.get(size - 1);
                    // 当前找到的已有最高清晰度。
                    result = thisGearInfo;
                } else {
                    // size != 0
                    result = gearInfoList.get(matchIndex);
                }
            }
        } else {
            int size = FP.size(gearInfoList);
            // -1 means no gear at or below the preference was found. Example: sorted gears 1, 2, 4
            // with preference 3 stop at index 1 and yield gear 2. Preference 0 leaves -1 and
            // yields gear 1 as the lowest.
            int matchIndex = -1;
            // 从高到低找
            for (int i = size - 1; i >= 0; i--) {
                VideoGearInfo thisGearInfo = gearInfoList.get(i);
                if (defaultGear_in < thisGearInfo.gear) {
                    // 继续往流畅的方向找
                } else {
                    // 找到偏好的那个（偏好的画质不存在往流畅的方向移动）
                    matchIndex = i;
                    break;
                }
            }

            if (size == 0) {
                Logger2.error(LOG_TAG, "findBestMatch failed, size == 0");
                result = new VideoGearInfo(1, "标清", 1, 0);
            } else {
                if (matchIndex < 0) {
                    // 找不到较低画质，
                    // 选此线路已有的最低画质
                    VideoGearInfo thisGearInfo = gearInfoList.get(0);
                    // 当前找到的已有最低画质。
                    result = thisGearInfo;
                } else {
                    // size != 0
                    result = gearInfoList.get(matchIndex);
                }
            }
        }

        Logger2.info(LOG_TAG, "findBestMatch: result=" + result);
        return result;
    }

}
