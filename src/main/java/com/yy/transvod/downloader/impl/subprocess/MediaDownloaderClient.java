/*
 * Runs the downloader in another process and acts as the UI-process side of it. Each call becomes
 * a ProcessTransData command, which is serialized to JSON with Gson and sent over a
 * SubProcessClient channel keyed by this object's hash code. All sends go through one
 * single-thread executor, so commands leave in the order they were queued, and commands issued
 * before the render service connects are cached and flushed on onConnect. Replies arrive in
 * SubProcessClient.onDataFromServer, are split into a command name and a data object, and are
 * posted to a main-looper Handler that calls the matching listener. The cache directory and the
 * last net state are kept so they can be sent again after the service crashes.
 */
package com.yy.transvod.downloader.impl.subprocess;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import util.ExceptionFormatter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yy.render.RenderEngine;
import com.yy.render.RenderServiceListener;
import com.yy.render.trans.SimpleClientMessageSender;
import com.yy.transvod.common.ProcessTransData;
import com.yy.transvod.downloader.MediaDownloader;
import com.yy.transvod.downloader.MediaDownloaderOptions;
import com.yy.transvod.downloader.OnDownloaderCompletionListener;
import com.yy.transvod.downloader.OnDownloaderErrorListener;
import com.yy.transvod.downloader.OnDownloaderProgressUpdateListener;
import com.yy.transvod.downloader.OnDownloaderSpeedUpdateListener;
import com.yy.transvod.downloader.OnDownloaderVideoInfoListener;
import com.yy.transvod.downloader.impl.MediaDownloaderBase;
import com.yy.transvod.player.DataSource;
import com.yy.transvod.player.log.TLog;
import com.yy.transvod.preference.subprocess.PreferenceSubProcess;
import com.yy.transvod.preference.subprocess.SubprocessStats;
import com.yy.transvod.utils.annotation.NotNull;
import com.yy.transvod.utils.annotation.Nullable;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 管理控制视频下载器功能，主要是ui主进程使用
 */
public class MediaDownloaderClient extends MediaDownloaderBase implements RenderServiceListener {
    private final String tag = "[MediaDownloaderClient]";

    /**
     * Message.what value for every reply posted to the main looper; the Handler ignores any other
     * value.
     */
    private final static int MSG_CALLBACK_MAIN_LOOPER = 1;

    /**
     * Channel to the other process; it is opened in onConnect and closed by
     * releaseSubProcessClient or onServiceCrash.
     */
    private SubProcessClient mClient;
    /**
     * Runs every outgoing send in FIFO order. It is null until doInit and again after release,
     * which is why each use is under the lock on this.
     */
    private ExecutorService singleThreadExecutor = null;
    /**
     * JSON commands waiting for a connection. Only tasks on the executor read or write it, so one
     * thread touches it at a time.
     */
    private ArrayList<String> msgCacheList = new ArrayList<>();
    private Gson gsonSend;
    /**
     * Shared by all instances to number executor threads; it is only changed through the
     * synchronized nextThreadNum.
     */
    private static int threadInitNumber;
    /**
     * The identity hash code serves as the channel id, so each client instance gets its own
     * channel and ignores replies meant for others.
     */
    private int msgChannelId = hashCode();
    /**
     * True from the moment onConnect opens the channel until release or a service crash closes it;
     * senders check it to choose between sending and caching.
     */
    private AtomicBoolean subProcessConnect = new AtomicBoolean(false);
    /**
     * Main-thread dispatcher for replies; release sets it to null so replies that arrive late are
     * dropped.
     */
    private Handler mHandler = null;

    /**
     * Last value given to setNetState; -1 means it was never set, and setServerNetState only sends
     * values of 0 or more.
     */
    private int mSetNetState = -1;
    /**
     * Cache directory from the options; kept so initMediaDownloader can be sent again after a
     * crash.
     */
    private String mSetCacheDir = null;

    /**
     * With no context in the options the constructor returns early and creates no executor,
     * channel or Handler. Later sends then do nothing, and release only reaches
     * releaseSubProcessClient with the connected flag still false.
     */
    public MediaDownloaderClient(MediaDownloaderOptions options, MediaDownloader mediaDownloader) {
        if (options.mApplicationContext == null) {
            TLog.error(tag, "MediaDownloader sub process create options mApplicationContext is null");
            return;
        }
        SubprocessStats.getInstance().downloadClientCreated(this);
        mMediaDownloader = mediaDownloader;
        mSetCacheDir = options.mCacheDir;
        // Must run before the first send, because sendDataToSubProcess needs the executor that
        // doInit creates.
        doInit(options.mApplicationContext.getApplicationContext());
        // Queued as the first task on the executor, so it reaches the other process ahead of every
        // later command, either directly or through the cache.
        createServerMediaDownloader();
    }

    /**
     * Sends nothing when no cache directory was given; otherwise asks the other process to create
     * its downloader with that directory.
     */
    private void createServerMediaDownloader() {
        if (mSetCacheDir != null) {
            ProcessTransData processTransData = new ProcessTransData();
            processTransData.cmd = "initMediaDownloader";
            processTransData.data.put("cacheDir", mSetCacheDir);
            sendDataToSubProcess(processTransData);
        }
    }

    private void doInit(Context context) {
        singleThreadExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "C-mediadwn-" + nextThreadNum());
            }
        });

        mClient = new SubProcessClient(String.valueOf(msgChannelId));

        // Registering makes the render service call onConnect and onDisconnect on this object;
        // releaseSubProcessClient unregisters it.
        RenderEngine.Companion.getInstance().registerServiceListener(this);
        // The two numbers are java.lang.reflect.Modifier.TRANSIENT and STATIC, so only instance
        // fields that are not transient are serialized, and null fields are still written out.
        gsonSend = (new GsonBuilder()).excludeFieldsWithModifiers(128, 8).serializeNulls().create();
        // Replies are posted here from the channel's thread, so every listener runs on the main
        // thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CALLBACK_MAIN_LOOPER:
                        MsgArgs args = (MsgArgs) msg.obj;
                        JSONObject data = args.data;
                        String cmd = args.cmd;
                        // The download branches read the data object with opt getters, which
                        // return "" or 0 for missing keys. A missing listener or null data skips
                        // the callback, and an unknown cmd matches no case and is ignored.
                        switch (cmd) {
                            case "onDownloaderVideoSize": {
                                OnDownloaderVideoInfoListener listener = mOnDownloaderVideoInfoListener.get();
                                if (listener != null && data != null) {
                                    String videoId = data.optString("url");
                                    long videoSize = data.optLong("size");
                                    listener.onDownloaderVideoSize(mMediaDownloader, videoId, videoSize);
                                }
                                break;
                            }
                            case "onDownloaderSizeUpdate": {
                                OnDownloaderProgressUpdateListener listener = mOnDownloaderProgressUpdateListener.get();
                                if (listener != null && data != null) {
                                    String videoId = data.optString("url");
                                    int recvSize = data.optInt("recvSize");
                                    int totalSize = data.optInt("totalSize");
                                    listener.onDownloaderSizeUpdate(mMediaDownloader, videoId, recvSize, totalSize);
                                }
                                break;
                            }
                            case "onDownloaderProgressUpdate": {
                                OnDownloaderProgressUpdateListener mProgressUpdateListener = mOnDownloaderProgressUpdateListener.get();
                                if (mProgressUpdateListener != null && data != null) {
                                    String videoId = data.optString("url");
                                    int position = data.optInt("position");
                                    int totalSize = data.optInt("totalSize");
                                    mProgressUpdateListener.onDownloaderProgressUpdate(mMediaDownloader, videoId, position, totalSize);
                                }
                                break;
                            }
                            case "onDownloaderCompletion": {
                                OnDownloaderCompletionListener mDownloaderCompletionListener = mOnDownloaderCompletionListener.get();
                                if (mDownloaderCompletionListener != null && data != null) {
                                    String videoId = data.optString("url");
                                    // The stats update sits inside the listener check, so a
                                    // finished task is recorded only when a completion listener is
                                    // set.
                                    SubprocessStats.getInstance().downloadTaskFinish(MediaDownloaderClient.this, videoId);
                                    mDownloaderCompletionListener.onDownloaderCompletion(mMediaDownloader, videoId);
                                }
                                break;
                            }
                            case "onDownloadError": {
                                OnDownloaderErrorListener mDownloaderErrorListener = mOnDownloaderErrorListener.get();
                                if (mDownloaderErrorListener != null && data != null) {
                                    String videoId = data.optString("url");
                                    int errWhat = data.optInt("what");
                                    int errExtra = data.optInt("extra");
                                    // As with completion, the error is counted in the stats only
                                    // when an error listener is set and data is present.
                                    SubprocessStats.getInstance().downloadTaskError(MediaDownloaderClient.this, videoId);
                                    mDownloaderErrorListener.onDownloaderError(mMediaDownloader, videoId, errWhat, errExtra);
                                }
                                break;
                            }
                            case "onDownloaderSpeedUpdate": {
                                OnDownloaderSpeedUpdateListener mDownloaderSpeedUpdateListener = mOnDownloaderSpeedUpdateListener.get();
                                if (mDownloaderSpeedUpdateListener != null && data != null) {
                                    String videoId = data.optString("url");
                                    int speed = data.optInt("speed");
                                    int costTime = data.optInt("costTime");
                                    mDownloaderSpeedUpdateListener.onDownloaderSpeedUpdate(mMediaDownloader, videoId, speed, costTime);
                                }
                                break;
                            }
                            case "onPreloadSuccess": {
                                MediaDownloader.OnPreloadStateListener mPreloadListener = mOnPreloadStateListener;
                                if (mPreloadListener != null) {
                                    String videoId = data.optString("url");
                                    mPreloadListener.onPreloadSuccess(mMediaDownloader, videoId);
                                }
                                break;
                            }
                            case "onPreloadFailed": {
                                MediaDownloader.OnPreloadStateListener mPreloadListener = mOnPreloadStateListener;
                                if (mPreloadListener != null) {
                                    String videoId = data.optString("url");
                                    int failWhat = data.optInt("what");
                                    mPreloadListener.onPreloadFailed(mMediaDownloader, videoId, failWhat);
                                }
                                break;
                            }

                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Post-increment: the first thread created in the process is named C-mediadwn-0 and the next
     * C-mediadwn-1.
     */
    private static synchronized int nextThreadNum() {
        return threadInitNumber++;
    }

    /**
     * 回收SubProcessClient
     */
    private void releaseSubProcessClient() {
        // Unregistering happens on every call. The compare-and-set, shared with onServiceCrash,
        // makes close run at most once and only while the flag is still set.
        RenderEngine.Companion.getInstance().unregisterServiceListener(this);
        if (subProcessConnect.compareAndSet(true, false)) {
            mClient.close();
            TLog.info(tag, "close SubProcessClient!!!");
        }
    }

    private void sendDataToSubProcess(final ProcessTransData data) {
        // The lock pairs with release, which shuts down and nulls the executor under the same
        // lock. Because of this, a send never hands work to an executor that is being dropped, and
        // a send after release does nothing.
        synchronized (this) {
            if (singleThreadExecutor != null) {
                try {
                    singleThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            String jsonString = gsonSend.toJson(data);
                            // Connection is checked when the task runs, not when it is queued.
                            // Commands sent before onConnect land in msgCacheList; once connected,
                            // they go first, so commands keep their order.
                            if (subProcessConnect.get()) {
                                sendCached();
                                TLog.info(tag, "sendDataToServer:" + jsonString);
                                mClient.sendDataToServer(jsonString);
                            } else {
                                msgCacheList.add(jsonString);
                            }
                        }
                    });
                } catch (Exception e) {
                    // A task that cannot be queued is logged, and its command is lost rather than
                    // cached.
                    e.printStackTrace();
                    TLog.error(tag, "(sendDataToSubProcess) ex: " + e.getMessage());
                }
            }
        }
    }

    /** Sends the cached commands in order and clears the cache; runs on the executor. */
    private void sendCached() {
        for (String jsonString : msgCacheList) {
            TLog.info(tag, "sendDataToServer:" + jsonString);
            mClient.sendDataToServer(jsonString);
        }
        msgCacheList.clear();
    }

    /**
     * Used by setNetState and by onServiceCrash to restore the server's state; with the initial -1
     * nothing is sent.
     */
    private void setServerNetState() {
        if (mSetNetState >= 0) {
            ProcessTransData processTransData = new ProcessTransData();
            processTransData.cmd = "setNetState";
            processTransData.data.put("netState", mSetNetState);
            sendDataToSubProcess(processTransData);
        }
    }

    @Override
    public String checkVideoCachePath(final String uri) {
        ProcessTransData processTransData = new ProcessTransData();
        processTransData.cmd = "checkVideoCachePath";
        processTransData.data.put("url", uri);
        // A default Gson, so unlike gsonSend it leaves null fields out of the JSON.
        final Gson gson = new Gson();
        if (subProcessConnect.get()) {
            return mClient.sendDataToServerForStr(gson.toJson(processTransData));
        } else {
            TLog.error(tag, "checkVideoCachePath,subprocess unconnected!");
            return "";
        }
    }

    @Override
    public void onConnect() {
        TLog.info(tag, "MediaDownloadClient service onConnected");
        // When the preference picks the main process, the channel is never opened and the flag
        // stays false, so later commands keep collecting in the cache.
        if (PreferenceSubProcess.getInstance().failOver2MainProcess()) {
            TLog.info(tag, "MediaDownloadClient service onConnected, just return as failOver2MainProcess");
            return;
        }
        // The channel is opened before the flag is set, so a send that sees the flag finds the
        // render process's end registered; the lock keeps repeated onConnect calls from opening
        // it twice.
        synchronized (this) {
            if (!subProcessConnect.get()) {
                mClient.init(MediaDownloaderServer.class);
                subProcessConnect.set(true);
                TLog.info(tag, "init SubProcessClient in <onConnect>");
            }
        }
        // The flush is always queued, behind any sends already on the executor (one of them may
        // have read the flag before it was set and still be caching), and clears the cache once
        // every entry is sent.
        synchronized (this) {
            if (singleThreadExecutor != null) {
                try {
                    singleThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            sendCached();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    TLog.error(tag, "(onConnect) ex: " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onDisconnect() {
        // Only logs; the connected flag is left as it is, so sends still go to the channel.
        TLog.info(tag, "MediaDownloadClient on service onDisconnect");
    }

    @Override
    public void release() {
        // Stats see the release first, before the command is queued.
        SubprocessStats.getInstance().downloadClientRelease(this);
        ProcessTransData processTransData = new ProcessTransData();
        processTransData.cmd = "release";
        // The release command is only queued here. The handler is torn down on the calling thread
        // right after; the client is closed on the executor once the command has gone out.
        sendDataToSubProcess(processTransData);
        synchronized (this) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }
        synchronized (this) {
            if (singleThreadExecutor != null) {
                singleThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        releaseSubProcessClient();
                    }
                });
                // shutdown still runs the release command and the close task already queued, in
                // that order. Any later execute would be rejected, which is why the field is
                // nulled under the same lock.
                singleThreadExecutor.shutdown();
                singleThreadExecutor = null;
                return;
            }
        }
        // Reached only when there is no executor, because the constructor returned early or
        // release already ran; the listener is then unregistered on the calling thread.
        releaseSubProcessClient();
    }

    @Override
    public void removeAllCache() {
        ProcessTransData processTransData = new ProcessTransData();
        processTransData.cmd = "removeAllCache";
        sendDataToSubProcess(processTransData);
    }

    @Override
    public void removeCache(DataSource dataSource) {
        // dataSource must not be null. A null URL or an empty JSON form only logs and sends
        // nothing.
        if (dataSource.getUrl() == null) {
            TLog.error(tag, "removeCache url is null");
            return;
        }
        String sourceJsonStr = DataSource.toJson(dataSource);
        if (sourceJsonStr == null || sourceJsonStr.isEmpty()) {
            TLog.error(tag, "removeCache, dataSource is empty");
            return;
        }
        ProcessTransData processTransData = new ProcessTransData();
        processTransData.cmd = "removeCache";
        // The DataSource travels as its own JSON string under "source" and is nested inside the
        // command's data.
        processTransData.data.put("source", sourceJsonStr);
        sendDataToSubProcess(processTransData);
    }

    @Override
    public void setNetState(int netState) {
        // Stored before sending so that onServiceCrash can send the latest value again.
        mSetNetState = netState;
        setServerNetState();
    }

    @Override
    public void startDownloadMedia(DataSource dataSource) {
        if (dataSource.getUrl() == null) {
            TLog.error(tag, "startDownloadMedia url is null");
            return;
        }
        // Passes offset 0 and len -1 to the three-argument form, which checks the URL again and
        // sends the command.
        startDownloadMedia(dataSource, 0, -1);
    }

    @Override
    public void stopDownloadMedia(DataSource dataSource) {
        String videoId = null;
        if (((videoId = dataSource.getUrl()) == null)) {
            TLog.error(tag, "stopDownloadMedia url is null");
            return;
        }
        String sourceJsonStr = DataSource.toJson(dataSource);
        if (sourceJsonStr == null || sourceJsonStr.isEmpty()) {
            TLog.error(tag, "stopDownloadMedia, dataSource is empty");
            return;
        }
        // The stop is recorded before the command is queued, so it is counted even if the command
        // is later dropped.
        SubprocessStats.getInstance().downloadTaskStop(this, videoId);
        ProcessTransData processTransData = new ProcessTransData();
        processTransData.cmd = "stopDownloadMedia";
        processTransData.data.put("source", sourceJsonStr);
        sendDataToSubProcess(processTransData);
    }

    @Override
    public void startDownloadMedia(DataSource dataSource, MediaDownloader.OnPreloadStateListener listener) {
        // One field holds the preload listener for the whole client. Each call replaces the
        // listener used for every later onPreloadSuccess or onPreloadFailed reply, including
        // replies for earlier URLs.
        mOnPreloadStateListener = listener;
        startDownloadMedia(dataSource);
    }

    @Override
    public void startDownloadMedia(DataSource dataSource, long offset, long len) {
        String videoId = null;
        if (((videoId = dataSource.getUrl()) == null)) {
            TLog.error(tag, "startDownloadMedia url is null");
            return;
        }
        String sourceJsonStr = DataSource.toJson(dataSource);
        if (sourceJsonStr == null || sourceJsonStr.isEmpty()) {
            TLog.error(tag, "startDownloadMedia, dataSource is empty");
            return;
        }
        // The start is recorded before queuing. The command carries the source JSON string
        // together with offset and len; for the one-argument form these are 0 and -1.
        SubprocessStats.getInstance().downloadTaskStart(this, videoId);
        ProcessTransData processTransData = new ProcessTransData();
        processTransData.cmd = "startDownloadMedia";
        processTransData.data.put("source", sourceJsonStr);
        processTransData.data.put("offset", offset);
        processTransData.data.put("len", len);
        sendDataToSubProcess(processTransData);
    }

    /**
     * Receives the other process's messages for this client's channel. As an inner class it uses
     * the outer flag, Handler and mClient directly.
     */
    public class SubProcessClient extends SimpleClientMessageSender {

        private String mChannelId;

        public SubProcessClient(String channelId) {
            super(channelId);
            mChannelId = channelId;
        }

        @Nullable
        @Override
        public String onDataFromServerForStr(@NotNull String messageChannel, @NotNull String data) {

            return null;
        }

        @Override
        public void onServiceCrash(@NotNull String messageChannel) {
            // After a crash the channel is closed and the flag cleared, so the two commands below
            // are cached. When onConnect fires again they are flushed first, recreating the server
            // downloader with the saved cache dir and net state.
            if (subProcessConnect.compareAndSet(true, false)) {
                mClient.close();
                TLog.info(tag, "close SubProcessClient!!!");
            }
            createServerMediaDownloader();
            setServerNetState();
        }

        @Override
        public void onBundleFromServer(@NotNull String messageChannel, @NotNull Bundle bundle) {
        }

        @Nullable
        @Override
        public String onBundleFromServerForStr(@NotNull String messageChannel, @NotNull Bundle bundle) {
            return null;
        }

        @Override
        public void onBitmapFromServer(@NotNull String messageChannel, @NotNull Bitmap bitmap) {
        }

        @Nullable
        @Override
        public String onBitmapFromServerForStr(@NotNull String messageChannel, @NotNull Bitmap bitmap) {
            return null;
        }

        @Override
        public void onDataFromServer(@NotNull String messageChannel, @NotNull String data) {
            // Messages for other channel ids are ignored.
            if (!messageChannel.equals(mChannelId)) {
                return;
            }

            try {
                // Expects an object with a string "cmd" and an object "data". A missing or
                // non-object data throws, and the message is logged and dropped. A missing cmd
                // becomes "", which no Handler case matches.
                JSONObject jsonObject = new JSONObject(data);
                String cmd = jsonObject.optString("cmd");
                JSONObject dataJson = jsonObject.getJSONObject("data");
                sendToMainThread(cmd, dataJson);
            } catch (Exception e) {
                TLog.error(tag, ExceptionFormatter.messageBuilder(e, "(onDataFromServer) ex").append(e.getMessage()).toString());
            }
        }

        @Override
        public void onLog(@Nullable String tag, int level, @Nullable String msg, @Nullable String throwable) {

        }

        /**
         * The unlocked null check skips the lock once released. The locked recheck pairs with
         * release, which clears the queue and nulls mHandler under the same lock, so nothing is
         * posted after that point.
         */
        private void sendToMainThread(final String cmd, final JSONObject data) {
            MsgArgs msgArgs = new MsgArgs();
            msgArgs.cmd = cmd;
            msgArgs.data = data;
            if (mHandler != null) {//子线程回调前判断下是否已经死亡
                synchronized (MediaDownloaderClient.this) {
                    if (mHandler != null) {
                        mHandler.sendMessage(Message.obtain(mHandler, MSG_CALLBACK_MAIN_LOOPER, msgArgs));
                    }
                }
            }
        }
    }

    /**
     * Carries one reply's command name and data object from the channel thread to the Handler.
     */
    public static class MsgArgs {
        public String cmd;
        public JSONObject data = null;

    }
}
