/*
 * Network helpers: setTextAsync hands a text-loading task to the shared executor, and downloadFile
 * streams a URL's body into a file synchronously on the calling thread.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DownloadUtils {

    /**
     * A concurrent set backed by ConcurrentHashMap, so it can be changed from several threads
     * without extra locking.
     */
    public static final Set activeRequests = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static void setTextAsync(Context context, TextView textView, String url) {
        // A null view or an empty URL is ignored; the loading itself runs on the executor, not on
        // the caller's thread.
        if (textView == null || TextUtils.isEmpty(url))
            return;

        ExecutorHolder.executor.execute(new SetTextTask(context, textView, url));
    }

    /**
     * Blocks for up to 8 seconds to connect and up to 8 seconds per read. Any status other than
     * 200 throws IOException before the file is opened, so an error response never creates the
     * file. A failure during copying propagates after cleanup and keeps the bytes already written.
     */
    public static void downloadFile(File file, String url) throws IOException {

        HttpURLConnection connection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL u = new URL(url);
            connection = (HttpURLConnection) u.openConnection();
            connection.setConnectTimeout(8000); // 连接超时时间
            connection.setReadTimeout(8000); // 读取超时时间
            connection.setRequestMethod("GET"); // GET请求
            connection.connect(); // 连接

            // 检查响应码，200表示请求成功
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + responseCode);
            }

            is = connection.getInputStream();
            fos = new FileOutputStream(file);

            byte[] buffer = new byte[4096]; // 缓冲区
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
        } finally {
            // Each resource is closed in its own try, so one failed close neither stops the others
            // nor replaces the exception already propagating.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
