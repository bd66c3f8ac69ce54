/*
 * Turns a server channel-stream message into client model objects: anchor LiveInfo lists, a viewer
 * LiveInfo set, group infos and transcoding configs. buildStreamBundle is the only public entry
 * point. It normalises the stream array, then makeGroupInfos, makeAnchorBundle and
 * makeViewerBundle each scan that same array on their own. Each one picks entries by their define
 * and streamType codes and parses each entry's json text with Gson into AudioInfo or VideoInfo.
 * Viewer entries are first checked against the AcceptanceRules visibility rules through
 * matchesFilter, isValueAllowed and checkObjectRegion. Every method is static and keeps no state
 * between calls.
 */
package tv.athena.live.streamaudience.audience.monitor;

import app.live.log.Logger2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import acceptance.AcceptanceRules;

import tv.athena.live.streamaudience.model.AudioInfo;
import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.MixVideoLayout;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streamaudience.model.ThunderInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streamaudience.model.VideoInfo;
import tv.athena.live.streamaudience.model.VideoOrigInfo;
import tv.athena.live.streamaudience.model.TransConfig;
import tv.athena.live.streamaudience.utils.AudienceJsonUtils;
import tv.athena.live.streamaudience.utils.BuzInfoFactory;
import tv.athena.live.streambase.model.MetaData;
import tv.athena.live.streambase.model.VideoQuality;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.protocol.nano.StreamCommon;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.ArrayUtils;
import tv.athena.live.streambase.utils.Tuple;
import tv.athena.live.streambase.utils.VideoQualityCalculator;

/**
 * 该类只来转换服务器的 proto 对象，不要做其他业务
 */
public class LiveInfoFactoryV2 {

    /**
     * Keys of the map returned by buildStreamBundle. Callers read the anchor list, viewer set,
     * group list and transcoding config set through these names.
     */
    public static final String ANCHOR_STREAM_KEY = "AnchorStream";
    public static final String AUDIENCE_STREAM_KEY = "AudienceStream";
    public static final String TRANS_CONFIG_KEY = "TransConfig";
    public static final String GROUP_INFO_KEY = "GroupInfo";
    /**
     * Keys of the per-anchor maps built in collectAnchorInfos and read back in makeAnchorBundle.
     * They never reach the bundle returned to callers.
     */
    public static final String SOURCE_KEY = "Source";
    public static final String MIC_NUM_KEY = "MicNum";
    public static final String STREAM_INFO_KEY = "StreamInfo";

    private static final String TAG = "LiveInfoFactoryV2";

    /**
     * Properties that parseVideoInfo requires in a video entry's json. If any one is absent, that
     * entry is dropped and null is returned.
     */
    private static final String[] VIDEO_INFO_KEYS = new String[]{
            "rate",
            "encoderType",
            "width",
            "height",
            "fps"
    };

    /**
     * Checks one scalar against a FieldRegion. A null region or null value passes. For regionType
     * 0, a non-empty discrete list means membership is tested via boxed Integer equality.
     * Otherwise a range means min <= value <= max, inclusive: with range 100..500, 300 passes and
     * 600 fails. For regionType 1, a non-empty string list means membership is tested. Any other
     * regionType, or a region whose matching part is missing or empty, passes.
     */
    private static boolean isValueAllowed(StreamCliMsg2CThunder.FieldRegion fieldRegion, Object value) {
        if (fieldRegion == null || value == null) {
            return true;
        }

        boolean isValueValid = true;
        if (fieldRegion.regionType == 0 && fieldRegion.integerRegion != null) {
            // value是Integer类型
            if (fieldRegion.integerRegion.discrete != null
                    && !FP.emptyInts(fieldRegion.integerRegion.discrete.values)) {
                // The int[] is boxed first, because Arrays.asList on a primitive array would give
                // a one-element list holding the array itself.
                isValueValid = Arrays.asList(ArrayUtils.toIntegerArray(fieldRegion.integerRegion.discrete.values))
                        .contains(value);
            } else if (fieldRegion.integerRegion.range != null) {
                // The range branch unboxes the value as an int, so it expects the Integer that the
                // integer branches of checkObjectRegion and matchesFilter pass in.
                int iValue = (int) value;
                int min = fieldRegion.integerRegion.range.min;
                int max = fieldRegion.integerRegion.range.max;
                isValueValid = min <= iValue && iValue <= max;
            }
        }

        // This check is independent of the integer branch. The regionType values are exclusive, so
        // at most one of the two checks sets the result.
        if (fieldRegion.regionType == 1 && fieldRegion.stringRegion != null
                && !FP.emptyArray(fieldRegion.stringRegion.values)) {
            // value是String类型
            isValueValid = Arrays.asList(fieldRegion.stringRegion.values).contains(value);
        }

        return isValueValid;
    }

    /**
     * Validates a JSON config string against per-key FieldRegions and returns false on the first
     * key that fails. A null region, empty region map or empty config string passes outright. Keys
     * absent from the config are skipped, so a config only fails on keys it actually carries.
     * Nested objects recurse with the field's own objectRegion.
     */
    private static boolean checkObjectRegion(StreamCliMsg2CThunder.ObjectRegion objectRegion, String streamConfig) {
        if (objectRegion == null || FP.emptyMap(objectRegion.fieldRegions)
                || FP.emptyString(streamConfig)) {
            // 条件型规则：直接放行
            return true;
        }

        boolean isEditable = true;
        // A parse or type error is logged, and the current result is returned. Any false returns
        // from inside the loop at once, so at this point the result is still true and the config
        // is treated as passing.
        try {
            JSONObject streamJson = new JSONObject(streamConfig);
            Iterator<Map.Entry<String, StreamCliMsg2CThunder.FieldRegion>> iterator =
                    objectRegion.fieldRegions.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, StreamCliMsg2CThunder.FieldRegion> fieldItem = iterator.next();
                String key = fieldItem.getKey();
                StreamCliMsg2CThunder.FieldRegion region = fieldItem.getValue();
                // has() must come first: JSONObject.get throws for an absent key rather than
                // returning null.
                if (!streamJson.has(key) || streamJson.get(key) == null) {
                    // 如果配置表不存在该 key ，则直接忽略
                    continue;
                }

                switch (region.regionType) {
                    case 0: // integerRegion
                        // An array value passes if any element is allowed; the loop stops at the
                        // first allowed element. Example: config {"width":[720,1080]} against a
                        // discrete set {1080}: 720 fails, 1080 passes, break, result true. If no
                        // element is allowed, the last element's false stays. An empty array
                        // leaves the result unchanged.
                        JSONArray integerArray = streamJson.optJSONArray(key);
                        if (integerArray != null) {
                            for (int i = 0; i < integerArray.length(); i++) {
                                isEditable = isValueAllowed(region, integerArray.optInt(i));
                                if (isEditable) {
                                    break;
                                }
                            }
                        } else {
                            // A non-array value is read with optInt, so a non-numeric value is
                            // tested as 0.
                            isEditable = isValueAllowed(region, streamJson.optInt(key));
                        }
                        break;
                    case 1: // stringRegion
                        JSONArray stringArray = streamJson.optJSONArray(key);
                        if (stringArray != null) {
                            for (int i = 0; i < stringArray.length(); i++) {
                                isEditable = isValueAllowed(region, stringArray.optString(i));
                                if (isEditable) {
                                    break;
                                }
                            }
                        } else {
                            // optString turns a non-string value into its string form before the
                            // membership test.
                            isEditable = isValueAllowed(region, streamJson.optString(key));
                        }
                        break;
                    case 2: // objectRegion
                        // getJSONObject throws when the value is not an object. That lands in the
                        // catch below and the whole check passes.
                        JSONObject objStreamInfo = streamJson.getJSONObject(key);
                        isEditable = checkObjectRegion(region.objectRegion,
                                objStreamInfo != null ? objStreamInfo.toString() : null);
                        break;
                    default:
                        break;
                }

                // Early exit: later keys are not examined once one fails.
                if (!isEditable) {
                    return isEditable;
                }
            }
        } catch (Throwable t) {
            Logger2.error(TAG, "checkObjectRegion Throwable:" + t);
        }

        return isEditable;
    }

    /**
     * Layout used when a video entry has no "layout" property: a single zero-sized slot on mic 0
     * bound to the stream's uid. The list is built as an anonymous ArrayList subclass with an
     * instance initializer.
     */
    private static MixVideoLayout makeDefaultLayout(long uid) {
        final long finalUid = uid;
        List<MixVideoLayout.Params> paramsList = new ArrayList<MixVideoLayout.Params>() {
            {
                add(new MixVideoLayout.Params(0, 0, 0, 0, 0, finalUid));
            }
        };

        return new MixVideoLayout(MixVideoLayout.LayoutStyle.NA, paramsList);
    }

    /**
     * 生成 GroupInfo 集合.
     */
    private static List<GroupInfo> makeGroupInfos(StreamCliMsg2CThunder.StreamInfo2[] streamInfoS) {
        // Only entries whose streamType is 3 become groups, so every GroupInfo here carries 3 as
        // its group id. The entry's sid is passed in the uid position. ThunderInfo is only built
        // when the entry has a header.
        ArrayList<GroupInfo> groupList = new ArrayList<>();
        for (StreamCliMsg2CThunder.StreamInfo2 info : streamInfoS) {
            int groupId = info.streamType;
            if (groupId != 3) {
                continue;
            }
            String uid = info.sid;
            String groupProfile = info.groupProfile;
            StreamCommon.CommonHeader commonHeader = info.header;
            ThunderInfo thunderInfo = commonHeader != null
                    ? new ThunderInfo(commonHeader.uid, commonHeader.roomId) : null;
            groupList.add(new GroupInfo(uid, groupProfile, groupId, thunderInfo));
        }

        return groupList;
    }

    /**
     * When a set holds more than one LiveInfo and mixes ones with video and ones without, only
     * those with video are kept. Example: three entries, two with video and one audio-only,
     * returns a new set of the two. A set of size 0 or 1, or one where all entries are alike, is
     * returned as it is.
     */
    private static Set<LiveInfo> filterLiveInfo(Set<LiveInfo> viewerInfo) {
        if (FP.sizeOf(viewerInfo) > 1) {
            HashSet<LiveInfo> withVideoSet = new HashSet<>();
            HashSet<LiveInfo> withoutVideoSet = new HashSet<>();

            for (LiveInfo liveInfo : viewerInfo) {
                if (liveInfo.hasVideo()) {
                    withVideoSet.add(liveInfo);
                } else {
                    withoutVideoSet.add(liveInfo);
                }
            }

            if (!FP.emptyCollection(withVideoSet) && !FP.emptyCollection(withoutVideoSet)) {
                Logger2.info(TAG, "filterLiveInfo viewerInfo: " + withVideoSet);
                return new HashSet<>(withVideoSet);
            }
        }

        return viewerInfo;
    }

    /**
     * Single entry point. uid is the caller's own id, and anchors with that id are left out of the
     * anchor list. rules must be non-null, because collectViewerStreams reads its visibilityRules.
     * The returned map always has all four keys: a list of anchor LiveInfo, a set of viewer
     * LiveInfo, a list of GroupInfo, and a set of TransConfig.
     */
    public static Map<String, Object> buildStreamBundle(AcceptanceRules rules,
                                                        long uid,
                                                        StreamCliMsg2CThunder.ChannelStreamInfo streamInfo) {

        StreamCliMsg2CThunder.StreamInfo2[] streamInfoS;
        // A null or empty streams field is replaced with an empty array, so every collector below
        // can iterate without null checks.
        if (!FP.emptyArray(streamInfo.streams)) {
            streamInfoS = streamInfo.streams;
        } else {
            streamInfoS = StreamCliMsg2CThunder.StreamInfo2.emptyArray();
        }

        List<GroupInfo> groupInfos = makeGroupInfos(streamInfoS);

        // The anchor list and the transcoding configs come back together in one map. They are
        // unpacked into the final bundle under the same keys.
        Map<String, Object> bundleWithTransConfig = makeAnchorBundle(streamInfoS, rules, uid);
        Set<LiveInfo> audienceStream = makeViewerBundle(streamInfoS, rules);

        Map<String, Object> bundle = new HashMap<>();
        bundle.put(AUDIENCE_STREAM_KEY, audienceStream);
        bundle.put(GROUP_INFO_KEY, groupInfos);

        bundle.put(ANCHOR_STREAM_KEY, bundleWithTransConfig.get(ANCHOR_STREAM_KEY));
        bundle.put(TRANS_CONFIG_KEY, bundleWithTransConfig.get(TRANS_CONFIG_KEY));
        return bundle;
    }

    private static Map<String, Object> makeAnchorBundle(final StreamCliMsg2CThunder.StreamInfo2[] streamInfoS,
                                                        AcceptanceRules rules,
                                                        final long uid) {
        // Three separate passes over the same array: main anchor streams (define 1 or 2), extra
        // videos keyed by uid (define 5), and transcoding configs parsed from define 1 or 2 video
        // json.
        Map<Long, Map<String, Object>> anchorInfo = collectAnchorInfos(streamInfoS);
        final Map<Long, List<VideoInfo>> transInfo = collectTransVideos(streamInfoS);
        final Set<TransConfig> transConfigs = parseTransConfigs(streamInfoS);

        Logger2.infoFormat(TAG, "makeAnchorBundle size: %d, anchorInfo: %s",
                FP.sizeOfMap(anchorInfo), anchorInfo);
        Logger2.info(TAG, "makeAnchorBundle transInfo: " + transInfo);
        final List<LiveInfo> anchorStreams = new ArrayList<>();

        for (final Long anchorUid : anchorInfo.keySet()) {
            // anchorUid is a boxed Long and is unboxed for this comparison with the primitive uid.
            if (anchorUid == uid) {
                Logger2.info(TAG, "makeAnchorBundle filter same UID = [" + uid + "]");
                continue;
            }

            Map<String, Object> anchorItemInfo = anchorInfo.get(anchorUid);
            final Integer micNum = (Integer) anchorItemInfo.get(MIC_NUM_KEY);
            StreamInfo mainStream = (StreamInfo) anchorItemInfo.get(STREAM_INFO_KEY);
            final Integer source = (Integer) anchorItemInfo.get(SOURCE_KEY);

            // Each extra video from collectTransVideos is paired with the anchor's main audio,
            // which may be null. It is tagged 1, while the main stream carries 0. The main stream
            // is always first in the list.
            final AudioInfo audio = mainStream.audio;
            List<StreamInfo> anchorStream = new ArrayList<>();
            anchorStream.add(mainStream);

            // Extra videos whose uid has no main-stream entry are never looked up, because the
            // loop only walks anchorInfo's keys.
            List<VideoInfo> transList = transInfo.get(anchorUid);
            if (transList != null) {
                for (VideoInfo video : transList) {
                    anchorStream.add(new StreamInfo(video, audio, 1));
                }
            }

            anchorStreams.add(new LiveInfo(anchorUid, micNum, source, anchorStream, false));
        }

        return new HashMap<String, Object>() {
            {
                put(ANCHOR_STREAM_KEY, anchorStreams);
                put(TRANS_CONFIG_KEY, transConfigs);
            }
        };
    }

    /**
     * Groups viewer streams by source into one LiveInfo per source. Each one has uid 0, micNum -1
     * and the last flag true, where the anchor side uses false. Sources whose list is empty are
     * skipped before filterLiveInfo prunes mixed sets.
     */
    private static Set<LiveInfo> makeViewerBundle(StreamCliMsg2CThunder.StreamInfo2[] streamInfoS,
                                                  AcceptanceRules rules) {
        Map<Integer, List<StreamInfo>> viewerInfo = collectViewerStreams(streamInfoS, rules);
        Logger2.infoFormat(TAG, "makeViewerBundle viewerInfoSize:%d, viewerInfo: %s",
                FP.sizeOfMap(viewerInfo), viewerInfo);
        Set<LiveInfo> viewerInfoSet = new HashSet<>();
        for (Integer source : viewerInfo.keySet()) {
            List<StreamInfo> streamInfos = viewerInfo.get(source);
            if (!FP.emptyCollection(streamInfos)) {
                viewerInfoSet.add(new LiveInfo(0, -1, source, streamInfos, true));
            }
        }

        // 如果多个cdnInfo只有一个主流信息,而其他的都是辅流，那么这些辅流就没用了，只要主流。
        return filterLiveInfo(viewerInfoSet);
    }

    /**
     * Collects TransConfig objects from define 1 or 2 video entries whose json holds
     * compat.trans_config. Each array item needs channel_id and a meta_data object. Items without
     * meta_data are skipped. Example:
     * {"compat":{"trans_config":[{"channel_id":3,"meta_data":{"1":true,"2":500}}]}} gives
     * TransConfig(uid, 3, {1→1, 2→500}).
     */
    private static Set<TransConfig> parseTransConfigs(StreamCliMsg2CThunder.StreamInfo2[] streamInfoS) {
        Set<TransConfig> transConfigSet = new HashSet<>();
        for (StreamCliMsg2CThunder.StreamInfo2 info : streamInfoS) {
            if ((info.define == 1
                    || info.define == 2)
                    && info.streamType == 2 // type is video: only video stream has trans configs
            ) {
                long uid = info.uid;
                String propString = info.json;
                if (!FP.emptyString(propString)) { // 解析 TransConfig:
                    // The json must be a JSON object. Each trans_config item must also be an
                    // object, and trans_config itself must be an array.
                    JsonElement propJson = new JsonParser().parse(propString);
                    if (propJson != null) {
                        JsonElement compactJson = propJson.getAsJsonObject().get("compat");
                        if (compactJson != null && !compactJson.isJsonNull()) {
                            JsonElement transJson = compactJson.getAsJsonObject().get("trans_config");
                            if (transJson != null) {
                                for (JsonElement transConfig : transJson.getAsJsonArray()) {
                                    JsonElement channelIdObj = transConfig.getAsJsonObject().get("channel_id");
                                    JsonElement multiJson = transConfig.getAsJsonObject().get("meta_data"); // 辅流信息

                                    if (multiJson != null && !multiJson.isJsonNull()) {
                                        MetaData multiMeta = new MetaData();
                                        Set<Map.Entry<String, JsonElement>> entries
                                                = multiJson.getAsJsonObject().entrySet();
                                        for (Map.Entry<String, JsonElement> entry : entries) {
                                            String key = entry.getKey();
                                            JsonElement jsonElement = entry.getValue();
                                            // boolean values are stored as 1 / 0
                                            int value = jsonElement.getAsJsonPrimitive().isBoolean() ?
                                                    (jsonElement.getAsBoolean() ? 1 : 0)
                                                    : jsonElement.getAsInt();
                                            // meta_data keys must be numeric strings in short
                                            // range, because Short.valueOf throws otherwise.
                                            // Values must be numbers or booleans.
                                            multiMeta.put(Short.valueOf(key), value);
                                        }

                                        TransConfig transConfigItem =
                                                new TransConfig(uid, channelIdObj.getAsInt(), multiMeta);
                                        transConfigSet.add(transConfigItem);
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }

        return transConfigSet;
    }

    /**
     * Builds one entry per uid from define 1 or 2 streams, with type 1 audio and type 2 video.
     * Each entry holds the source, the mic number and a main StreamInfo tagged 0. The main stream
     * may have a null audio or a null video side when the anchor sent only one kind.
     */
    private static Map<Long, Map<String, Object>> collectAnchorInfos(StreamCliMsg2CThunder.StreamInfo2[] streamInfoS) {
        Map<Long, AudioInfo> audioInfo = new HashMap<>();
        Map<Long, VideoInfo> videoInfo = new HashMap<>();
        Map<Long, Integer> videoMicNumMap = new HashMap<>();
        Map<Long, Integer> audioMicNumMap = new HashMap<>();
        for (StreamCliMsg2CThunder.StreamInfo2 info : streamInfoS) {
            if (info.define != 1
                    && info.define != 2) {
                continue;
            }
            int streamType = info.streamType;
            long uid = info.uid;
            int micNum = info.micNum;
            if (streamType == 1) {
                // Per uid, a later entry of the same type overwrites an earlier one in each map.
                audioMicNumMap.put(uid, micNum);

                Tuple<Long, AudioInfo> tuple = parseAudioInfo(info, false);
                audioInfo.put(tuple.first, tuple.second);
            } else if (streamType == 2) {
                videoMicNumMap.put(uid, micNum);

                Tuple<Long, VideoInfo> tuple = parseVideoInfo(info, false);
                // Video entries that parseVideoInfo rejects still record their mic number in
                // videoMicNumMap. The uid only becomes an anchor, though, if a valid video or any
                // audio exists.
                if (tuple != null) { // 服务器视频流有可能有问题，会是null
                    videoInfo.put(tuple.first, tuple.second);
                }
            }
        }

        Set<Long> uids = new HashSet<>();
        uids.addAll(videoInfo.keySet());
        uids.addAll(audioInfo.keySet());

        final Map<Long, Map<String, Object>> anchorInfo = new HashMap<>();
        for (Long uid : uids) {
            final AudioInfo ai = audioInfo.get(uid);
            final VideoInfo vi = videoInfo.get(uid);
            // The mic number from video wins over audio. It falls back to -1 below when neither
            // recorded one, which cannot happen for a uid drawn from these maps.
            final Integer micNum = videoMicNumMap.get(uid) == null
                    ? audioMicNumMap.get(uid) : videoMicNumMap.get(uid);
            final StreamInfo mainStream = new StreamInfo(vi, ai, 0); // 解析主流信息

            anchorInfo.put(uid, new HashMap<String, Object>() {
                {
                    // Source follows the same order of preference: the video's source, else the
                    // audio's, else 0.
                    put(SOURCE_KEY, vi != null ? vi.source : (ai != null ? ai.source : 0));
                    put(MIC_NUM_KEY, micNum == null ? -1 : micNum);
                    put(STREAM_INFO_KEY, mainStream);
                }
            });
        }

        return anchorInfo;
    }

    /**
     * Builds an AudioInfo keyed by uid from one entry. A non-positive sampleRate falls back to
     * defaultSampleRate. The optional json keys source, is_cdn, stage, mix_token and rate default
     * to 0, 0, "", "" and 0. hasSource records whether "source" was present, so a real source of 0
     * can be told apart from a missing one.
     */
    private static Tuple<Long, AudioInfo> parseAudioInfo(StreamCliMsg2CThunder.StreamInfo2 streamInfo, boolean isViewer) {
        String sid = streamInfo.sid;
        String pair = streamInfo.streamName;
        long duration = streamInfo.duration;
        long uid = streamInfo.uid;
        int samplerate = streamInfo.sampleRate;
        if (samplerate <= 0) {
            samplerate = streamInfo.defaultSampleRate;
        }
        String propString = streamInfo.json;
        int source = 0;
        boolean hasSource = false;
        int shouldCdn = 0;
        String stage = "";
        String mixToken = "";
        int rate = 0;
        if (!FP.emptyString(propString)) {
            // A non-empty json must parse to a JSON object; getAsJsonObject throws otherwise.
            JsonObject propObject = new JsonParser().parse(propString).getAsJsonObject();
            if (propObject != null) {
                JsonElement sourceJson = propObject.get("source");
                source = sourceJson != null ? sourceJson.getAsInt() : source;
                hasSource = sourceJson != null;
                shouldCdn = propObject.get("is_cdn") != null ? propObject.get("is_cdn").getAsInt() : shouldCdn;
                stage = propObject.get("stage") != null ? propObject.get("stage").getAsString() : stage;
                mixToken = propObject.get("mix_token") != null ? propObject.get("mix_token").getAsString() : mixToken;
                rate = propObject.get("rate") != null ? propObject.get("rate").getAsInt() : rate;
            }
        }

        StreamCommon.CommonHeader commonHeader = streamInfo.header;
        ThunderInfo thunderInfo = commonHeader != null
                ? new ThunderInfo(commonHeader.uid, commonHeader.roomId) : null;
        StreamLineInfo lineInfo = StreamLineInfo.createFromLineList(streamInfo.groupId, streamInfo.lineInfo);
        return new Tuple<>(uid, new AudioInfo(sid, pair, streamInfo.groupId, source, hasSource,
                shouldCdn, duration, samplerate, isViewer, stage, mixToken, rate, thunderInfo, uid, lineInfo));
    }

    /**
     * Reads the "layout" array. Every item must have w, h, x, y, mic and uid, or getAsInt throws.
     * Params takes height before width, which is why h is passed first. Slots are sorted by mic in
     * ascending order: mics 2, 0, 1 become 0, 1, 2.
     */
    private static MixVideoLayout parseMixLayout(JsonObject propJson) {
        JsonElement layoutJson = propJson.get("layout");
        List<MixVideoLayout.Params> paramsList = new ArrayList<>();
        for (JsonElement item : layoutJson.getAsJsonArray()) {
            JsonObject jsonObj = item.getAsJsonObject();
            int w = jsonObj.get("w").getAsInt();
            int h = jsonObj.get("h").getAsInt();
            int x = jsonObj.get("x").getAsInt();
            int y = jsonObj.get("y").getAsInt();
            int mic = jsonObj.get("mic").getAsInt();
            long vuid = jsonObj.get("uid").getAsLong();
            paramsList.add(new MixVideoLayout.Params(h, w, x, y, mic, vuid));
        }

        if (FP.sizeOf(paramsList) > 1) {
            Collections.sort(paramsList, new Comparator<MixVideoLayout.Params>() {
                @Override
                public int compare(MixVideoLayout.Params params1, MixVideoLayout.Params params2) {
                    return params1.mic - params2.mic;
                }
            });
        }

        return new MixVideoLayout(MixVideoLayout.LayoutStyle.NA, paramsList);
    }

    /**
     * Reads the "orig" object. Each of encoderType, fps, rate, width and height that is missing
     * becomes -1, so a partial object still yields a VideoOrigInfo.
     */
    private static VideoOrigInfo parseOrigInfo(JsonObject propJson) {
        JsonElement origJson = propJson.get("orig");
        JsonElement encodeTypeJson = origJson.getAsJsonObject().get("encoderType");
        JsonElement fpsJson = origJson.getAsJsonObject().get("fps");
        JsonElement rateJson = origJson.getAsJsonObject().get("rate");

        JsonElement widthJson = origJson.getAsJsonObject().get("width");
        JsonElement heightJson = origJson.getAsJsonObject().get("height");

        int encodeType = encodeTypeJson != null ? encodeTypeJson.getAsInt() : -1;
        int fps = fpsJson != null ? fpsJson.getAsInt() : -1;
        int rate = rateJson != null ? rateJson.getAsInt() : -1;
        int width = widthJson != null ? widthJson.getAsInt() : -1;
        int height = heightJson != null ? heightJson.getAsInt() : -1;

        return new VideoOrigInfo(encodeType, fps, rate, width, height);
    }

    /**
     * Gathers define 5 video entries, grouped by uid in the order they arrive. makeAnchorBundle
     * appends them after the matching anchor's main stream. Entries that parseVideoInfo rejects
     * are skipped.
     */
    private static Map<Long, List<VideoInfo>> collectTransVideos(StreamCliMsg2CThunder.StreamInfo2[] streamInfoS) {
        Map<Long, List<VideoInfo>> transInfo = new HashMap<>();
        for (StreamCliMsg2CThunder.StreamInfo2 info : streamInfoS) {
            if (info.define == 5
                    && info.streamType == 2) { // type is video: only video stream has trans configs
                Tuple<Long, VideoInfo> anchorTuple = parseVideoInfo(info, false);
                if (anchorTuple == null) {
                    continue;
                }

                List<VideoInfo> anchorTransInfo = transInfo.get(anchorTuple.first);
                if (anchorTransInfo == null) {
                    anchorTransInfo = new ArrayList<>();
                    transInfo.put(anchorTuple.first, anchorTransInfo);
                }
                anchorTransInfo.add(anchorTuple.second);
            }
        }
        return transInfo;
    }

    /**
     * Builds a VideoInfo keyed by uid. It returns null for a null entry, empty json, or json
     * lacking any of the required VIDEO_INFO_KEYS, and all callers skip null results. Optional
     * keys default as in parseAudioInfo. A missing "tag" array gives the single tag "mob". Layout,
     * gear and orig information are each filled in by the steps below.
     */
    private static Tuple<Long, VideoInfo> parseVideoInfo(StreamCliMsg2CThunder.StreamInfo2 streamInfo,
                                                         boolean isViewer) {

        if (streamInfo == null) {
            Logger2.error(TAG, "服务器返回了错误的视频流信息（主信息错误）: " + streamInfo);
            return null;
        }

        String pair;
        int width;
        int height;
        int rate;
        int encodeType;
        int source = 0;
        int fps;
        boolean hasSource = false;

        if (FP.emptyString(streamInfo.json)) {
            Logger2.error(TAG, "服务器视频数据为null");
            return null;
        }

        JsonElement propJson = new JsonParser().parse(streamInfo.json);

        // This check must come before the unconditional reads of rate, encoderType, width, height
        // and fps below, which would otherwise hit a null element.
        if (!AudienceJsonUtils.hasAllKeys(propJson, VIDEO_INFO_KEYS)) {
            Logger2.error(TAG, "服务器返回了错误的视频流信息（属性信息错误）: " + streamInfo.json);
            return null;
        }

        pair = streamInfo.streamName;

        String sid = streamInfo.sid;

        String groupId = streamInfo.groupId;
        long duration = streamInfo.duration;
        long uid = streamInfo.uid;
        int samplerate = streamInfo.sampleRate;
        if (samplerate <= 0) {
            samplerate = streamInfo.defaultSampleRate;
        }
        JsonObject propObject = propJson.getAsJsonObject();
        rate = propObject.get("rate").getAsInt();
        encodeType = propObject.get("encoderType").getAsInt();
        width = propObject.get("width").getAsInt();
        height = propObject.get("height").getAsInt();
        fps = propObject.get("fps").getAsInt();
        int shouldCdn = propObject.get("is_cdn") != null ? propObject.get("is_cdn").getAsInt() : 0;
        String stage = propObject.get("stage") != null ? propObject.get("stage").getAsString() : "";
        String mixToken = propObject.get("mix_token") != null ? propObject.get("mix_token").getAsString() : "";
        JsonElement sourceJson = propObject.get("source");
        source = sourceJson != null ? sourceJson.getAsInt() : source;
        hasSource = sourceJson != null;
        Set<String> tags = new HashSet<>();
        JsonElement tagJson = propObject.get("tag");
        if (tagJson != null) {
            for (JsonElement tag : tagJson.getAsJsonArray()) {
                tags.add(tag.getAsString());
            }
        } else {
            tags.add("mob");
        }

        JsonElement businessObj = propObject.get("businessInfo");
        BuzInfo buzInfo = BuzInfoFactory.Companion.parseBuzInfo(businessObj);

        VideoGearInfo gearInfo = null;
        JsonElement gearInfoJson = propObject.get("gear_info");
        // When gear_info is present, a VideoGearInfo is only built if at least one of gear, name
        // or seq differs from its default of -1, "" or -1. An empty gear_info object leaves
        // gearInfo null.
        if (gearInfoJson != null) {
            JsonElement gearIndex = gearInfoJson.getAsJsonObject().get("gear");
            JsonElement gearName = gearInfoJson.getAsJsonObject().get("name");
            JsonElement gearSeq = gearInfoJson.getAsJsonObject().get("seq");
            int _gearIndex = gearIndex != null ? gearIndex.getAsInt() : -1;
            String _gearName = gearName != null ? gearName.getAsString() : "";
            int _gearSeq = gearSeq != null ? gearSeq.getAsInt() : -1;
            // @TODO json missing gear name and gear seq is a error too
            if (_gearIndex != -1 || !FP.emptyString(_gearName) || _gearSeq != -1) {
                gearInfo = new VideoGearInfo(_gearIndex, _gearName, _gearSeq, rate);
            }
        } else {
            // gear info is missing in json, just create a fake VideoGearInfo
            // the rate bound is 200 for encoderType 100 and 220 otherwise
            VideoQuality quality = VideoQualityCalculator.chooseQuality(rate, encodeType != 100 ? 220 : 200);
            int fakeIndex = quality.ordinal() + 1;
            String fakeName = VideoQuality.description(quality);
            int fakeSeq = (quality.ordinal() + 1) * 100;
            gearInfo = new VideoGearInfo(fakeIndex, fakeName, fakeSeq, rate);
            Logger2.info(TAG, "parseVideoInfo fake video gear=" + gearInfo);
        }

        MixVideoLayout layout = null;
        // A stream without "layout" gets the one-slot default layout bound to its own uid, so
        // layout is never null.
        JsonElement layJson = propObject.get("layout"); // 混流信息
        if (layJson != null) {
            layout = parseMixLayout(propObject);
        } else {
            layout = makeDefaultLayout(uid);
        }


        JsonElement origJson = propObject.get("orig"); // 原始视频流信息
        VideoOrigInfo origInfo = null;
        // origInfo stays null when "orig" is absent. parseOrigInfo is only called when the key
        // exists, because it dereferences it directly.
        if (origJson != null) {
            origInfo = parseOrigInfo(propObject);
        }
        StreamCommon.CommonHeader commonHeader = streamInfo.header;
        ThunderInfo thunderInfo = commonHeader != null
                ? new ThunderInfo(commonHeader.uid, commonHeader.roomId) : null;
        StreamLineInfo lineInfo = StreamLineInfo.createFromLineList(groupId, streamInfo.lineInfo);
        return new Tuple<>(uid, new VideoInfo(sid, pair, groupId, duration,
                source, hasSource,
                width, height, shouldCdn, rate, encodeType, fps, samplerate, buzInfo,
                layout, origInfo, isViewer, stage, mixToken, gearInfo, tags, thunderInfo, lineInfo));
    }

    /**
     * 视频流信息。
     *
     * @param streamInfoS 服务器返回的视频流信息
     * @param rules       拉流规则管理器
     * @return 视频流信息
     */
    private static Map<Integer, List<StreamInfo>> collectViewerStreams(StreamCliMsg2CThunder.StreamInfo2[] streamInfoS,
                                                                       AcceptanceRules rules) {
        Map<Integer, AudioInfo> audioInfo = new HashMap<>();
        Map<Integer, List<VideoInfo>> videoInfo = new HashMap<>();

        for (StreamCliMsg2CThunder.StreamInfo2 info : streamInfoS) {
            if (info.define != 3) { // type is viewer
                continue;
            }

            boolean editable;
            // With no visibility rules every entry is accepted. Otherwise an entry is kept if any
            // single rule matches it. Within one rule all conditions must hold, so the overall
            // logic is an OR of ANDs.
            if (!FP.emptyArray(rules.visibilityRules)) {
                editable = false;
                for (StreamCliMsg2CThunder.StreamVisibilityRule rule : rules.visibilityRules) {
                    editable = matchesFilter(rule, info);
                    if (editable) { // or 逻辑
                        break;
                    }
                }
            } else {
                editable = true;
            }

            if (!editable) {
                Logger2.errorFormat(TAG, "parseViewerStreamInfos, drop invalid stream: %s ", info);
                continue; // 过滤掉流信息不可编辑的信息
            }

            int streamType = info.streamType;
            if (streamType == 1) {  // type is audio
                Tuple<Long, AudioInfo> tuple = parseAudioInfo(info, true);
                // Audio entries are keyed by their pair value, not by uid, so the two kinds can
                // later be joined per pair.
                audioInfo.put(tuple.second.pair, tuple.second);
            } else if (streamType == 2) { // type is video
                Tuple<Long, VideoInfo> tuple = parseVideoInfo(info, true);
                if (tuple != null) {
                    List<VideoInfo> tmp = videoInfo.get(tuple.second.pair);
                    if (tmp == null) {
                        tmp = new ArrayList<>();
                        videoInfo.put(tuple.second.pair, tmp);
                    }
                    tmp.add(tuple.second);
                }
            }
        }

        Set<Integer> pairs = new HashSet<>();
        pairs.addAll(videoInfo.keySet());
        pairs.addAll(audioInfo.keySet());

        Map<Integer, List<StreamInfo>> viewerInfo = new HashMap<>();
        for (Integer pair : pairs) {
            AudioInfo audio = audioInfo.get(pair);
            List<VideoInfo> video = videoInfo.get(pair);
            // The group's source comes from the pair's first video, else its audio, else 0. Pairs
            // with the same source add to one shared list.
            VideoInfo videoTmp = FP.first(video);
            int source = videoTmp != null ? videoTmp.source : (audio != null ? audio.source : 0);
            List<StreamInfo> streamInfos = viewerInfo.get(source);
            if (streamInfos == null) {
                streamInfos = new ArrayList<>();
            }
            if (!FP.emptyCollection(video)) {
                for (VideoInfo vi : video) {
                    streamInfos.add(new StreamInfo(vi, audio, 2));
                }
            } else {
                streamInfos.add(new StreamInfo(null, audio, 2));
            }
            // Putting the list back is needed when it was just created. For an existing list it
            // rewrites the same reference.
            viewerInfo.put(source, streamInfos);
        }
        return viewerInfo;
    }


    /**
     * A rule matches only when all four checks pass, evaluated in order: stream type, define, sid,
     * then the json config. Short-circuiting skips the JSON parse in checkObjectRegion once an
     * earlier field fails. A rule field left null passes its check.
     */
    private static boolean matchesFilter(StreamCliMsg2CThunder.StreamVisibilityRule rule,
                                         StreamCliMsg2CThunder.StreamInfo2 info) {

        // the "and" logic ("&&") here:
        boolean editable = true;
        editable = editable && isValueAllowed(rule.typeRegion, info.streamType);
        editable = editable && isValueAllowed(rule.defineRegion, info.define);
        editable = editable && isValueAllowed(rule.sidRegion, info.sid);
        editable = editable && checkObjectRegion(rule.jsonRegion, info.json);

        return editable;
    }
}
