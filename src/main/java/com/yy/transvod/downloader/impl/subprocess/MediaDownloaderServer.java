/*
 * Runs a media downloader in a separate process and links it to a client through string messages.
 * Client JSON commands arrive in onDataFromClient, which splits them into a "cmd" name and an
 * optional "data" object. Each command becomes a task on one single-thread executor, so creating,
 * driving and releasing the downloader happen in the order the commands were submitted. Downloader
 * events come back through the listener fields, which pack the URL and numbers into a
 * ProcessTransData, serialize it with Gson on the same executor and send it to the main process.
 * "initMediaDownloader" must arrive first: before it, and after "release", queued commands do
 * nothing, and the cache-path query answers on the caller's thread.
 */
package com.yy.transvod.downloader.impl.subprocess;

import android.content.Context;
import android.os.Bundle;

import util.ExceptionFormatter;

import com.google.gson.Gson;
import com.yy.render.trans.SimpleServerMessageHandler;
import com.yy.transvod.common.LibraryLoad;
import com.yy.transvod.common.ProcessTransData;
import com.yy.transvod.downloader.MediaDownloader;
import com.yy.transvod.downloader.MediaDownloaderOptions;
import com.yy.transvod.downloader.OnDownloaderCompletionListener;
import com.yy.transvod.downloader.OnDownloaderErrorListener;
import com.yy.transvod.downloader.OnDownloaderProgressUpdateListener;
import com.yy.transvod.downloader.OnDownloaderSpeedUpdateListener;
import com.yy.transvod.downloader.OnDownloaderVideoInfoListener;
import com.yy.transvod.downloader.impl.MediaDownloaderImpl;
import com.yy.transvod.player.DataSource;
import com.yy.transvod.player.log.TLog;
import com.yy.transvod.utils.annotation.NotNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

public class MediaDownloaderServer extends SimpleServerMessageHandler {
    /**
     * Counter shared by all instances that gives each worker thread a distinct name suffix. The
     * constructors log its current value without taking the lock.
     */
    private static int threadInitNumber;

    private final String tag = "[MediaDownloaderServer]";
   
    /**
     * Static synchronized locks the class object, so executors built by several instances at once
     * still get unique numbers.
     */
    private static synchronized int nextThreadNum() {
        return threadInitNumber++;
    }
    /**
     * Volatile because it is set and cleared on the worker thread but read on the caller's thread
     * by onDataFromClientForStr.
     */
    private volatile MediaDownloaderImpl mMediaDownloader = null;
    /**
     * Runs one task at a time in submission order, so an init queued before a start has finished
     * before the start runs. The first thread created is named "S-mediadwn-0".
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "S-mediadwn-" + nextThreadNum());
        }
    });

    /**
     * Any exception from execute is logged here and the task is dropped, so command handlers and
     * listener callbacks never see it.
     */
    private void postToWorkThread(Runnable r) {
        try {
            singleThreadExecutor.execute(r);
        } catch (Exception ex) {
        	TLog.error(tag, ExceptionFormatter.format(ex, "(postToWorkThread) ex: ").append(ex.getMessage()).toString());
        }
    }


    /**
     * Each listener field below turns one downloader event into a ProcessTransData whose cmd
     * string is the name the main process must match. Its data map holds the URL plus the event's
     * values.
     */
    OnDownloaderVideoInfoListener mOnDownloaderVideoInfoListener = new OnDownloaderVideoInfoListener() {
        @Override
        public void onDownloaderVideoSize(MediaDownloader downloader, String url, long size) {
            final ProcessTransData data = new ProcessTransData();
            data.cmd = "onDownloaderVideoSize";
            data.data.put("url", url);
            data.data.put("size", size);

            // Sending is queued rather than done inline, so the downloader's callback thread
            // returns right away.
            sendData2MainProcessInWorkThread(data);
        }
    };

    OnDownloaderCompletionListener mOnDownloaderCompletionListener = new OnDownloaderCompletionListener() {
        @Override
        public void onDownloaderCompletion(MediaDownloader downloader, String url) {

            final ProcessTransData data = new ProcessTransData();
            data.cmd = "onDownloaderCompletion";
            data.data.put("url", url);

            sendData2MainProcessInWorkThread(data);
        }
    };

    OnDownloaderProgressUpdateListener mOnDownloaderProgressUpdateListener = new OnDownloaderProgressUpdateListener() {
        @Override
        public void onDownloaderProgressUpdate(MediaDownloader downloader, String url, int position, int totalSize) {
            final ProcessTransData data = new ProcessTransData();
            data.cmd = "onDownloaderProgressUpdate";
            data.data.put("url", url);
            // position and totalSize are passed through exactly as the downloader reports them.
            data.data.put("position", position);
            data.data.put("totalSize", totalSize);

            sendData2MainProcessInWorkThread(data);
        }

        @Override
        public void onDownloaderSizeUpdate(MediaDownloader downloader, String url, int recvSize, int totalSize) {
            final ProcessTransData data = new ProcessTransData();
            data.cmd = "onDownloaderSizeUpdate";
            data.data.put("url", url);
            // recvSize is sent next to totalSize, so the receiver can compute a fraction. For
            // example, 512 of 2048 is 25%.
            data.data.put("recvSize", recvSize);
            data.data.put("totalSize", totalSize);

            sendData2MainProcessInWorkThread(data);
        }
    };

    OnDownloaderSpeedUpdateListener mOnDownloaderSpeedUpdateListener = new OnDownloaderSpeedUpdateListener() {
        @Override
        public void onDownloaderSpeedUpdate(MediaDownloader downloader, String url, int speed, int costTime) {
            final ProcessTransData data = new ProcessTransData();
            data.cmd = "onDownloaderSpeedUpdate";
            data.data.put("url", url);
            data.data.put("speed", speed);
            data.data.put("costTime", costTime);

            sendData2MainProcessInWorkThread(data);
        }
    };

    OnDownloaderErrorListener mOnDownloaderErrorListener = new OnDownloaderErrorListener() {
        @Override
        public void onDownloaderError(MediaDownloader downloader, String url, int what, int extra) {
            final ProcessTransData data = new ProcessTransData();
            // The command name here is "onDownloadError", not the callback's name, so the receiver
            // must match this exact string.
            data.cmd = "onDownloadError";
            data.data.put("url", url);
            data.data.put("what", what);
            data.data.put("extra", extra);

            sendData2MainProcessInWorkThread(data);
        }
    };

    MediaDownloader.OnPreloadStateListener mOnPreloadStateListener = new MediaDownloader.OnPreloadStateListener() {
        @Override
        public void onPreloadFailed(MediaDownloader mediaDownloader, String url, int error) {
            // Failure is logged as an error and success only as a warning. Both are still
            // forwarded to the main process.
            TLog.error(tag, "onPreloadFailed what:" + error);
            final ProcessTransData data = new ProcessTransData();
            data.cmd = "onPreloadFailed";
            data.data.put("url", url);
            data.data.put("what", error);//用data中的what证明下载失败的原因

            sendData2MainProcessInWorkThread(data);
        }

        @Override
        public void onPreloadSuccess(MediaDownloader mediaDownloader, String url) {
            TLog.warn(tag, "onPreloadSuccess");
            final ProcessTransData data = new ProcessTransData();
            data.cmd = "onPreloadSuccess";
            data.data.put("url", url);
            sendData2MainProcessInWorkThread(data);
        }

    };

    /**
     * Used only inside worker tasks, so it is never called from two threads at once.
     */
    private final Gson gsonOpt = new Gson();

    /**
     * Serialization runs on the worker thread, so messages leave in the order events were posted,
     * interleaved with command tasks.
     */
    private void sendData2MainProcessInWorkThread(final ProcessTransData data) {
        postToWorkThread(new Runnable() {
            @Override
            public void run() {
                // The whole ProcessTransData, including its cmd and data map, becomes one JSON
                // string.
                final String json = gsonOpt.toJson(data);
                sendData2MainProcess(json);
            }
        });
    }

    /**
     * Native libraries are loaded here, before any command can create a downloader that depends on
     * them.
     */
    public MediaDownloaderServer(@NotNull Context context, @NotNull String tag) {
        super(tag);
        LibraryLoad.loadAllLibrary(context);
        TLog.warn(this.tag, "MediaDownloaderServer construct with context, threadID:" + threadInitNumber);
    }


    //cb接口，callback事件
    @Override
    public void onBundleFromClient(@NotNull Bundle bundle) {
    }

    //Boolean 类型返回值的接口。
    @Override
    public boolean onBundleFromClientForBoolean(@NotNull Bundle bundle) {
        // No Bundle requests are handled, so every boolean query answers false.
        return false;
    }

    //String 类型返回值的接口。
    @Override
    public @NotNull
    String onBundleFromClientForStr(@NotNull Bundle bundle) {
        return null;
    }

    /**
     * Only errors raised while parsing and queueing are caught here, such as malformed JSON or a
     * missing "data" object. Errors inside worker tasks are not seen at this point.
     */
    @Override
    public void onDataFromClient(@NotNull String data) {
        try {
        	execCmd(data);
        } catch (Exception ex) {
            TLog.error(tag, ExceptionFormatter.format(ex, "(onDataFromClient) ex").append(ex.getMessage()).toString());
        }
    }

    /**
     * Parsing happens on the caller's thread. A missing "data" object makes getJSONObject throw,
     * so that command is never queued. A missing "cmd" yields "" and falls to the default branch,
     * as does any unknown command.
     */
    private void execCmd (final String data) throws Exception{
        JSONObject param = new JSONObject(data);
        String cmd = param.optString("cmd");
        switch (cmd) {
            case "initMediaDownloader": {
                final JSONObject dataObject = param.getJSONObject("data");
                postToWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        // A repeated init is ignored while a downloader exists, so the cacheDir
                        // sent by the later call is not applied.
                        if (mMediaDownloader == null) {
                            TLog.warn(tag, "server_initMediaDownloader");
                            MediaDownloaderOptions op = new MediaDownloaderOptions();
                            op.mCacheDir = dataObject.optString("cacheDir");
                            // Marks the downloader as running inside this subprocess.
                            op.isSubProcess = true;
                            mMediaDownloader = new MediaDownloaderImpl(op, null);
                            mMediaDownloader.setOnDownloaderVideoInfoListener(mOnDownloaderVideoInfoListener);
                            mMediaDownloader.setOnDownloaderCompletionListener(mOnDownloaderCompletionListener);
                            mMediaDownloader.setOnDownloadProgressListener(mOnDownloaderProgressUpdateListener);
                            mMediaDownloader.setOnDownloadSpeedListener(mOnDownloaderSpeedUpdateListener);
                            mMediaDownloader.setOnDownloadErrorListener(mOnDownloaderErrorListener);
                            // Every listener is attached before any queued start command can run,
                            // so no early event is lost.
                            mMediaDownloader.setOnPreloadStateListener(mOnPreloadStateListener);

                        }
                    }
                });
                break;
            }
            case "startDownloadMedia": {
                final JSONObject dataObject = param.getJSONObject("data");
                postToWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mMediaDownloader != null) {
                            // optLong returns 0 when a key is absent, so a missing "offset" or
                            // "len" is passed on as 0.
                            long preloadBytes = dataObject.optLong("offset");
                            long predownloadBytes = dataObject.optLong("len");
                            
                            // A missing "source" key gives fromJson an empty string.
                            DataSource ds = DataSource.fromJson(dataObject.optString("source"));
                            
                            // Requests whose source has an empty URL are skipped without logging.
                            if (!ds.getUrl().isEmpty()) {
                                TLog.warn(tag, "server_startDownloadMedia:" + ds.getUrl());
                                mMediaDownloader.startDownloadMedia(ds, preloadBytes, predownloadBytes);
                            }
                        }
                    }
                });
                break;
            }
            case "stopDownloadMedia": {
                final JSONObject dataObject = param.getJSONObject("data");
                postToWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mMediaDownloader != null) {
                            // The same source parsing and empty-URL rule as in startDownloadMedia
                            // apply here.
                            DataSource ds = DataSource.fromJson(dataObject.optString("source"));
                            
                            if (!ds.getUrl().isEmpty()) {
                                TLog.warn(tag, "server_stopDownloadMedia:" + ds.getUrl());
                                mMediaDownloader.stopDownloadMedia(ds);
                            }
                        }
                    }
                });
                break;
            }
            case "removeCache": {
                final JSONObject dataObject = param.getJSONObject("data");
                postToWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mMediaDownloader != null) {
                            // Removes the cache for a single source only. removeAllCache below
                            // clears every entry.
                            DataSource ds = DataSource.fromJson(dataObject.optString("source"));
                            
                            if (!ds.getUrl().isEmpty()) {
                                TLog.warn(tag, "server_removeCache:" + ds.getUrl());
                                mMediaDownloader.removeCache(ds);
                            }
                        }
                    }
                });
                break;
            }
            case "removeAllCache": {
                postToWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mMediaDownloader != null) {
                            TLog.warn(tag, "server_removeAllCache");
                            mMediaDownloader.removeAllCache();
                        }
                    }
                });
                break;
            }
            case "setNetState": {
                final JSONObject dataObject = param.getJSONObject("data");
                postToWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mMediaDownloader != null) {
                            // optInt yields 0 when "netState" is absent, and that 0 is forwarded
                            // like any other state.
                            int netState = dataObject.optInt("netState");
                            TLog.warn(tag, "server_setNetState:" + netState);
                            mMediaDownloader.setNetState(netState);
                        }
                    }
                });
                break;
            }
            // No "data" object is read, so release works even when the message has none.
            case "release": {
                postToWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mMediaDownloader != null) {
                            TLog.warn(tag, "server_release");
                            // Holding the instance monitor means a checkVideoCachePath running on
                            // another thread cannot overlap release. Once the field is null, later
                            // queued commands do nothing until a new init.
                            synchronized (MediaDownloaderServer.this) {
                                mMediaDownloader.release();
                                mMediaDownloader = null;
                            }
                        }
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onDataFromClientForBoolean(@NotNull String data) {
        // No string-based boolean query is recognised, so every one answers false.
        return false;
    }
       

    @Override
    public @NotNull String onDataFromClientForStr (@NotNull String data) {
		// Stays "" when the command is unknown, the downloader is not initialized, or parsing
		// throws.
		String result = "";
		try {

			JSONObject param = new JSONObject(data);
			String cmd = param.optString("cmd");
			// Every query here needs a "data" object. Without one, getJSONObject throws and the
			// result stays "".
			JSONObject jsonObject = param.getJSONObject("data");

			switch (cmd) {
				case "checkVideoCachePath":
					// Runs synchronously on the caller's thread rather than the worker. It shares
					// the monitor with release, so the downloader cannot be released halfway
					// through this call.
					synchronized (this) {
						if (mMediaDownloader!= null  && jsonObject != null ) {
							String	url = jsonObject.optString("url");
							// Unlike the executor commands, this passes the raw URL string rather
							// than a DataSource.
							result = mMediaDownloader.checkVideoCachePath(url);
							TLog.warn(tag, "checkVideoCachePath:" + result);
						}
					}
					break;
			}
		}catch (Exception ex) {
			TLog.error(tag, ExceptionFormatter.format(ex, "(onDataFromClientForStr) ex").append(ex.getMessage()).toString());
		}
		return result;
	}

    /**
     * Variant without a Context, which uses the no-argument library loader before any command can
     * create a downloader.
     */
    public MediaDownloaderServer(@NotNull String tag) {
        super(tag);
        LibraryLoad.loadAllLibrary();
        TLog.warn(this.tag, "MediaDownloaderServer construct, threadID:" + threadInitNumber);
    }
}
