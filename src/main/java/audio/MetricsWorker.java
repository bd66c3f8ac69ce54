package audio;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import audioconfig.MetricsSender;

/**
 * The metrics worker of one app key: counters and return codes are gathered and sent as one batch
 * through the sender every expire seconds.
 */
public class MetricsWorker {
    private final MetricsSender sender;
    private final String appKey;
    private final String version;
    private JSONArray pending = new JSONArray();

    public MetricsWorker(Context context, int scode, MetricsSender sender, long expireSeconds, String appKey,
                           String secret, String version, int threads) {
        this.sender = sender;
        this.appKey = appKey;
        this.version = version;
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "metrics-" + appKey);
            t.setDaemon(true);
            return t;
        });
        timer.scheduleWithFixedDelay(this::flush, expireSeconds, expireSeconds, TimeUnit.SECONDS);
    }

    public void reportCount(int type, String code, String message, long ts) {
        reportCount(type, code, message, ts, 1);
    }

    public void reportCount(int type, String code, String message, long ts, int number) {
        add(new String[]{"kind", "count", "type", String.valueOf(type), "code", code, "message", message,
                "ts", String.valueOf(ts), "number", String.valueOf(number)});
    }

    public void reportReturnCode(int scode, String uri, long ts, String code) {
        add(new String[]{"kind", "retcode", "scode", String.valueOf(scode), "uri", uri, "ts", String.valueOf(ts),
                "code", code});
    }

    private synchronized void add(String[] kv) {
        JSONObject item = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) {
                item.put(kv[i], kv[i + 1]);
            }
        } catch (Exception ignored) {
        }
        pending.put(item);
    }

    /** Sends what was gathered since the last flush, if anything. */
    public void flush() {
        JSONArray batch;
        synchronized (this) {
            if (pending.length() == 0) {
                return;
            }
            batch = pending;
            pending = new JSONArray();
        }
        JSONObject body = new JSONObject();
        try {
            body.put("appkey", appKey);
            body.put("ver", version);
            body.put("metrics", batch);
        } catch (Exception ignored) {
        }
        sender.send(body.toString());
    }
}
