package com.norvabex.sspsdk.internal;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

/**
 * Downloads url into file from byte `from` (an HTTP Range request), adding what it writes to the
 * task. finished: all bytes are there; failed: it stopped on an error; stopped: asked to stop.
 */
public final class DownloadThread extends Thread {
    public final DownloadTask task;
    public final String url;
    public final File file;
    public final long total;
    public final long from;
    public volatile boolean finished;
    public volatile boolean failed;
    public volatile boolean stopped;
    public volatile int httpCode;
    private volatile long lastProgressAt = System.currentTimeMillis();

    public DownloadThread(DownloadTask task, String url, File file, long total, long from) {
        super("ssp_download");
        this.task = task;
        this.url = url;
        this.file = file;
        this.total = total;
        this.from = from;
    }

    /** No bytes for 10 s. */
    public boolean isStalled() {
        return !finished && System.currentTimeMillis() - lastProgressAt > 10000L;
    }

    public boolean hasHttpError() {
        return httpCode != 0 && (httpCode < 200 || httpCode >= 300);
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            java.util.HashMap<String, String> headers = new java.util.HashMap<>();
            if (from > 0) {
                headers.put("Range", "bytes=" + from + "-");
            }
            connection = HttpUtils.openConnection(15000, url, headers);
            if (connection == null) {
                throw new java.io.IOException("no connection");
            }
            httpCode = connection.getResponseCode();
            if (hasHttpError()) {
                throw new java.io.IOException("http " + httpCode);
            }
            long position = httpCode == 206 ? from : 0;
            if (position == 0 && from > 0) {
                synchronized (task) {
                    task.downloadedBytes = 0;
                }
            }
            try (InputStream in = connection.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.seek(position);
                byte[] buffer = new byte[16 * 1024];
                int n;
                while (!stopped && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    task.addDownloadedBytes(n);
                    lastProgressAt = System.currentTimeMillis();
                }
            }
            if (!stopped) {
                finished = true;
            }
        } catch (Exception e) {
            Logger2.log("ssp_downloader", "download thread failed: " + url, e);
            synchronized (this) {
                failed = true;
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
