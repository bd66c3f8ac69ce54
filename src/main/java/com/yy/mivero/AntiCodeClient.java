/*
 * Fetches an opaque code from a remote risk service and keeps the latest result in static state.
 * requestAntiCodeAsync runs the fetch on the configured executor or on a new thread.
 * performAntiCodeRequest then times the call, stores the returned bytes in lastCode and notifies
 * the optional listener. requestAntiCode builds the protobuf request and parses the response, and
 * postBytes carries the serialized bytes over an HTTP POST. getCode and getCostMillis read the
 * latest stored values.
 */
package com.yy.mivero;

import android.util.Log;

import proto.AntiCodeProto;

import dalneren.MapBuilder;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import com.yy.yynet.hosts.ExampleHosts;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;

public class AntiCodeClient {
    /**
     * Optional pool for background fetches; when it is null or shut down, requestAntiCodeAsync
     * starts a plain thread instead.
     */
    private static ThreadPoolExecutor executor;
    /**
     * Payload of the most recent fetch; set to null when the HTTP step fails, and left unchanged
     * when parsing throws.
     */
    private static byte[] lastCode;
    /**
     * Wall-clock time of the last completed fetch, measured from before the listener's start
     * callback, so that callback's time is included.
     */
    private static long lastCostMillis;
    private static AntiCodeListener listener;
    private static final String LOG_TAG = "AuthMiniSDK";
    private static final String PROXY_URL = "https://risk-proxy.example";
    private static final String CLIENT_ID = "YOUR_APP_ID";


    private static byte[] requestAntiCode() throws IOException {
        // Extra headers naming the remote function and service; postBytes applies them after its
        // own defaults, so a same-named header here replaces the default.
        Map<String, String> additionalHeaders = MapBuilder.of(
                "FunctionName", "AntiGetSdkCodeReq",
                "ServiceName", "svc_anti_codegetverify"
        );
        // A fresh random UUID on every call, sent as the Context header.
        additionalHeaders.put("Context", UUID.randomUUID().toString());

        AntiCodeProto.AntiGetSdkCodeReq payload = new AntiCodeProto.AntiGetSdkCodeReq();
        payload.packageName = CLIENT_ID;
        payload.nonce = 0;
        payload.flags = 16777343;
        // Filled with a second random UUID, independent of the one in the Context header.
        payload.signature = UUID.randomUUID().toString();

        byte[] serialized = MessageNano.toByteArray(payload);
        byte[] responseBytes = postBytes(PROXY_URL, additionalHeaders, serialized);

        // postBytes reports a non-200 status or any transport error as null, and that null is
        // passed up so the caller reports failure.
        if (responseBytes == null) {
            return null;
        }
        CodedInputByteBufferNano codedInputByteBufferNano = CodedInputByteBufferNano.newInstance(responseBytes);
        AntiCodeProto.AntiGetSdkCodeRsp response = new AntiCodeProto.AntiGetSdkCodeRsp();
        // mergeFrom can throw IOException on malformed bytes; it propagates to
        // performAntiCodeRequest.
        response.mergeFrom(codedInputByteBufferNano);
        return response.payload;
    }

    public static void requestAntiCodeAsync() {
        ThreadPoolExecutor exec = executor;
        // Both branches run the fetch off the calling thread; the executor is used only when one
        // is set and still accepting work.
        if (exec == null || exec.isShutdown()) {
            new Thread(() -> runRequestOnThread()).start();
        } else {
            executor.execute(() -> runRequest());
        }
    }

    private static byte[] postBytes(String url, Map<String, String> headers, byte[] body) throws IOException {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            connection = (HttpURLConnection) new URL(ExampleHosts.rewrite(url)).openConnection();
            // Connect timeout is 30 s (30 * 1000 ms) and read timeout is 60 s.
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(60 * 1000);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Accept-Charset", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Connection", "Keep-Alive");
            for (Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
                connection.setRequestProperty(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
            connection.connect();

            // The body is fully written and the stream closed before getResponseCode, which then
            // waits for the server's reply.
            outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.write(body);
            ((DataOutputStream) outputStream).flush();
            ((DataOutputStream) outputStream).close();
            // already closed, so the cleanup below must not close it again
            outputStream = null;

            // Only status 200 counts as success; any other code, including other 2xx codes, yields
            // null.
            if (connection.getResponseCode() != 200) {
                Log.d(LOG_TAG, "http post error! status: " + connection.getResponseCode());
                return null;
            }
            Log.d(LOG_TAG, "post url is ok " + url);
            inputStream = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Reads the body in 1024-byte chunks until read returns -1 at the end of the stream.
            while (true) {
                int len = inputStream.read(buffer);
                if (len == -1) {
                    break;
                }
                out.write(buffer, 0, len);
            }
            // The logged length counts characters after UTF-8 decoding, so it can differ from the
            // number of bytes returned.
            Log.d(LOG_TAG, "the result length: " + new String(out.toByteArray(), "UTF-8").length());
            out.close();
            return out.toByteArray();
        } catch (Throwable e2) {
            Log.e(LOG_TAG, "postByUrlConn exception e:" + e2.getMessage());
            return null;
        } finally {
            // Disconnects first, then closes any stream still open; errors during this cleanup are
            // only logged.
            try {
                if (connection != null) {
                    connection.disconnect();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Throwable th) {
                Log.e(LOG_TAG, th.getMessage());
            }
        }
    }

    private static void performAntiCodeRequest() {
        try {
            Log.d(LOG_TAG, "antiGetSdkCodeReq start");
            long start = System.currentTimeMillis();
            // Listener callbacks run on the background thread that performs the fetch.
            if (listener != null) {
                listener.onRequestStart();
            }
            lastCode = requestAntiCode();
            lastCostMillis = System.currentTimeMillis() - start;
            Log.d(LOG_TAG, "antiGetSdkCodeReq end cost:" + lastCostMillis);
            // A null code triggers onRequestFailed, and any other code triggers onRequestSuccess.
            if (lastCode == null) {
                if (listener != null) {
                    listener.onRequestFailed();
                }
            } else if (listener != null) {
                listener.onRequestSuccess();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static byte[] getCode() {
        return lastCode;
    }

    public static long getCostMillis() {
        return lastCostMillis;
    }

    private static void runRequest() {
        performAntiCodeRequest();
    }

    private static void runRequestOnThread() {
        performAntiCodeRequest();
    }

    /**
     * Replaces the listener used by later fetches; null turns callbacks off.
     */
    public static void setListener(AntiCodeListener antiCodeListener) {
        listener = antiCodeListener;
    }

    public static void setExecutor(ThreadPoolExecutor threadPoolExecutor) {
        executor = threadPoolExecutor;
    }


    public interface AntiCodeListener {
        void onRequestStart();

        void onRequestFailed();

        void onRequestSuccess();
    }
}
