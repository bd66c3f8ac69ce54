/*
 * Coordinates app downloads started from ads. A process-wide singleton keeps one ResourceLoader
 * per task key, sends start requests through a chain of install and download handlers, and toggles
 * existing downloads between pause and resume. Progress reaches the UI through updateNotification,
 * which posts or cancels a system notification and then calls every live, weakly held TaskListener
 * for the key. registerListener answers with the current state, taken from the live loader, the
 * stored task record or the file on disk. initPolling sets up background package listening, or a
 * lifecycle-driven fallback, depending on a stored scene threshold and host permissions.
 */
package com.norvabex.sspsdk.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DownloadTaskManager {

    public static volatile DownloadTaskManager instance;
    /**
     * Maps a task key to a list of WeakReference TaskListeners and is guarded by lock. The weak
     * references keep registration from holding listeners alive, and cleared references are pruned
     * in updateNotification.
     */
    public final HashMap listenerMap;
    /**
     * Created at most once, by initPolling; while it is non-null, later initPolling calls skip
     * that setup.
     */
    public BackgroundListeningController backgroundListener;
    public ConfigChangeListener lifecycleCallback;
    /**
     * Empty array used only as the monitor for listenerMap.
     */
    public final int[] lock;
    /**
     * Per-process broadcast action, set only when the host allows notifications; otherwise
     * notificationHelper stays null and updateNotification only informs listeners.
     */
    public String notificationAction;
    public DownloadNotifier notificationHelper;
    public final DownloadDao cacheStore;
    /**
     * Maps a task key to the ResourceLoader of its download; a concurrent map, so toggleDownload
     * and registerListener read it without a lock.
     */
    public final ConcurrentHashMap taskMap;
    public final PackageChangeHandler taskStateCallback;
    public final AtomicBoolean initialized;

    /**
     * Setup order: the maps and lock come first, then initPolling(0), which may register lifecycle
     * listeners. The notification receiver is registered only when the host's custom config allows
     * notifications.
     */
    public DownloadTaskManager() {
        this.listenerMap = new HashMap();
        this.lock = new int[0];
        this.initialized = new AtomicBoolean(true);
        this.taskMap = new ConcurrentHashMap();
        this.taskStateCallback = new PackageChangeHandler(this);
        this.cacheStore = DownloadDao.getInstance();
        initPolling(0);

        QyCustomMade customMade = SdkConfig2.customMade;
        if (customMade != null && customMade.canUseNotification()) {
            // Prefixing the action with the current process name makes it differ between processes
            // of the app; the receiver is registered as not exported.
            this.notificationAction = AppEnv.getCurrentProcessName() + ".download_notice_action";
            this.notificationHelper = new DownloadNotifier(AppEnv.appContext, this.notificationAction);
            NotificationActionReceiver receiver = new NotificationActionReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(this.notificationAction);
            ContextCompat.registerReceiver(AppEnv.appContext, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Drops the loader for a key after setting its control state to 3, locking on the manager, the
     * same monitor used by startDownload and initPolling. A missing key only removes nothing.
     */
    public static void removeTask(DownloadTaskManager manager, String key) {
        synchronized (manager) {
            ResourceLoader task = (ResourceLoader) manager.taskMap.get(key);
            if (task != null) {
                DownloadTask loader = task.loader;
                loader.controlState = 3;
            }
            manager.taskMap.remove(key);
        }
    }

    /**
     * Acts on a tap for a task. With no loader yet, it creates one, stores it under the key and
     * starts it. With a loader, status 5 restarts it, control state 1 switches to paused (2), and
     * anything else resumes. Each branch reports the action taken.
     */
    public final void toggleDownload(DownloadTask2 task) {
        ResourceLoader existing = (ResourceLoader) this.taskMap.get(task.getKey());
        String actionName;

        if (existing != null) {
            DownloadTask dt = existing.loader;
            // Status 5 is checked first, so a task in that status is restarted whatever its
            // control state.
            if (dt.status == 5) {
                existing.startDownload();
                actionName = "resume";
            } else if (dt.controlState == 1) {
                // pause
                if (dt.status != 5) {
                    dt.controlState = 2;
                    // Percentage for the score report: 250 of 1000 bytes gives 0.25 × 1000 / 10 =
                    // 25.0.
                    float percent = (((float) dt.downloadedBytes) / ((float) dt.totalBytes)) * 1000.0f / 10.0f;
                    // The report is posted to the UI thread only when the task has both a listener
                    // and task info.
                    if (dt.listener != null && dt.taskInfo != null) {
                        Runnable r = new ScoreReportRunnable(dt, percent);
                        SharedInstanceHolder.instance.runOnUiThread(r);
                    }
                }
                actionName = "pause";
            } else {
                // resume
                dt = existing.loader;
                long total = dt.totalBytes;
                // Integer percentage guarded against an unknown total: 300 of 1200 bytes gives 25,
                // and a total of 0 gives 0.
                int pct = total > 0L ? (int) (dt.downloadedBytes * 100 / total) : 0;
                // Shows status 1 at the current percentage before the loader restarts, so the
                // notification and listeners reflect the resume at once.
                updateNotification(task.getKey(), task.appName, new AdTaskData(1, pct));
                existing.startDownload();
                actionName = "resume";
            }
            reportDownloadAction(task, actionName);
            int s = existing.loader.status;
        } else {
            ResourceLoader loader = new ResourceLoader(AppEnv.appContext, task, new DownloadListener2(this));
            this.taskMap.put(task.getKey(), loader);
            int st = loader.loader.status;
            // A fresh loader in status 0, 2, 3 or 6 gets a status-1 entry at 0 percent before it
            // starts; other initial statuses leave the notification alone.
            if (st == 0 || st == 2 || st == 3 || st == 6) {
                updateNotification(task.getKey(), task.appName, new AdTaskData(1, 0.0f));
            }
            loader.startDownload();
            // The report says resume rather than start when the new loader flags that it picked up
            // an earlier download.
            actionName = !loader.loader.resumed ? "start" : "resume";
            reportDownloadAction(task, actionName);
        }
    }

    /**
     * Lazily creates the singleton with double-checked locking; the volatile field makes the fully
     * constructed manager visible to threads that skip the lock.
     */
    public static DownloadTaskManager getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    /** Start download by given task. */
    public final synchronized void startDownload(DownloadTask2 task) {
        String sceneTag = task.title;
        // Scene 10 lets initPolling build the background listener when the stored threshold is 10
        // or lower.
        initPolling(10);

        if (ByteStrings.isBlank(task.getKey())) {
            return;
        }

        // An installed package is reported as status 7 at 100 percent, which cancels any
        // notification for the key and reaches listeners; no handler runs.
        if (PackageUtils.isInstalled(task.apkPath)) {
            AdTaskData completed = new AdTaskData(7, 100.0f);
            updateNotification(task.getKey(), task.appName, completed);
            return;
        }

        // Status 9 is set before any handler runs; if no handler succeeds, the task keeps it.
        task.status = 9;
        int installWay = task.installWay;
        int downloadWay = task.downloadWay;
        // Insertion order is the try order: the install-way handler, then the download-way
        // handler, then the SdkDownloadStarter(0) fallback.
        Set handlers = new LinkedHashSet();

        // Without an application context the set stays empty and no handler is tried.
        if (AppEnv.appContext != null) {
            // Only ways of 3 or more map to a handler: 3 and 5 open the market, 4 the browser, 6 a
            // search box deep link and 8 an activity. Any other value falls back to
            // SdkDownloadStarter with that way. Example: installWay 4 and downloadWay 2 give
            // OpenBrowserHandler(4), then SdkDownloadStarter(0).
            if (installWay >= 3) {
                AbstractDownloadStarter h;
                switch (installWay) {
                    case 3:
                    case 5:
                        h = new MarketLauncher(installWay);
                        break;
                    case 4:
                        h = new OpenBrowserHandler(installWay);
                        break;
                    case 6:
                        h = new SearchBoxDeepLinkHandler(installWay);
                        break;
                    case 8:
                        h = new ActivityLaunchHandler(installWay);
                        break;
                    default:
                        h = new SdkDownloadStarter(installWay);
                }
                handlers.add(h);
            }
            // Same mapping for the download way, added after the install-way handler.
            if (downloadWay >= 3) {
                AbstractDownloadStarter h;
                switch (downloadWay) {
                    case 3:
                    case 5:
                        h = new MarketLauncher(downloadWay);
                        break;
                    case 4:
                        h = new OpenBrowserHandler(downloadWay);
                        break;
                    case 6:
                        h = new SearchBoxDeepLinkHandler(downloadWay);
                        break;
                    case 8:
                        h = new ActivityLaunchHandler(downloadWay);
                        break;
                    default:
                        h = new SdkDownloadStarter(downloadWay);
                }
                handlers.add(h);
            }
            handlers.add(new SdkDownloadStarter(0));
        }

        // Stops at the first handler whose start returns true.
        for (Object o : handlers) {
            AbstractDownloadStarter h = (AbstractDownloadStarter) o;
            if (h.start(task)) {
                break;
            }
        }
    }

    /** Unregister task listener. Synchronized by lock. */
    public final void unregisterListener(DownloadTask2 task, TaskListener callback) {
        // Null tasks and blank keys are ignored.
        if (task == null) return;

        String key = task.getKey();
        if (ByteStrings.isBlank(key)) return;

        synchronized (lock) {
            List listeners = (List) this.listenerMap.get(key);
            if (listeners == null || listeners.isEmpty()) {
                return;
            }

            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                WeakReference ref = (WeakReference) it.next();
                // Matches by identity and removes only the first reference to this listener;
                // cleared references are left for updateNotification to prune.
                if (ref.get() == callback) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /** Register task listener. */
    public final AdTaskData registerListener(DownloadTask2 task, TaskListener listener) {
        AdTaskData data;
        // Adds the listener and returns the state it should show first. The order of checks
        // decides the result: a null task gives null, a blank key status 6, an installed package
        // status 7, then the live loader, then the stored record, and otherwise status 0.
        if (task == null) {
            return null;
        }

        String key = task.getKey();
        AdTaskData initial;
        if (ByteStrings.isBlank(key)) {
            initial = new AdTaskData(6, 0.0f);
            return initial;
        }

        // This returns before the listener is stored, so for a blank key or an installed package
        // the listener receives no later updates.
        if (PackageUtils.isInstalled(key)) {
            return new AdTaskData(7, 0.0f);
        }

        // Each call adds a new weak reference, so a listener registered twice receives every
        // update twice.
        synchronized (lock) {
            List listeners = (List) this.listenerMap.get(key);
            if (listeners == null) {
                listeners = new ArrayList();
                listeners.add(new WeakReference(listener));
                this.listenerMap.put(key, listeners);
            } else {
                listeners.add(new WeakReference(listener));
            }
        }

        ResourceLoader active = (ResourceLoader) this.taskMap.get(key);
        if (active != null) {
            DownloadTask dt = active.loader;
            long total = dt.totalBytes;
            // Progress from the live loader, for example 300 of 1200 bytes gives 25; an unknown
            // total gives 0.
            int pct = total > 0L ? (int) (dt.downloadedBytes * 100 / total) : 0;
            data = new AdTaskData(dt.status, pct);
            return data;
        }

        DownloadDao cs = this.cacheStore;
        cs.getClass();
        // A missing record, or a stored status of 0 or 5, falls through to status 0.
        DownloadTask2 cached = DownloadDao.query(key);
        if (cached != null) {
            int s = cached.status;
            if (s != 0 && s != 5) {
                // Three or more failures reset the shown state to 0 instead of offering a resume.
                if (cached.failCount >= 3) {
                    initial = new AdTaskData(0, 0.0f);
                    return initial;
                }
                // A stored state of 5 is shown as status 5 at 100 percent.
                if (cached.state == 5) {
                    initial = new AdTaskData(5, 100.0f);
                    return initial;
                }
                long size = cached.totalSize;
                // The bytes downloaded so far are the length of the task's file on disk.
                long downloaded = new File(CacheDirs.getDownloadDir(AppEnv.appContext), cached.getFileName()).length();
                // Example: 3 MB on disk of a 12 MB total gives 25, and a total of 0 gives 0; the
                // result is reported as paused, status 2.
                int pct = size != 0L ? (int) (downloaded * 100L / size) : 0;
                initial = new AdTaskData(2, pct);
                return initial;
            }
        }

        initial = new AdTaskData(0, 0.0f);
        return initial;
    }

    public final synchronized void initPolling(int scene) {
        // Scene 0, used by the constructor, registers a lifecycle listener if none exists and
        // calls it at once with the current AppEnv.enabled value.
        if (scene == 0 && this.lifecycleCallback == null) {
            ConfigChangeListener cb = new ConfigChangeListener(this);
            this.lifecycleCallback = cb;
            AppEnv.lifecycleCallbacks.add(cb);
            cb.onResult(AppEnv.enabled);
        }
        // The threshold comes from the stored string "ql_misc", with 0 passed as the fallback. The
        // background listener is built only once scene reaches it. Example: with 10 stored, the
        // constructor's scene 0 is too low, and the first startDownload call, with scene 10,
        // builds it.
        int limit = AdUtils.toInt(PreferenceStore.getInstance(AppEnv.appContext).getString("ql_misc"), 0);
        if (scene >= limit && this.backgroundListener == null) {
            this.backgroundListener = new BackgroundListeningController();
            this.backgroundListener.handler = this.taskStateCallback;
            boolean allow;
            // In legacy mode the "ql_cbmi" preference must equal "1"; otherwise the host's custom
            // config decides.
            if (SdkConfig2.isLegacyMode()) {
                SharedPreferences prefs = PreferenceStore.getInstance(AppEnv.appContext).context.getSharedPreferences("iad_dev", Context.MODE_PRIVATE);
                allow = "1".equals(prefs.getString("ql_cbmi", "0"));
            } else {
                QyCustomMade customMade = SdkConfig2.customMade;
                // Without a custom config, background listening is allowed.
                allow = customMade != null ? customMade.canListeningBackground() : true;
            }

            // When listening is allowed, the started background listener replaces the lifecycle
            // listener, which is unregistered.
            if (allow) {
                this.backgroundListener.start();
                if (this.lifecycleCallback != null) {
                    AppEnv.lifecycleCallbacks.remove(this.lifecycleCallback);
                    this.lifecycleCallback = null;
                }
            } else {
                // Otherwise the lifecycle listener is kept or re-registered, and the controller's
                // receiver callback is added to the lifecycle callbacks; both are fed the current
                // enabled value immediately.
                if (this.lifecycleCallback == null) {
                    ConfigChangeListener cb = new ConfigChangeListener(this);
                    this.lifecycleCallback = cb;
                    AppEnv.lifecycleCallbacks.add(cb);
                    cb.onResult(AppEnv.enabled);
                }
                BackgroundListeningController bg = this.backgroundListener;
                if (bg.receiverCallback == null) {
                    ReceiverCallback rc = new ReceiverCallback(bg);
                    bg.receiverCallback = rc;
                    AppEnv.lifecycleCallbacks.add(rc);
                    rc.onResult(AppEnv.enabled);
                }
            }
        }
    }

    /**
     * Reflects a state change for one key: first the system notification, when notifications are
     * enabled, then every live registered listener. Listeners are told even when no notification
     * helper exists.
     */
    public final void updateNotification(String key, String appName, AdTaskData taskData) {
        if (this.notificationHelper != null) {
            switch (taskData.status) {
                // Statuses 3 and 7 end the notification; its id is cancelled and forgotten, so a
                // later update gets a new id.
                case 3:
                case 7:
                    {
                        Integer id = (Integer) this.notificationHelper.notificationIds.get(key);
                        if (id != null) {
                            this.notificationHelper.notificationManager.cancel(id);
                            this.notificationHelper.notificationIds.remove(key);
                        }
                        break;
                    }
                // Status 0 leaves the notification unchanged, but listeners are still called.
                case 0:
                    // no-op
                    break;
                default:
                    {
                        DownloadNotifier helper = this.notificationHelper;
                        // Each key keeps one id, taken from the helper's counter on first use, so
                        // later updates replace the same notification.
                        if (!helper.notificationIds.containsKey(key)) {
                            helper.notificationIds.put(key, helper.notificationId++);
                        }
                        int id = ((Integer) helper.notificationIds.get(key));
                        Intent intent = new Intent(helper.channelId);
                        intent.setPackage(helper.context.getPackageName());
                        intent.putExtra("taskId", key);
                        intent.putExtra("apkName", taskData.apkName);
                        // The key's hash serves as the request code, which keeps the pending
                        // intents of different keys apart; FLAG_UPDATE_CURRENT refreshes the
                        // extras on each update.
                        PendingIntent pending = PendingIntent.getBroadcast(helper.context, key.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        String title;
                        String text;
                        // The progress bar truncates the float, so 42.7 shows as 42, while the
                        // text keeps two decimals.
                        int progress = (int) taskData.progress;
                        // Status 5 reads as finished, tap to install; 2 as paused, tap to
                        // continue; 6 as error, tap to retry; every other status shows the
                        // download progress.
                        if (taskData.status == 5) {
                            title = "《" + appName + "》下载完成";
                            text = "点击安装";
                        } else if (taskData.status == 2) {
                            title = "《" + appName + "》下载暂停";
                            text = "点击继续";
                        } else if (taskData.status == 6) {
                            title = "《" + appName + "》下载错误";
                            text = "点击重试";
                        } else {
                            title = "正在下载《" + appName + "》";
                            text = String.format("下载进度: %.2f%%", taskData.progress);
                        }
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                                helper.context,
                                "download_channel")
                                .setSmallIcon(R.drawable.qy_lg_gift_box_big)
                                .setContentTitle(title)
                                .setContentText(text)
                                .setProgress(100, progress, false)
                                .setOngoing(true)
                                .setAutoCancel(false)
                                .setPriority(1)
                                .setContentIntent(pending);
                        helper.notificationManager.notify(id, builder.build());
                        break;
                    }
            }
        }

        // notify listeners
        synchronized (lock) {
            List listeners = (List) this.listenerMap.get(key);
            if (listeners == null || listeners.isEmpty()) {
                return;
            }
            Iterator it = listeners.iterator();
            // Listener callbacks run while lock is held, and cleared weak references are removed
            // during the pass, so dead listeners are pruned on each update.
            while (it.hasNext()) {
                WeakReference ref = (WeakReference) it.next();
                TaskListener wrapper = (TaskListener) ref.get();
                if (wrapper != null) {
                    wrapper.onTaskUpdate(taskData);
                } else {
                    it.remove();
                }
            }
        }
    }

    /**
     * Sends event 31 for the task key and URL with a custom-info string such as
     * "action:pause;dw:4;scene:2;apk:" followed by the apk path and a semicolon.
     */
    public static void reportDownloadAction(DownloadTask2 task, String action) {
        HashMap extras = new HashMap();
        StringBuilder sb = new StringBuilder();
        sb.append("action:").append(action).append(";");
        sb.append("dw:").append(task.downloadWay).append(";");
        sb.append("scene:").append(task.scene).append(";");
        sb.append("apk:").append(task.apkPath).append(";");
        String custom = sb.toString();
        extras.put(AdConstants.KEY_DOWNLOAD_CUSTOM_INFO, custom);

        StatsReporter reporter = StatsReporter.getInstance();
        String taskKey = task.getKey();
        String url = task.url;
        reporter.getClass();
        StatsReporter.report(taskKey, url, 31, extras);
    }
}
