package com.yy.transvod.preference.subprocess;

import com.yy.transvod.player.log.TLog;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The downloads each main-process client has running in the render process; logged when the client is released. */
public final class SubprocessStats {
    private static final String TAG = "SubprocessStats";
    private static final SubprocessStats INSTANCE = new SubprocessStats();

    private final Map<Object, Set<String>> mRunning = new ConcurrentHashMap<>();

    private SubprocessStats() {
    }

    public static SubprocessStats getInstance() {
        return INSTANCE;
    }

    public void downloadClientCreated(Object client) {
        mRunning.put(client, ConcurrentHashMap.newKeySet());
    }

    public void downloadClientRelease(Object client) {
        Set<String> left = mRunning.remove(client);
        TLog.warn(TAG, "download client released, unfinished tasks: " + (left == null ? 0 : left.size()));
    }

    public void downloadTaskStart(Object client, String url) {
        Set<String> tasks = mRunning.get(client);
        if (tasks != null) {
            tasks.add(url);
        }
    }

    public void downloadTaskStop(Object client, String url) {
        end(client, url, "stopped");
    }

    public void downloadTaskFinish(Object client, String url) {
        end(client, url, "finished");
    }

    public void downloadTaskError(Object client, String url) {
        end(client, url, "failed");
    }

    private void end(Object client, String url, String how) {
        Set<String> tasks = mRunning.get(client);
        if (tasks != null && tasks.remove(url)) {
            TLog.info(TAG, "download " + how + ": " + url + ", still running: " + tasks.size());
        }
    }
}
