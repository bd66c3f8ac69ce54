/*
 * Reduces a stream list to at most one StreamInfo per VideoGearInfo. CompositeStreamFilter asks
 * the IDescGearAbTestApi service first and falls back to its own filterV1. filterV1 groups streams
 * by encode value 100 or 101, keeps the best encode-100 stream per gear, and then layers
 * encode-101 streams on top. The static filter method chains any number of StreamFilter instances,
 * feeding each one the previous output.
 */
package tv.athena.live.streamaudience.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.live.log.Logger2;
import app.host.ServiceLocator;
import tv.athena.live.streamaudience.api.IDescGearAbTestApi;

/**
 * 端上对流列表进行一层筛选
 */
public final class StreamFilters {

    private static final String TAG = "StreamFilters";

    public interface StreamFilter {
        List<StreamInfo> apply(List<StreamInfo> originals);
    }

    /**
     * 混流或者单流
     */
    public static final class CompositeStreamFilter implements StreamFilter {
        /**
         * When true, each encode-101 stream replaces whatever already occupies its gear; when
         * false, it only fills gears left empty.
         */
        private final boolean overrideExisting;

        public CompositeStreamFilter(boolean overrideExisting) {
            this.overrideExisting = overrideExisting;
        }

        /**
         * 对流进行一层筛选，
         * 根据视频描述字段，进行客户端缩减
         */
        private List<StreamInfo> filterV1(List<StreamInfo> originals) {
            Logger2.info(TAG, "filterV1 called with: originals = [" + originals + "]");
            // 100为264码流，101为265码流
            Map<Integer, List<StreamInfo>> groups = groupByEncodeType(originals);

            Map<VideoGearInfo, StreamInfo> mixtures = new HashMap<>();
            StreamInfo siToAdd;
            // Per gear, the higher codeRate wins, and a tie keeps the stream already stored. A
            // winning mix stream always takes the slot, while a winning non-mix stream is held
            // back only when the stored stream has a smaller type. So a stored type 0 at rate 800
            // stays against a new type 1 at 1200, but a stored type 2 at 800 gives way to it.
            for (StreamInfo streamInfo : groups.get(100)) {
                siToAdd = pickHigherRate(streamInfo, mixtures.get(streamInfo.video.videoGearInfo));
                if (siToAdd.type == StreamInfo.MixStream) {//混流流
                    mixtures.put(streamInfo.video.videoGearInfo, siToAdd);
                } else {
                    StreamInfo mixOrTrans = mixtures.get(streamInfo.video.videoGearInfo);
                    if (mixOrTrans != null && mixOrTrans.type < siToAdd.type) {//已有类型更小的流时保留已有的流
                        //PASS
                    } else {
                        mixtures.put(streamInfo.video.videoGearInfo, siToAdd);
                    }
                }
            }

            Logger2.info(TAG, "filterV1 finish 264: mixtures = [" + mixtures + "]");

            StreamInfo origin;
            for (StreamInfo streamInfo : groups.get(101)) {
                origin = mixtures.get(streamInfo.video.videoGearInfo);
                if (origin == null || overrideExisting) { //不存在的时候
                    mixtures.put(streamInfo.video.videoGearInfo, streamInfo);
                }
            }

            Logger2.info(TAG, "filterV1 finish 265: mixtures = [" + mixtures + "]");

            // Order follows HashMap iteration, not the input order.
            return new ArrayList<>(mixtures.values());
        }

        private Map<Integer, List<StreamInfo>> groupByEncodeType(List<StreamInfo> streamInfos) {
            Map<Integer, List<StreamInfo>> groupped = new HashMap<Integer, List<StreamInfo>>() {
                {
                    put(100, new ArrayList<StreamInfo>());
                    put(101, new ArrayList<StreamInfo>());
                }
            };
            // Streams without video, or with any other encode value, are left out of both groups.
            for (StreamInfo streamInfo : streamInfos) {
                if (streamInfo.video != null && streamInfo.video.encode == 100) {
                    groupped.get(100).add(streamInfo);
                }

                if (streamInfo.video != null && streamInfo.video.encode == 101) {
                    groupped.get(101).add(streamInfo);
                }
            }
            return groupped;
        }

        // 有AB测试服务且命中V2时用V2过滤，否则用V1
        @Override
        public List<StreamInfo> apply(List<StreamInfo> originals) {
            // The service is looked up on every call, so its presence and the V2 decision can
            // differ from one call to the next.
            IDescGearAbTestApi descGearAbTestApi = ServiceLocator.ServiceManagerHolder.getService(IDescGearAbTestApi.class);
            if (descGearAbTestApi == null) {
                return filterV1(originals);
            }

            if (descGearAbTestApi.shouldUseV2(originals)) {
                return descGearAbTestApi.filterStreamInfo(originals);
            } else {
                return this.filterV1(originals);
            }

        }

        private StreamInfo pickHigherRate(StreamInfo siToAdd, StreamInfo streamInfo) {
            // The first stream seen at a gear has no rival and is taken as is.
            if (streamInfo == null) {
                return siToAdd;
            }

            if (siToAdd.video.codeRate <= streamInfo.video.codeRate) {
                return streamInfo;
            } else {
                return siToAdd;
            }
        }
    }

    public static List<StreamInfo> filter(List<StreamInfo> originals, StreamFilters.StreamFilter[] filters) {
        // With an empty filters array, the input list itself comes back unchanged.
        List<StreamInfo> ret = originals;
        for (StreamFilter filter : filters) {
            ret = filter.apply(ret);
        }
        return ret;
    }

    /**
     * Keeps, in input order, the streams whose video encode equals encodeType; streams without
     * video are skipped.
     */
    private static List<StreamInfo> streamsByEncodeType(List<StreamInfo> originals, int encodeType) {
        Logger2.info(TAG, "streamsByEncodeType() called with: originals = [" + originals + "], encodeType = [" + encodeType + "]");

        List<StreamInfo> results = new ArrayList<>();
        for (StreamInfo streamInfo : originals) {
            if (streamInfo.video == null) {
                continue;
            }

            if (streamInfo.video.encode == encodeType) {
                results.add(streamInfo);
            }
        }

        Logger2.info(TAG, "streamsByEncodeType() results = [" + results + "]");

        return results;
    }
}
