/*
 * Performs one blocking HTTP call over HttpURLConnection and returns the body as a string. request
 * rewrites the URL, sets caller headers and then fixed ones, and writes the body for POST. It
 * reads the body only for 2xx responses, through readResponseBody with gzip support. Failures are
 * not thrown: the result is an empty string and statusCode holds the HTTP code or a negative
 * failure code. statusCode is overwritten by each call, so read it right after request returns.
 */
package com.norvabex.sspsdk.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

/**
 * 网络请求实现
 */
public final class HttpClient2 {
    /**
     * -1 until a request runs; afterwards the HTTP status or a negative failure code from -1 to
     * -7.
     */
    public int statusCode = -1;

    /**
     * 执行网络请求
     *
     * @param netRequest      请求实体
     * @param timeoutInMillis 超时时长, 单位ms
     * @return 返回请求的 API 接口返回值
     */
    public String request(final NetRequest netRequest, final int timeoutInMillis) {
        String response = "";
        HttpURLConnection conn = null;
        // 创建conn
        try {
            // The URL passes through AdUtils.toHttps, then HttpUtils.redirect, before parsing; a
            // malformed result or an openConnection failure gives -5.
            String policy = AdUtils.toHttps(netRequest.url);
            URL url = new URL(HttpUtils.redirect(policy));
            conn = (HttpURLConnection) url.openConnection();
        } catch (final Exception e) {
            statusCode = -5;
            return response;
        }

        if (conn == null) {
            statusCode = -1;
            return response;
        }

        // The read timeout bounds each read, not the whole response, so a slow body can take
        // longer than timeoutInMillis overall.
        conn.setConnectTimeout(timeoutInMillis);
        conn.setReadTimeout(timeoutInMillis);

        // http请求头设置
        final HashMap<String, String> headers = netRequest.headers;
        // Caller headers go first, so the fixed headers set below overwrite any of the same name.
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        // 依据请求方式的控制
        final byte[] data = netRequest.data;
        if ("POST".equals(netRequest.method)) {
            // 设置是否向httpURLConnection输出
            conn.setDoOutput(true);
            // For POST, data must not be null, since its length sets Content-Length.
            conn.setRequestProperty("Content-Length", String.valueOf(data.length));
            conn.setRequestProperty("Content-Type", netRequest.contentType);
        }

        // 设置是否从httpUrlConnection读入，默认等于true
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setInstanceFollowRedirects(true);
        // 增加标识
        conn.setRequestProperty("Accept-Encoding", "gzip");
        // readResponseBody decompresses the gzip requested above when the server reports that
        // encoding.
        conn.setRequestProperty("User-Agent", SdkEnvironment.instance.getUserAgent());
        conn.setRequestProperty("accept", "*/*");
        conn.setRequestProperty("connection", "Keep-Alive");

        // 发送请求
        try {
            conn.setRequestMethod(netRequest.method);
            // A body is written only for POST with non-empty data; other methods send none even
            // when data is set.
            if (data != null && data.length > 0) {
                if ("POST".equals(netRequest.method)) {
                    // 获取URLConnection对象,OutputStream进行流对象的获取
                    try (OutputStream os = conn.getOutputStream()) {
                        // 进行写数据
                        os.write(data);
                        os.flush();
                    }
                }
            }
            // 接收
            statusCode = conn.getResponseCode();
            // Non-2xx codes, e.g. 404, stay in statusCode while the response stays empty.
            if (statusCode >= 200 && statusCode < 300) { // 判断响应码是否为 2xx
                // 获取body返回数据
                response = readResponseBody(conn);
            }
        } catch (final UnsupportedEncodingException e) {
            // The encoding, protocol, SSL and timeout exceptions are all IOException subtypes, so
            // they must be caught before the IOException catch that gives -5.
            statusCode = -2;
        } catch (final ProtocolException e) {
            statusCode = -3;
        } catch (final SSLException e) {
            statusCode = -6;
        } catch (final SocketTimeoutException e) {
            statusCode = -4;
        } catch (final IOException e) {
            statusCode = -5;
        } catch (final Exception e) {
            statusCode = -7;
        }
        return response;
    }

    /**
     * read the entire body as a string.
     *
     * @param conn HttpUrlConnection.
     * @return body string
     * @throws IOException throws IOException
     */
    public static String readResponseBody(HttpURLConnection conn) throws IOException {

        String result = "";
        String encoding = conn.getContentEncoding();
        try (InputStream stream = conn.getInputStream()) {
            InputStream is;
            // Only an exact lowercase "gzip" Content-Encoding triggers decompression; null or
            // other values are read raw.
            if (("gzip").equals(encoding)) { // 判断是否为压缩流
                is = new GZIPInputStream(stream);
            } else {
                is = stream;
            }
            // Decoded as UTF-8 whatever charset the response declares, read in 2048-char chunks
            // until end of stream.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"))) {
                StringBuilder sb = new StringBuilder(); // 返回body响应数据
                char[] buffer = new char[2048];
                int totalRead;
                while ((totalRead = in.read(buffer)) != -1) {
                    sb.append(buffer, 0, totalRead);
                }
                result = sb.toString();
            }
        }
        return result;
    }
}
