package app.xml;

import android.content.Context;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.WellatoSDK;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.addition.ActAdditionListener;
import app.addition.AdditionParamsDelegate;
import app.channel.ModuleConfig;
import app.core.InitConfig;
import logging.LogRegistry;

/**
 * The statistics client that sends each report as it comes: one form-encoded line (act, app key,
 * version, channel, user, device id, time, then the report's own fields) posted to the module's
 * server. The calls the app makes (contents, active, start, success, failure, times events) are
 * sent; the others stay the no-ops of NoOpStatis. The setting example.hosts.url points the
 * server at a local stand-in.
 */
public class LegacyStatis extends NoOpStatis {
    static final String DEFAULT_SERVER = "https://stats.example/c.gif";

    protected final ModuleConfig moduleConfig;
    protected InitConfig config;
    protected Context context;
    protected volatile boolean enabled = true;
    private final List<ActAdditionListener> additionListeners = new ArrayList<>();
    private volatile AdditionParamsDelegate paramsDelegate;
    protected static final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "StatisSender");
        t.setDaemon(true);
        return t;
    });

    public LegacyStatis(ModuleConfig moduleConfig) {
        this.moduleConfig = moduleConfig;
        this.context = moduleConfig == null ? null : moduleConfig.getApplication();
    }

    @Override
    public void init(Context context, InitConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public InitConfig getConfig() {
        return config;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setEnabled(boolean flag) {
        enabled = flag;
    }

    @Override
    public void addActAdditionListener(ActAdditionListener listener) {
        synchronized (additionListeners) {
            if (listener != null && !additionListeners.contains(listener)) {
                additionListeners.add(listener);
            }
        }
    }

    @Override
    public void registerActAdditionListener(ActAdditionListener listener) {
        addActAdditionListener(listener);
    }

    @Override
    public void setAdditionParamsDelegate(AdditionParamsDelegate delegate) {
        paramsDelegate = delegate;
    }

    @Override
    public AdditionParamsDelegate getAdditionParamsDelegate() {
        return paramsDelegate;
    }

    @Override
    public void reportContent(String acc, StatisContent content, boolean flag1, boolean ok) {
        report(acc, content);
    }

    @Override
    public void reportContentAsync(String statisAcc, StatisContent pairs, boolean flag1, boolean allowNull) {
        report(statisAcc, pairs);
    }

    @Override
    public void reportActive(long eventId) {
        report("mbsdkdo", fields("uid", String.valueOf(eventId)));
    }

    @Override
    public void reportStart(long eventId) {
        report("mbsdkstart", fields("uid", String.valueOf(eventId)));
    }

    @Override
    public void reportTimesEvent(long eventId, String key) {
        reportTimesEvent(eventId, key, null);
    }

    @Override
    public void reportTimesEvent(long eventId, String key, String rst) {
        reportTimesEvent(eventId, key, rst, null);
    }

    @Override
    public void reportTimesEvent(long eventId, String key, String rst, com.yy.hiidostatis.defs.obj.Property join) {
        StatisContent content = fields("uid", String.valueOf(eventId));
        content.putString("event", key);
        content.putString("label", rst);
        if (join != null) {
            join.getValues().forEach(content::putString);
        }
        report("mbsdkevent", content);
    }

    @Override
    public void reportSuccess(long eventId, String key, String appkey, long duration, String code) {
        StatisContent content = fields("uid", String.valueOf(eventId));
        content.putString("scode", key);
        content.putString("uri", appkey);
        content.putLong("dur", duration);
        content.putString("code", code);
        report("mbsdksuccess", content);
    }

    @Override
    public void reportFailure(long eventId, String key, String appkey, String rst, String detail, String property) {
        StatisContent content = fields("uid", String.valueOf(eventId));
        content.putString("scode", key);
        content.putString("uri", appkey);
        content.putString("code", rst);
        content.putString("detail", detail);
        content.putString("property", property);
        report("mbsdkfailure", content);
    }

    private static StatisContent fields(String key, String value) {
        StatisContent content = new StatisContent();
        content.putString(key, value);
        return content;
    }

    /** Drops the report when disabled or without an act; sends it on the sender thread. */
    protected void report(String act, StatisContent content) {
        if (!enabled || act == null || act.isEmpty()) {
            return;
        }
        final String line = line(act, content);
        sender.execute(() -> send(line));
    }

    /** The report as one form-encoded line. */
    protected String line(String act, StatisContent content) {
        StringBuilder sb = new StringBuilder();
        append(sb, "act", act);
        append(sb, "appkey", first(config == null ? null : config.getAppKey(), moduleConfig == null ? null : moduleConfig.getAppKey()));
        append(sb, "ver", config == null ? null : config.appVersion);
        append(sb, "chn", first(config == null ? null : config.getChannel(), moduleConfig == null ? null : moduleConfig.channel));
        append(sb, "uid", first(config == null ? null : config.getUserId(), moduleConfig == null ? null : moduleConfig.userId));
        append(sb, "hdid", context == null ? null : WellatoSDK.getInstance().getHdid(context));
        append(sb, "time", String.valueOf(System.currentTimeMillis() / 1000));
        if (content != null) {
            for (Map.Entry<String, String> e : content.getContent().entrySet()) {
                append(sb, e.getKey(), e.getValue());
            }
        }
        synchronized (additionListeners) {
            for (ActAdditionListener listener : additionListeners) {
                StatisContent extra = listener.getAddition(act);
                if (extra != null) {
                    for (Map.Entry<String, String> e : extra.getContent().entrySet()) {
                        append(sb, e.getKey(), e.getValue());
                    }
                }
            }
        }
        AdditionParamsDelegate delegate = paramsDelegate;
        Map<String, String> params = delegate == null ? null : delegate.getAdditionParams(act);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                append(sb, e.getKey(), e.getValue());
            }
        }
        return sb.toString();
    }

    private static String first(String a, String b) {
        return a != null && !a.isEmpty() ? a : b;
    }

    private static void append(StringBuilder sb, String key, String value) {
        if (sb.length() > 0) {
            sb.append('&');
        }
        try {
            sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Posts the lines to the module's server; true when it answered 200. */
    protected boolean send(String body) {
        String server = moduleConfig == null || moduleConfig.getServerUrl() == null ? DEFAULT_SERVER : moduleConfig.getServerUrl();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(redirect(server)).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            boolean ok = conn.getResponseCode() == 200;
            conn.disconnect();
            return ok;
        } catch (Exception e) {
            LogRegistry.info("Statis", "report not sent: " + e);
            return false;
        }
    }

    private static String redirect(String url) throws java.net.MalformedURLException {
        String base = System.getProperty("example.hosts.url");
        URL parsed = new URL(url);
        if (base == null || base.isEmpty() || !parsed.getHost().endsWith(".example")) {
            return url;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + "/" + parsed.getHost() + parsed.getFile();
    }
}
