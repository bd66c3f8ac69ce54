package parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tv.athena.live.streambase.model.VodPlayerConfigs;
import tv.athena.live.streambase.model.YLKMediaConfigs;

/**
 * Parses the viewer's remote configs.
 * Media (viewer) config: {"h264": {"thresholds": [kbps...], "decode_enable": 0|1}, "h265": {...},
 * "gear_encoder_conf": {"gear": encoder}}; a missing codec keeps the built-in thresholds, H.264 on and
 * H.265 off.
 * Player config: {"hosts_prefetch": {"hosts": [...]}, "player_env": {"test", "live_min_jitter_buffer",
 * "video_cut", "MC_SUBPROCESS_CRASH_LIMIT", "MC_SUBPROCESS_INIT_TIMEOUT"}, "quic": {"isQuic"}}; a missing
 * value keeps the PlayerEnv default.
 */
public class ConfigParser {
    private static final Integer[] DEFAULT_H264 = {800, 1800, 3999};
    private static final Integer[] DEFAULT_H265 = {700, 1500, 3000};

    public static YLKMediaConfigs parseMediaConfigs(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONObject h264 = root.optJSONObject(YLKMediaConfigs.CODEC_H264);
        JSONObject h265 = root.optJSONObject(YLKMediaConfigs.CODEC_H265);
        List<Integer> h264Thresholds = thresholds(h264, DEFAULT_H264);
        List<Integer> h265Thresholds = thresholds(h265, DEFAULT_H265);
        int h264Enable = h264 == null ? 1 : h264.optInt("decode_enable", 1);
        int h265Enable = h265 == null ? 0 : h265.optInt("decode_enable", 0);
        Map<Integer, Integer> gearEncoderConf = new HashMap<>();
        JSONObject gears = root.optJSONObject("gear_encoder_conf");
        if (gears != null) {
            Iterator<String> keys = gears.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                gearEncoderConf.put(Integer.parseInt(key), gears.getInt(key));
            }
        }
        return new YLKMediaConfigs(h264Thresholds, h265Thresholds, h265Enable, h264Enable, gearEncoderConf);
    }

    private static List<Integer> thresholds(JSONObject codec, Integer[] defaults) throws JSONException {
        List<Integer> out = new ArrayList<>();
        JSONArray array = codec == null ? null : codec.optJSONArray("thresholds");
        if (array == null) {
            for (Integer value : defaults) {
                out.add(value);
            }
            return out;
        }
        for (int i = 0; i < array.length(); i++) {
            out.add(array.getInt(i));
        }
        return out;
    }

    public static VodPlayerConfigs parseVodPlayerConfigs(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        VodPlayerConfigs.PlayerEnv defaults = VodPlayerConfigs.PlayerEnv.Companion.createDefault();
        VodPlayerConfigs.PlayerEnv env = defaults;
        JSONObject envJson = root.optJSONObject("player_env");
        if (envJson != null) {
            env = new VodPlayerConfigs.PlayerEnv(
                    Boolean.parseBoolean(envJson.optString("test", String.valueOf(defaults.isTest()))),
                    envJson.optInt("live_min_jitter_buffer", defaults.getLiveMinJitterBuffer()),
                    envJson.optInt("video_cut", defaults.getVideoCut()),
                    envJson.optInt("MC_SUBPROCESS_CRASH_LIMIT", defaults.getCrashLimit()),
                    envJson.optLong("MC_SUBPROCESS_INIT_TIMEOUT", defaults.getInitTimeOut()));
        }
        List<String> hosts = new ArrayList<>();
        JSONObject prefetch = root.optJSONObject("hosts_prefetch");
        JSONArray hostArray = prefetch == null ? null : prefetch.optJSONArray("hosts");
        if (hostArray != null) {
            for (int i = 0; i < hostArray.length(); i++) {
                hosts.add(hostArray.getString(i));
            }
        }
        JSONObject quic = root.optJSONObject("quic");
        boolean isQuic = quic != null && quic.optBoolean("isQuic", false);
        return new VodPlayerConfigs(isQuic, env, hosts);
    }
}
