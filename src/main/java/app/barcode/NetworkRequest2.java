/*
 * Sends one form-encoded HTTP request and returns the response decoded into the requested type, or
 * null. sendRequest builds a new NetworkClient for each call and adds an interceptor that sets the
 * request headers. It then picks a response reader from the result class, turns the parameter map
 * into a RequestParam list, and runs the request in sync or async mode. RequestMode holds the two
 * mode constants, and ResponseHandlers holds the reader instances that every call reuses.
 */
package app.barcode;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.network.NetworkClient;
import app.network.NetworkException;
import app.network.RequestParam;

import app.decode.ByteArrayBodyReader;
import app.decode.JsonBodyReader;
import app.decode.JsonResultReader;
import app.decode.ResponseBodyReader;
import app.decode.TextBodyReader;

import app.interceptor.HttpRequest;
import app.interceptor.RequestInterceptor;

import app.util.UserAgentUtils;

/**
 * 描述：网络请求
 */
public final class NetworkRequest2 {

    /**
     * 发送请求
     *
     * @param context       上下文
     * @param requestMode   请求模式
     * @param url           url
     * @param params        参数，不需要的传null
     * @param responseClass 返回结果类型
     * @param tag           请求标识
     * @param responseReader 自定义响应解析器
     * @return 结果
     */
    @SuppressWarnings("unchecked")
    public static <T> T sendRequest(final Context context, final int requestMode, final String url,
                                    final Map<String, String> params,
                                    final Class<T> responseClass,
                                    final String tag, ResponseBodyReader<Object> responseReader) {
        // Stays null unless the client call returns normally; a caught NetworkException also
        // leaves it null.
        T result = null;
        // A null context or a null or empty url returns before any client is built.
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        String userAgent = UserAgentUtils.getUserAgent(context);
        // 发送http请求
        final NetworkClient client = new NetworkClient(context, userAgent, null);
        final ArrayList<RequestInterceptor> interceptors = new ArrayList<>();

        // Every request asks for gzip and declares a form-urlencoded body, which matches the
        // name/value parameters built below.
        interceptors.add(new RequestInterceptor() {
            @Override
            public final void intercept(HttpRequest request) {
                request.getHeaders().add("Accept-Encoding", "gzip"); // 支持gzip
                //申明请求格式 表单格式类型
                request.getHeaders().add("Content-Type", "application/x-www-form-urlencoded");
            }
        });

        client.addInterceptors(interceptors);

        // Readers are chosen by exact class: String gets the text reader and byte[] gets the byte
        // reader. The caller's reader is used only when it is a JsonResultReader; any other reader
        // is ignored and the shared JSON reader is used instead.
        if (String.class == responseClass) {
            client.setResponseReader(ResponseHandlers.getStringHandler());
        } else if (byte[].class == responseClass) {
            client.setResponseReader(ResponseHandlers.getBytesHandler());
        } else if (responseReader != null && responseReader instanceof JsonResultReader) {
            client.setResponseReader(responseReader);
        } else {
            client.setResponseReader(ResponseHandlers.getDefaultHandler());
        }
        // Stays null when params is null or empty, so the client gets null rather than an empty
        // list.
        List<RequestParam> paramList = null;
        if (params != null && params.size() > 0) {
            paramList = new ArrayList<>(params.size());
            for (Map.Entry<String, String> entry : params.entrySet()) {
                paramList.add(new RequestParam(entry.getKey(), entry.getValue()));
            }
        }
        try {
            // Only MODE_SYNC selects the synchronous call; MODE_ASYNC and any other int go through
            // requestAsync.
            if (RequestMode.MODE_SYNC == requestMode) {
                result = client.requestSync(url, paramList, tag, responseClass);
            } else {
                result = client.requestAsync(url, paramList, tag, responseClass);
            }
        } catch (NetworkException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 请求模式类型
     */
    public static final class RequestMode {
        /**
         * 异步请求
         */
        public static final int MODE_ASYNC = 0x01;
        /**
         * 同步请求
         */
        public static final int MODE_SYNC = 0x02;
        private static final int[] MODES = {MODE_ASYNC, MODE_SYNC};

        /**
         * @return modes
         */
        public static int[] values() {
            // Returns a copy, so callers cannot change the shared MODES array.
            return MODES.clone();
        }

        private RequestMode(String name, int ordinal) {
        }
    }

    /**
     * These readers are static and shared by all calls. The fields are public and not final, so
     * reassigning one changes the reader for every later request.
     */
    public static final class ResponseHandlers {
        public static JsonBodyReader defaultHandler = new JsonBodyReader();
        public static TextBodyReader stringHandler = new TextBodyReader();
        public static ByteArrayBodyReader bytesHandler = new ByteArrayBodyReader();

        public static TextBodyReader getStringHandler() {
            return stringHandler;
        }

        public static ByteArrayBodyReader getBytesHandler() {
            return bytesHandler;
        }

        public static JsonBodyReader getDefaultHandler() {
            return defaultHandler;
        }
    }

}
