/*
 * Turns two JSON response strings into configuration objects with Gson and passes each result to
 * SystemConfigManager.INSTANCE. parseCommonConfig reads the top-level cdnp2p, rendering and
 * audio_conf sections. parseSystemParamConfig reads keys of the sysparam object and builds
 * heartbeat, CDN (with nested PCDN and caton settings) and stream-query settings, plus a few plain
 * values. Every setting starts at a hard-coded default that a present key replaces, and each
 * method ends in a single manager update after all parsing is done.
 */
package systemconfig;

import app.live.log.Logger2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import config.HeartbeatConfig;
import pcdn.config.PCdnCatonConfig;
import pcdn.config.PCdnConfig;

import tv.athena.live.streambase.config.system.SystemConfigManager;
import tv.athena.live.streambase.config.system.entity.AudioConfigEntity;
import tv.athena.live.streambase.config.system.entity.CdnConfig;
import tv.athena.live.streambase.config.system.entity.StreamQueryConfig;
import tv.athena.live.streambase.utils.JsonUtils;

public class SystemConfigParser {

    private static final String TAG = "SystemConfigParser";

    /**
     * 解析通用配置
     *
     * @param response json字符串
     */
    public static void parseCommonConfig(String response) {
        // Logs the raw response before parsing, so the input is on record even when parsing then
        // throws.
        Logger2.info(TAG, "parseCommonConfig response:" + response);
        // Nothing catches parse errors: malformed JSON, or a top-level value that is not an
        // object, makes Gson throw out of this method before any update.
        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();

        boolean cdnp2p;
        JsonElement p2pElement = jsonObject.get("cdnp2p");
        // Only an absent key gives null here; a key set to JSON null yields JsonNull, and
        // getAsJsonObject below would throw.
        if (p2pElement == null) {
            cdnp2p = false;
            Logger2.error(TAG, "parseCommonConfig  p2pElement == null");
        } else {
            JsonObject obj = p2pElement.getAsJsonObject();
            if(obj.has("is_cdnp2p")) {
                // Gson accepts a JSON boolean or a string it parses with Boolean.parseBoolean, so
                // "true" gives true while the number 1 gives false.
                cdnp2p = obj.get("is_cdnp2p").getAsBoolean();
            } else {
                cdnp2p = false;
            }
        }
        //渲染配置
        String videoView = "surfaceview";
        // A missing rendering section and a missing video_view key both leave "surfaceview"; any
        // other string is passed on unchecked.
        JsonElement renderElement = jsonObject.get("rendering");
        if (renderElement == null) {
            videoView = "surfaceview";
            Logger2.error(TAG, "parseCommonConfig renderElement == null");
        } else {
            JsonObject obj = renderElement.getAsJsonObject();
            if(obj.has("video_view")) {
                videoView = obj.get("video_view").getAsString();
            } else {
                videoView = "surfaceview";
            }
        }
        //audio配置
        AudioConfigEntity audioConfig = null;
        // audioConfig stays null when audio_conf is absent, and updateCommonConfig then receives
        // that null.
        JsonElement audioConfigElement = jsonObject.get("audio_conf");
        if (audioConfigElement == null) {
            Logger2.error(TAG, "parseCommonConfig audioConfig == null");
        } else {
            audioConfig = JsonUtils.parseJsonObject(audioConfigElement, AudioConfigEntity.class);
        }


        // The update runs only after all three values are known, so an exception above means this
        // call never happens.
        SystemConfigManager.INSTANCE.updateCommonConfig(cdnp2p, videoView, audioConfig);
    }

    /**
     * 解析系统参数配置
     *
     * @param response json字符串
     */
    public static void parseSystemParamConfig(String response) {
        Logger2.info(TAG, "parseSystemParamConfig response:" + response);
        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
        JsonElement element = jsonObject.get("sysparam");
        // Unlike parseCommonConfig, a missing sysparam section skips the update entirely instead
        // of falling back to defaults.
        if (element == null) {
            Logger2.error(TAG, "parseSystemParamConfig element == null");
            return;
        }
        JsonObject sysParamObj = element.getAsJsonObject();

        //心跳配置
        long heartbeatTimeSpan = 5;
        // Defaults are 5 for video and 30 for the audio-only and base-template spans; getAsLong
        // also accepts a numeric string such as "8", while a non-numeric one throws
        // NumberFormatException.
        if (sysParamObj.has("video_heartbeat_time")) {
            heartbeatTimeSpan = sysParamObj.get("video_heartbeat_time").getAsLong();
        }
        long heartbeatOnlyAudioTimeSpan = 30;
        if (sysParamObj.has("only_audio_heartbeat_time")) {
            heartbeatOnlyAudioTimeSpan = sysParamObj.get("only_audio_heartbeat_time").getAsLong();
        }
        long heartbeatBaseTemplateTimeSpan = 30;
        if (sysParamObj.has("base_template_heartbeat_time")) {
            heartbeatBaseTemplateTimeSpan = sysParamObj.get("base_template_heartbeat_time").getAsLong();
        }
        // Arguments are positional: video, then audio-only, then base-template span, in the order
        // they were read.
        HeartbeatConfig heartbeatConfig = new HeartbeatConfig(heartbeatTimeSpan, heartbeatOnlyAudioTimeSpan, heartbeatBaseTemplateTimeSpan);

        //hiido配置
        String wellatoAppKey = "";
        if (sysParamObj.has("wellato_report")) {
            wellatoAppKey = sysParamObj.get("wellato_report").getAsString();
        }

        //cdn
        int cdnPlayReportTime = 30;
        // Each CDN value is read independently, so any subset of keys may be present and the rest
        // keep their defaults.
        if (sysParamObj.has("cdn_play_report_time")) {
            cdnPlayReportTime = sysParamObj.get("cdn_play_report_time").getAsInt();
        }
        // Video and audio address queries use separate keys: both default to a timeout of 2 and a
        // random part of 800, but video allows 2 tries and audio 4.
        int cdnLineAddrQueryTotalTry = 2;
        if (sysParamObj.has("line_addr_query_total_try")) {
            cdnLineAddrQueryTotalTry = sysParamObj.get("line_addr_query_total_try").getAsInt();
        }
        int cdnLineAddrQueryTimeout = 2;
        if (sysParamObj.has("line_addr_query_timeout")) {
            cdnLineAddrQueryTimeout = sysParamObj.get("line_addr_query_timeout").getAsInt();
        }
        int cdnLineAddrQueryTimeoutRandomMs = 800;
        if (sysParamObj.has("line_addr_query_timeout_random_ms")) {
            cdnLineAddrQueryTimeoutRandomMs = sysParamObj.get("line_addr_query_timeout_random_ms").getAsInt();
        }
        int cdnAudioLineAddrQueryTimeout = 2;
        if (sysParamObj.has("audio_line_addr_query_timeout")) {
            cdnAudioLineAddrQueryTimeout = sysParamObj.get("audio_line_addr_query_timeout").getAsInt();
        }
        int cdnAudioLineAddrQueryTimeoutRandomMs = 800;
        if (sysParamObj.has("audio_line_addr_query_timeout_random_ms")) {
            cdnAudioLineAddrQueryTimeoutRandomMs = sysParamObj.get("audio_line_addr_query_timeout_random_ms").getAsInt();
        }
        int cdnAudioLineAddrQueryTotalTry = 4;
        if (sysParamObj.has("audio_line_addr_query_total_try")) {
            cdnAudioLineAddrQueryTotalTry =  sysParamObj.get("audio_line_addr_query_total_try").getAsInt();
        }

        //流信息配置
        int streamInfosQueryTimeout = 2;
        // Stream-info queries default to timeout 2, random part 800 and 3 tries.
        if (sysParamObj.has("stream_infos_query_timeout")) {
            streamInfosQueryTimeout = sysParamObj.get("stream_infos_query_timeout").getAsInt();
        }
        int streamInfosQueryTimeoutRandomMs = 800;
        if (sysParamObj.has("stream_infos_query_timeout_random_ms")) {
            streamInfosQueryTimeoutRandomMs = sysParamObj.get("stream_infos_query_timeout_random_ms").getAsInt();
        }
        int streamInfosQueryTotalTry = 3;
        if (sysParamObj.has("stream_infos_query_total_try")) {
            streamInfosQueryTotalTry =  sysParamObj.get("stream_infos_query_total_try").getAsInt();
        }

        //小包配置
        int smallPackageHttpQueryTime = 10;
        // Both small-package values go to the manager as raw ints, with defaults 10 and 0.
        if (sysParamObj.has("small_package_http_query_time")) {
            smallPackageHttpQueryTime = sysParamObj.get("small_package_http_query_time").getAsInt();
        }
        int streamProtoTypeOver64k = 0;
        if (sysParamObj.has("stream_proto_type_over64k")) {
            streamProtoTypeOver64k = sysParamObj.get("stream_proto_type_over64k").getAsInt();
        }

        //pcdn 开关配置 0-不开启，1-开启
        boolean pcdnSwicth = false;
        if(sysParamObj.has("pcdn_swicth")) {
            // Only the number 1 enables PCDN; 0, 2 or a missing key leave it off, and a JSON
            // boolean true makes getAsInt throw NumberFormatException.
            pcdnSwicth = sysParamObj.get("pcdn_swicth").getAsInt() == 1;
        }


        //pcdn卡顿
        int pcdnCatonCountThreshold = 3;
        // The default time threshold is 60 * 100 = 6000.
        int pcdnCatonTimeThreshold = 60 * 100;
        boolean pcdnCatonEanble = false;
        // Either caton key alone enables the caton config, and the missing one keeps its default:
        // a lone pcdnCatonTimeThreshold of 5000 gives PCdnCatonConfig(3, 5000).
        if(sysParamObj.has("pcdnCatonCountThreshold")) {
            pcdnCatonEanble = true;
            pcdnCatonCountThreshold = sysParamObj.get("pcdnCatonCountThreshold").getAsInt();
        }
        if(sysParamObj.has("pcdnCatonTimeThreshold")) {
            pcdnCatonEanble = true;
            pcdnCatonTimeThreshold = sysParamObj.get("pcdnCatonTimeThreshold").getAsInt();
        }
        // With neither key present this stays null, and PCdnConfig receives null.
        PCdnCatonConfig pCdnCatonConfig = null;
        if(pcdnCatonEanble) {
            pCdnCatonConfig = new PCdnCatonConfig(pcdnCatonCountThreshold, pcdnCatonTimeThreshold);
        }

        //pcdn配置
        int pcdnAddrQueryBaseWaitTime = 10;
        // PCDN address-query defaults: base wait 10, random wait 20, timeout 3, random part 800, 2
        // tries, notify wait 10 and notify count threshold 10.
        if(sysParamObj.has("pcdn_addr_query_base_wait_time")) {
            pcdnAddrQueryBaseWaitTime = sysParamObj.get("pcdn_addr_query_base_wait_time").getAsInt();
        }
        int pcdnAddrQueryRandomWaitTime = 20;
        if(sysParamObj.has("pcdn_addr_query_random_wait_time")) {
            pcdnAddrQueryRandomWaitTime = sysParamObj.get("pcdn_addr_query_random_wait_time").getAsInt();
        }
        int pcdnAddrQueryTimeout = 3;
        if(sysParamObj.has("pcdn_addr_query_timeout")) {
            pcdnAddrQueryTimeout = sysParamObj.get("pcdn_addr_query_timeout").getAsInt();
        }
        int pcdnAddrQueryTimeoutRandomMs = 800;
        if(sysParamObj.has("pcdn_addr_query_timeout_random_ms")) {
            pcdnAddrQueryTimeoutRandomMs = sysParamObj.get("pcdn_addr_query_timeout_random_ms").getAsInt();
        }
        int pcdnAddrQueryTotalTry = 2;
        if(sysParamObj.has("pcdn_addr_query_total_try")) {
            pcdnAddrQueryTotalTry = sysParamObj.get("pcdn_addr_query_total_try").getAsInt();
        }
        int pcdnAddrQueryByNotifyWaitTime = 10;
        if(sysParamObj.has("pcdn_addr_query_by_notify_wait_time")) {
            pcdnAddrQueryByNotifyWaitTime = sysParamObj.get("pcdn_addr_query_by_notify_wait_time").getAsInt();
        }
        int pcdnAddrQueryByNotifyCountThreshold = 10;
        if(sysParamObj.has("pcdn_addr_query_by_notify_count_threshold")) {
            pcdnAddrQueryByNotifyCountThreshold = sysParamObj.get("pcdn_addr_query_by_notify_count_threshold").getAsInt();
        }


        // Constructor arguments are positional ints, so swapping two compiles but exchanges the
        // settings; CdnConfig below takes each timeout before its total try, unlike the order they
        // were read. The PCDN config, with any caton config inside, reaches the manager only
        // nested in cdnConfig.
        PCdnConfig pCdnConfig = new PCdnConfig(pcdnSwicth, pcdnAddrQueryBaseWaitTime, pcdnAddrQueryRandomWaitTime,
                pcdnAddrQueryTimeout, pcdnAddrQueryTimeoutRandomMs, pcdnAddrQueryTotalTry,
                pcdnAddrQueryByNotifyWaitTime, pcdnAddrQueryByNotifyCountThreshold, pCdnCatonConfig);


        //组装
        CdnConfig cdnConfig = new CdnConfig(cdnPlayReportTime, cdnLineAddrQueryTimeout,
                cdnLineAddrQueryTimeoutRandomMs, cdnLineAddrQueryTotalTry, cdnAudioLineAddrQueryTimeout,
                cdnAudioLineAddrQueryTimeoutRandomMs, cdnAudioLineAddrQueryTotalTry, pCdnConfig);

        //流信息
        StreamQueryConfig streamQueryConfig = new StreamQueryConfig(streamInfosQueryTimeout,
                streamInfosQueryTimeoutRandomMs, streamInfosQueryTotalTry);

        SystemConfigManager.INSTANCE.updateSystemParamConfig(heartbeatConfig, wellatoAppKey, cdnConfig,
                streamQueryConfig, smallPackageHttpQueryTime, streamProtoTypeOver64k);
    }

}
