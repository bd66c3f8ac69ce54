package app.xml;

import com.yy.hiidostatis.api.StatisContent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.channel.ModuleConfig;

/**
 * The batching statistics client: reports wait in a queue and go out together, one line each,
 * when the module's batch size is reached, every report interval once begun, and on flush. A
 * batch the server did not take stays queued for the next try.
 */
public class NewStatis extends LegacyStatis {
    private final List<String> queue = new ArrayList<>();
    private ScheduledExecutorService timer;

    public NewStatis(ModuleConfig moduleConfig) {
        super(moduleConfig);
    }

    /** Starts the interval uploads. */
    public synchronized void begin() {
        if (timer != null) {
            return;
        }
        long interval = Math.max(1, moduleConfig == null ? 60 : moduleConfig.getReportIntervalSeconds());
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "StatisBatch");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleWithFixedDelay(this::flush, interval, interval, TimeUnit.SECONDS);
    }

    @Override
    protected void report(String act, StatisContent content) {
        if (!enabled || act == null || act.isEmpty()) {
            return;
        }
        boolean full;
        synchronized (queue) {
            queue.add(line(act, content));
            full = queue.size() >= Math.max(1, moduleConfig == null ? 20 : moduleConfig.getBatchSize());
        }
        if (full) {
            sender.execute(this::flush);
        }
    }

    /** Sends what is queued; what the server did not take stays queued. */
    @Override
    public void flush() {
        List<String> batch;
        synchronized (queue) {
            if (queue.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(queue);
            queue.clear();
        }
        if (!send(String.join("\n", batch))) {
            synchronized (queue) {
                queue.addAll(0, batch);
            }
        }
    }

    public int pending() {
        synchronized (queue) {
            return queue.size();
        }
    }
}
