/* Stand-in for the download core of libtransvod (the player SDK's native library, not in the tree): its Java face,
 * doing the work in Java. Each url is fetched over HTTP (a *.example url through the example.hosts.url setting) on a
 * worker thread into the cache directory, as <md5 of url>.part until the whole media is there, then <md5 of url>;
 * offset/len ask for a byte range (Range header). Events go to the Callback on the worker thread. */
package com.yy.transvod.downloader.impl;

import com.yy.yynet.hosts.ExampleHosts;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NativeMediaDownloader {
    /** The server could not be reached or refused the request (extra: the HTTP status, or -1). */
    public static final int ERROR_NETWORK = 1;
    /** The cache directory cannot be written (extra: -1). */
    public static final int ERROR_CACHE = 2;

    public interface Callback {
        void onVideoSize(String url, long size);

        void onSizeUpdate(String url, int recvSize, int totalSize);

        void onProgressUpdate(String url, int position, int totalSize);

        void onSpeedUpdate(String url, int speed, int costTime);

        void onCompletion(String url);

        void onError(String url, int what, int extra);
    }

    private final File mDir;
    private final Callback mCallback;
    private final ExecutorService mPool = Executors.newCachedThreadPool();
    private final Map<String, Task> mTasks = new ConcurrentHashMap<>();

    public NativeMediaDownloader(String cacheDir, Callback callback) {
        mDir = cacheDir == null || cacheDir.isEmpty() ? null : new File(cacheDir);
        mCallback = callback;
    }

    /** False when the url is already being downloaded. */
    public boolean start(String url, long offset, long len) {
        Task task = new Task(url, offset, len);
        if (mTasks.putIfAbsent(url, task) != null) {
            return false;
        }
        mPool.execute(task);
        return true;
    }

    public void stop(String url) {
        Task task = mTasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }

    /** The cached file of a fully downloaded url, or "". */
    public String getCachePath(String url) {
        File done = fileOf(url);
        return done != null && done.isFile() ? done.getPath() : "";
    }

    public void remove(String url) {
        stop(url);
        File done = fileOf(url);
        if (done != null) {
            done.delete();
            partOf(done).delete();
        }
    }

    public void removeAll() {
        for (String url : mTasks.keySet()) {
            stop(url);
        }
        File[] files = mDir == null ? null : mDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /** The network state the app reports: this stand-in opens its connections through the system as it is, so it keeps none. */
    public void setNetState(int netState) {
    }

    public void release() {
        for (String url : mTasks.keySet()) {
            stop(url);
        }
        mPool.shutdown();
    }

    private File fileOf(String url) {
        if (mDir == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(mDir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File partOf(File done) {
        return new File(done.getPath() + ".part");
    }

    private final class Task implements Runnable {
        final String url;
        final long offset;
        final long len;
        volatile boolean cancelled;
        volatile HttpURLConnection connection;

        Task(String url, long offset, long len) {
            this.url = url;
            this.offset = offset;
            this.len = len;
        }

        void cancel() {
            cancelled = true;
            HttpURLConnection c = connection;
            if (c != null) {
                c.disconnect();
            }
        }

        @Override
        public void run() {
            try {
                download();
            } finally {
                mTasks.remove(url, this);
            }
        }

        private void download() {
            File done = fileOf(url);
            if (done == null || !(mDir.isDirectory() || mDir.mkdirs())) {
                mCallback.onError(url, ERROR_CACHE, -1);
                return;
            }
            File part = partOf(done);
            long begin = System.currentTimeMillis();
            long recv = 0;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(ExampleHosts.rewrite(url)).openConnection();
                connection = c;
                if (offset > 0 || len > 0) {
                    c.setRequestProperty("Range", "bytes=" + offset + "-" + (len > 0 ? String.valueOf(offset + len - 1) : ""));
                }
                int status = c.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                    mCallback.onError(url, ERROR_NETWORK, status);
                    return;
                }
                long start = status == HttpURLConnection.HTTP_PARTIAL ? offset : 0;
                long total = totalSize(c, status);
                mCallback.onVideoSize(url, total);
                try (InputStream in = c.getInputStream(); RandomAccessFile out = new RandomAccessFile(part, "rw")) {
                    out.seek(start);
                    byte[] buf = new byte[64 * 1024];
                    int n;
                    while (!cancelled && (n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        recv += n;
                        mCallback.onSizeUpdate(url, (int) recv, (int) total);
                        mCallback.onProgressUpdate(url, (int) (start + recv), (int) total);
                    }
                    if (cancelled) {
                        return;
                    }
                    if (total < 0 || start + recv >= total) {
                        out.setLength(start + recv);
                    }
                }
                if (total < 0 || start + recv >= total) {
                    part.renameTo(done);
                }
                int cost = (int) Math.max(1, System.currentTimeMillis() - begin);
                mCallback.onSpeedUpdate(url, (int) (recv * 1000 / cost), cost);
                mCallback.onCompletion(url);
            } catch (IOException e) {
                if (!cancelled) {
                    mCallback.onError(url, ERROR_NETWORK, -1);
                }
            }
        }

        /** The whole media's size: from Content-Range on a 206, else Content-Length; -1 when unknown. */
        private long totalSize(HttpURLConnection c, int status) {
            if (status == HttpURLConnection.HTTP_PARTIAL) {
                String range = c.getHeaderField("Content-Range");
                int slash = range == null ? -1 : range.lastIndexOf('/');
                if (slash >= 0 && !range.endsWith("*")) {
                    return Long.parseLong(range.substring(slash + 1).trim());
                }
                return -1;
            }
            return c.getContentLengthLong();
        }
    }
}
