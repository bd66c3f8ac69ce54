/*
 * Defines two config-fetch purposes for OpGetMediaMeta, plus a shared handler for the audio
 * high-quality switch. Each purpose lists the config keys to request through key(). applyConfig
 * later receives the values under the same keys and sends each JSON string to its parser.
 * ForLiveMeta turns the stream config into a LiveMeta and reports either it or a failure to its
 * Completion. ForLiveConfigThd parses per-live-type quality configs for its Completion and also
 * feeds the common config parser. Both purposes pass their audio HQ value to
 * handleAudioHqThdResponse, which stores the flag in AnchorConfigManager.
 */
package tv.athena.live.streamanagerchor.service;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dalneren.MapBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.live.log.Logger2;
import systemconfig.SystemConfigParser;
import tv.athena.live.streamanagerchor.AnchorLog;
import tv.athena.live.streamanagerchor.bean.LiveConfig;
import tv.athena.live.streamanagerchor.bean.LiveMeta;
import tv.athena.live.streamanagerchor.config.AnchorConfigManager;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.services.OpGetMediaMeta;
import tv.athena.live.streambase.services.utils.FP;

/**
 * <p> 获取主播端的各种配置
 */
public class OpGetAnchorMeta {
    private static final String LOG_TAG = "OpGetAnchorMeta";

    //region ForLiveMeta--获取url流地址
    public static class ForLiveMeta implements OpGetMediaMeta.Purpose {

        /**
         * Captured once from the app key config at construction; applyConfig reads the same two
         * names from Env again when it looks up the values.
         */
        final String[] keys;

        private final Completion completion;

        public ForLiveMeta(Completion completion) {
            this.completion = completion;
            keys = new String[]{
                    Env.getInstance().getAppKeyConfig().anchorStreamThd,
                    Env.getInstance().getAppKeyConfig().audioHqConfigThd
            };
        }

        @Override
        public String[] key() {
            return keys;
        }

        @Override
        public Map<String, Object> getFactors() {
            return null;
        }

        @Override
        public void applyConfig(Map<String, String> config) {
            // The HQ flag is handled before the stream config, whose handler catches its own
            // exceptions, so AnchorConfigManager already holds the flag when completion.onLiveMeta
            // runs.
            processAudioHqThdResponse(config.get(Env.getInstance().getAppKeyConfig().audioHqConfigThd));
            String response = config.get(Env.getInstance().getAppKeyConfig().anchorStreamThd);
            handleLiveMetaResponse(response);
        }

        /**
         * Expected shape:
         * {"stream":{"<name>":[{"type":2,"stream_name":"v"},{"type":1,"stream_name":"a","stream_group":"g"}]}}.
         * A null response, a missing "stream" or a missing "default" is logged. Any parse error
         * is caught, and in all these cases completion.onFailure is called.
         */
        private void handleLiveMetaResponse(String response) {
            try {
                AnchorLog.info(LOG_TAG, "ForLiveMeta response:" + response);
                JsonElement streamNode = null;
                if (response != null) {
                    // A response that is not a JSON object makes getAsJsonObject throw, which
                    // lands in the catch below and reports failure.
                    streamNode = (new JsonParser()).parse(response).getAsJsonObject().get("stream");
                }
                if (streamNode != null) {
                    AnchorLog.info(LOG_TAG, "ForLiveMeta streamNode :" + streamNode);
                    JsonObject streamNodes = streamNode.getAsJsonObject();
                    // Only stream types with complete video, audio and group entries survive
                    // parsing, so a "default" entry that is present but incomplete also ends in
                    // failure.
                    Map<String, Map<String, String>> parsedStreamNames = parseStreamNodes(streamNodes);
                    //主播默认走defaultStreamName的流地址
                    Map<String, String> defaultStreamName = parsedStreamNames.get("default");
                    if (defaultStreamName != null) {
                        LiveMeta.VideoMeta video = new LiveMeta.VideoMeta(defaultStreamName.get("videoName"));
                        LiveMeta.AudioMeta audio = new LiveMeta.AudioMeta(defaultStreamName.get("audioName"), defaultStreamName.get("audioGroup"));
                        // parseStreamNodes sets audioGroup on every entry it stores, so group
                        // takes the audio group here; the empty-string branch applies only to a
                        // map that lacks that key.
                        String group = defaultStreamName.containsKey("audioGroup") ? defaultStreamName.get("audioGroup") : "";
                        // thunderMeta is left null because this path fills in only the stream
                        // names.
                        LiveMeta liveMeta = new LiveMeta(video, audio, group, null);
                        completion.onLiveMeta(liveMeta);
                    } else {
                        AnchorLog.info(LOG_TAG, "ForLiveMeta defaultStreamName is null");
                        completion.onFailure();
                    }
                } else {
                    AnchorLog.info(LOG_TAG, "ForLiveMeta streamNode is null");
                    completion.onFailure();
                }
            } catch (Throwable e) {
                // Because Throwable is caught, any malformed field, including a missing "type" or
                // "stream_name", ends in a single onFailure call.
                Logger2.errorWithThrowable(LOG_TAG, "ForLiveMeta anchorStream error:", e);
                completion.onFailure();
            }
        }

        /**
         * Maps each stream type key to its names. For
         * {"default":[{"type":2,"stream_name":"v"},{"type":1,"stream_name":"a","stream_group":"g"}]}
         * it returns default -> {videoName=v, audioName=a, audioGroup=g}. Items with a type other
         * than 1 or 2 are skipped, and a later item of the same type overwrites an earlier one.
         */
        private Map<String, Map<String, String>> parseStreamNodes(JsonObject streamNodes) {
            Map<String, Map<String, String>> streamNames = new HashMap<>();
            for (String streamType : streamNodes.keySet()) {
                JsonArray streams = streamNodes.get(streamType).getAsJsonArray();
                // Reset for each stream type so that names never carry over from one key to the
                // next.
                String videoName = null;
                String audioName = null;
                String audioGroup = null;
                for (JsonElement streamEle : streams) {
                    JsonObject stream = streamEle.getAsJsonObject();
                    // A missing "type" or "stream_name" makes get return null and this call throw,
                    // which aborts the whole parse instead of skipping the item.
                    int streamItemType = stream.get("type").getAsInt();
                    String streamName = stream.get("stream_name").getAsString();
                    if (streamItemType == 2) {  //video
                        videoName = streamName;
                    } else if (streamItemType == 1) { // audio
                        audioName = streamName;
                        // stream_group is read only for audio items; an audio item without it
                        // throws.
                        audioGroup = stream.get("stream_group").getAsString();
                    }
                }
                // A type that lacks any of the three values is left out of the result without any
                // log.
                if (audioName != null && videoName != null && audioGroup != null) {
                    Map<String, String> streamType1 = MapBuilder.of("audioName", audioName, "videoName", videoName);
                    streamType1.put("audioGroup", audioGroup);
                    streamNames.put(streamType, streamType1);
                }
            }
            return streamNames;
        }

        public interface Completion {
            void onLiveMeta(LiveMeta liveMeta);

            void onFailure();
        }

    }
    //endregion

    //region ForLiveConfigThd--获取清晰度配置信息
    public static class ForLiveConfigThd implements OpGetMediaMeta.Purpose {


        private Completion completion;

        public ForLiveConfigThd(Completion completion) {
            this.completion = completion;
        }

        @Override
        public String[] key() {
            // Built on every call, so it reflects the app key config at the time the request is
            // made.
            return new String[]{
                    Env.getInstance().getAppKeyConfig().liveConfigThd,
                    Env.getInstance().getAppKeyConfig().audioHqConfigThd,
                    Env.getInstance().getAppKeyConfig().commonConfigMob
            };
        }

        @Override
        public Map<String, Object> getFactors() {
            return null;
        }

        @Override
        public void applyConfig(Map<String, String> config) {
            // The three responses are handled in this order. Each handler catches its own
            // exceptions, so a bad live config does not stop the HQ flag or the common config from
            // being applied.
            String liveConfigResponse = config.get(Env.getInstance().getAppKeyConfig().liveConfigThd);
            handleLiveConfigResponse(liveConfigResponse);
            String hqThdResponse = config.get(Env.getInstance().getAppKeyConfig().audioHqConfigThd);
            processAudioHqThdResponse(hqThdResponse);
            String commonConfigV2Response = config.get(Env.getInstance().getAppKeyConfig().commonConfigMob);
            handleCommonConfigResponse(commonConfigV2Response);
        }

        private void handleCommonConfigResponse(String response) {
            // An empty response is only logged, and the common config parser is not called.
            if (FP.isEmpty(response)) {
                Logger2.error(LOG_TAG, "handleCommonConfigResponse empty or null response");
            } else {
                Logger2.info(LOG_TAG, "handleCommonConfigResponse get success!! " + response);
                try {
                    SystemConfigParser.parseCommonConfig(response);
                } catch (Throwable e) {
                    Logger2.errorWithThrowable(LOG_TAG, "handleCommonConfigResponse get failed!! ", e);
                }
            }
        }

        /**
         * Calls completion.onLiveConfigs only when the whole response parses; a null response or
         * any exception is logged at debug level and no callback is made.
         */
        private void handleLiveConfigResponse(String response) {
            try {
                if (response != null) {
                    Map<String, List<LiveConfig>> liveConfigList = new HashMap<>();
                    Map<Integer, String> liveTypeMap = new HashMap<>();
                    // Expects {"thunder_anchor":{"livetype_map":{...},"live_config":{...}}}; if
                    // either inner object is missing, the next access throws.
                    JsonObject thunerAnchor = (new JsonParser()).parse(response).getAsJsonObject().getAsJsonObject("thunder_anchor");
                    JsonObject liveTypeJson = thunerAnchor.getAsJsonObject("livetype_map");
                    for (String liveTypeId : liveTypeJson.keySet()) {
                        String liveType = liveTypeJson.get(liveTypeId).getAsString();
                        // Keys must be decimal integers; for example, "1":"x" becomes 1 -> x. A
                        // non-numeric key throws NumberFormatException and discards the whole
                        // result.
                        liveTypeMap.put(Integer.valueOf(liveTypeId), liveType);
                    }

                    JsonObject liveConfigJson = thunerAnchor.getAsJsonObject("live_config");
                    for (String liveType : liveConfigJson.keySet()) {
                        JsonArray typeLiveConfigJsonArray = liveConfigJson.getAsJsonArray(liveType);
                        // Each Gson array is serialised back to text and parsed again with
                        // org.json so that parseLiveConfigs can use its opt accessors.
                        List<LiveConfig> typeLiveConfigList = parseLiveConfigs(typeLiveConfigJsonArray.toString());
                        liveConfigList.put(liveType, typeLiveConfigList);
                    }

                    AnchorLog.info(LOG_TAG, "handleLiveConfigResponse response: " + response);
                    completion.onLiveConfigs(liveConfigList, liveTypeMap);

                } else {
                    AnchorLog.debug(LOG_TAG, "ForLiveConfigThd process null response");
                }
            } catch (Exception e) {
                AnchorLog.debug(LOG_TAG, "ForLiveConfigThd process error " + Log.getStackTraceString(e));
            }
        }

        /**
         * optInt yields 0 for a missing or non-numeric field and optString yields an empty string,
         * so absent settings come through as defaults instead of errors; only an element that is
         * not an object throws JSONException.
         */
        private List<LiveConfig> parseLiveConfigs(String liveConfigs) throws JSONException {
            JSONArray configs = new JSONArray(liveConfigs);
            int length = configs.length();
            List<LiveConfig> liveConfigList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                JSONObject config = configs.getJSONObject(i);
                int key = config.optInt("key");
                int width = config.optInt("width");
                int height = config.optInt("height");
                int isDefault = config.optInt("isDefault");
                int codeRate = config.optInt("codeRate");
                int curate = config.optInt("currate");
                int frameRate = config.optInt("frameRate");
                int maxRate = config.optInt("maxrate");

                int pubmode = config.optInt("thunder_pubmode");
                int playType = config.optInt("thunder_playtype");
                int gear = config.optInt("gear");
                String name = config.optString("name");
                LiveConfig liveConfig = new LiveConfig(key, isDefault, width, height, codeRate, curate, frameRate, maxRate, pubmode, playType, gear, name);
                // Unlike the main fields, these optional values are added as extends only when
                // their key is present, so an absent key adds no extend entry.
                if (config.has("minUsers")) {
                    liveConfig.setExtend("minUsers", config.optInt("minUsers"));
                }

                if (config.has("maxUsers")) {
                    liveConfig.setExtend("maxUsers", config.optInt("maxUsers"));
                }

                if (config.has("beautyLevel")) {
                    liveConfig.setExtend("beautyLevel", config.optInt("beautyLevel"));
                }
                liveConfigList.add(liveConfig);
            }
            return liveConfigList;
        }

        public interface Completion {
            void onLiveConfigs(Map<String, List<LiveConfig>> liveConfigList, Map<Integer, String> liveTypeMap);
        }
    }
    //endregion

    public static void processAudioHqThdResponse(String response) {
        // Public entry point that lets both purposes share one HQ handler.
        handleAudioHqThdResponse(response);
    }


    //region 主播端高清开关配置hqThd
    private static void handleAudioHqThdResponse(String response) {
        // Expects {"audio_hq":{"is_hq":true}}; a null response or any parse exception leaves the
        // value held by AnchorConfigManager unchanged.
        try {
            if (response != null) {
                boolean hqEnable;
                JsonParser parser = new JsonParser();
                JsonObject hqThdJO = parser.parse(response).getAsJsonObject();
                hqEnable = hqThdJO.getAsJsonObject("audio_hq").get("is_hq").getAsBoolean();
                AnchorLog.info(LOG_TAG, "handleAudioHqThdResponse success is_hq:" + hqEnable);
                AnchorConfigManager.INSTANCE.setAudioConfigThd(hqEnable);
            } else {
                AnchorLog.debug(LOG_TAG, "handleAudioHqThdResponse null response");
            }
        } catch (Exception e) {
            AnchorLog.debug(LOG_TAG, "ForAudioHqThd handleAudioHqThdResponse process error " + Log.getStackTraceString(e));
        }
    }
    //endregion

}
