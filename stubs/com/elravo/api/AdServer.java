// Stand-in for the huichuan ad SDK (outside code, not rebuilt): its talk with the ad server. Requests
// go to https://huichuan.example (GET, JSON answers), which the setting example.hosts.url points at
// a local stand-in server; without it the host does not resolve and requests fail as network errors.
package com.elravo.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class AdServer {
    static final String BASE = "https://huichuan.example";
    private static final String HOSTS_SETTING = "example.hosts.url";
    private static final int DEFAULT_TIMEOUT_MS = 10_000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "huichuan-sdk");
        t.setDaemon(true);
        return t;
    });
    private static Handler mainHandler;

    interface Answer {
        /** Exactly one of body and error is set. */
        void onAnswer(JSONObject body, AdError error);
    }

    private AdServer() {
    }

    /** Runs on the main thread when [main] is set, else on the SDK's worker thread. */
    static void onMain(boolean main, Runnable block) {
        if (!main) {
            EXECUTOR.execute(block);
            return;
        }
        main().post(block);
    }

    private static synchronized Handler main() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    /** Runs [block] on the main thread after [delayMs]; the token lets it be cancelled. */
    static void onMainDelayed(Object token, Runnable block, long delayMs) {
        main().postAtTime(block, token, android.os.SystemClock.uptimeMillis() + delayMs);
    }

    static void cancel(Object token) {
        main().removeCallbacksAndMessages(token);
    }

    /** Asks the server for ads of [type] for the slot; [answer] gets the ad records (at most requestCount). */
    static void loadAds(String slotKey, String type, RequestInfo info, Answer answer) {
        Map<String, String> params = baseParams(slotKey);
        params.put("type", type);
        params.put("count", String.valueOf(Math.max(1, info.requestCount)));
        params.put("user", info.userId);
        get("/ad", params, info.sdkTaskTimeOut, answer);
    }

    /** GET BASE/path?params on the worker thread; the answer comes on that thread. */
    static void get(String path, Map<String, String> params, long timeoutMs, Answer answer) {
        EXECUTOR.execute(() -> {
            JSONObject body;
            try {
                body = fetch(path, params, timeoutMs > 0 ? (int) timeoutMs : DEFAULT_TIMEOUT_MS);
            } catch (Exception e) {
                answer.onAnswer(null, new AdError(AdError.ERROR_NETWORK, 0, String.valueOf(e.getMessage())));
                return;
            }
            answer.onAnswer(body, null);
        });
    }

    /** A report (show, click, win, loss ...) whose answer nobody waits for. */
    static void report(String path, Map<String, String> params) {
        get(path, params, 0, (body, error) -> { });
    }

    private static JSONObject fetch(String path, Map<String, String> params, int timeoutMs) throws Exception {
        StringBuilder url = new StringBuilder(redirect(BASE + path));
        char sep = '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null) continue;
            url.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            sep = '&';
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("http " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                String text = out.toString("UTF-8");
                return text.isEmpty() ? new JSONObject() : new JSONObject(text);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** https://name.example/p?q becomes SETTING/name.example/p?q when the setting is on. */
    private static String redirect(String url) throws Exception {
        String base = System.getProperty(HOSTS_SETTING);
        if (base == null || base.isEmpty()) return url;
        URL parsed = new URL(url);
        if (!parsed.getHost().endsWith(".example")) return url;
        return base.replaceAll("/+$", "") + "/" + parsed.getHost() + parsed.getFile();
    }

    /** The request parameters every call carries: app key, OAID and the caller's own values. */
    static Map<String, String> baseParams(String slotKey) {
        Map<String, String> params = new HashMap<>();
        NoahSdkConfig config = NoahSdk.config();
        if (config != null) {
            params.put("app", config.getAppKey());
            if (config.getOuterSettings() != null) params.put("oaid", config.getOuterSettings().getOAID());
        }
        if (slotKey != null) params.put("slot", slotKey);
        return params;
    }

    static Map<String, Object> toMap(JSONObject json) {
        if (json == null) return null;
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(json.opt(key)));
        }
        return map;
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) return toMap((JSONObject) value);
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(toValue(array.opt(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    static String optString(JSONObject json, String key) {
        return json == null || json.isNull(key) ? null : json.optString(key, null);
    }

    static List<String> optStrings(JSONObject json, String key) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) return null;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.optString(i));
        return list;
    }
}
