/*
 * Wraps one OkHttp client for queued GET, POST, JSON POST, file download and multipart upload,
 * each reporting back through a ResponseCallback on OkHttp's worker threads rather than the
 * caller's. The constructor builds that client with an interceptor that reroutes *.example hosts,
 * a retry interceptor, 10-second timeouts and an in-memory cookie jar keyed by host, and
 * getInstance creates one shared instance lazily. Every request method first passes its URL
 * through buildUrl, which appends any query parameters, then queues the call. GET and JSON POST
 * bodies are also written to the static lastResponse, which those methods and enqueuePost return.
 */
package app.http;

import android.os.Environment;

import com.bratevik.base.http.interceptor.RetryInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import httpcallback.ResponseCallback;

import logging.LogRegistry;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import util.ExceptionFormatter;

public class HttpClient2 {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile HttpClient2 instance;
    /**
     * Static but reassigned by every constructor call, so building a second HttpClient2 replaces
     * the client all instances use, together with its cookie jar.
     */
    private static OkHttpClient client;
    /**
     * Shared by all calls and threads; only the GET and JSON POST callbacks write it.
     */
    private static String lastResponse;
    private static File cacheDir;
    private static CookieJar cookieStore;
    private static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");
    private static final MediaType MARKDOWN_TYPE = MediaType.parse("text/x-markdown;charset=utf-8");
    private static final String LOG_TAG = "HttpCore";
    private static final int MAX_RETRIES = 3;
    private static final int TIMEOUT_SECONDS = 10;
    /**
     * Per-instance cookie store read and written by the jar built in the constructor, keyed by
     * host name only, so cookies are shared across ports and paths of a host.
     */
    private final HashMap<String, List<Cookie>> cookies = new HashMap<String, List<Cookie>>();


    public HttpClient2() {
        client = new OkHttpClient();
        // Application interceptors run in the order added, so the host rewrite happens before the
        // retry interceptor and any retry goes to the rewritten URL.
        client = client.newBuilder().addInterceptor(HttpClient2::redirectExampleHost).addInterceptor(new RetryInterceptor(MAX_RETRIES)).connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).cookieJar(new CookieJar() {
                    @Override
                    public List<Cookie> loadForRequest(HttpUrl request) {
                        // A host with no stored cookies gets a fresh empty list, so OkHttp never
                        // receives null.
                        List<Cookie> cookie = cookies.get(request.host());
                        return cookie == null ? new ArrayList<Cookie>() : cookie;
                    }

                    @Override
                    public void saveFromResponse(HttpUrl request, List<Cookie> list) {
                        // Replaces the whole list for the host with the cookies of the latest
                        // response instead of merging with earlier ones.
                        cookies.put(request.host(), list);
                    }
                }).build();

        LogRegistry.info(LOG_TAG, "HttpCore init");
    }

    /**
     * The setting example.hosts.url (e.g. http://127.0.0.1:8765) points the *.example hosts at a local
     * stand-in server: https://name.example/path?q goes to http://127.0.0.1:8765/name.example/path?q.
     */
    private static Response redirectExampleHost(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl base = HttpUrl.parse(System.getProperty("example.hosts.url", ""));
        HttpUrl url = request.url();
        // Requests pass through untouched when the setting is absent or does not parse as a URL,
        // or the host does not end in ".example".
        if (base == null || !url.host().endsWith(".example")) {
            return chain.proceed(request);
        }
        // The host becomes the first path segment, and substring(1) drops the leading slash OkHttp
        // always puts on encodedPath so the segments are not doubled.
        HttpUrl target = base.newBuilder().addPathSegment(url.host())
                .addEncodedPathSegments(url.encodedPath().substring(1)).encodedQuery(url.encodedQuery()).build();
        return chain.proceed(request.newBuilder().url(target).build());
    }

    private Request buildJsonRequest(String url, long dist, String traceId, String json) {
        RequestBody body = RequestBody.create(JSON_TYPE, json);
        // Concatenating with an empty string turns a null traceId into the text "null" rather than
        // handing null to addHeader.
        return new Request.Builder().url(url).addHeader("traceid", traceId + "").post(body).build();
    }

    private Request buildBodyRequest(String url, String body) {
        RequestBody dataBody = RequestBody.create(OCTET_STREAM_TYPE, body);
        return new Request.Builder().url(url).post(dataBody).build();
    }

    private void downloadFile(final String url, final String path, final ResponseCallback callback) {

        // With null parameters buildUrl returns the URL unchanged.
        String download_URL = buildUrl(url, null);
        final Request request = new Request.Builder().url(download_URL).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // 文件名
                    String fileName = extractFileName(url);
                    File file = new File(path, fileName);
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                } catch (IOException e) {
                    LogRegistry.info(LOG_TAG, "file download Exception:" + e.getMessage());
                    e.printStackTrace();
                    // The return skips onSuccess, but the finally block still runs first and
                    // closes both streams.
                    callback.onFailure(call.request(), e);
                    return;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            LogRegistry.info(LOG_TAG, "InputStream close Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            LogRegistry.info(LOG_TAG, "InputStream close Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }

                // Reached only when the copy finished without an IOException.
                callback.onSuccess(response.body().toString());
            }

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call.request(), e);
            }
        });

    }

    private String extractFileName(String url) {
        String file_url = url;
        int i = file_url.lastIndexOf("/");
        if (i >= 0)
            file_url = file_url.substring(i + 1, file_url.length());
        return file_url;
    }

    /**
     * Double-checked locking: the unsynchronized test keeps later calls lock-free, and the second
     * test inside the lock stops two threads that both saw null from each building an instance.
     */
    public static HttpClient2 getInstance() {
        if (instance == null) {
            synchronized (HttpClient2.class) {
                if (instance == null) {
                    instance = new HttpClient2();
                }
            }
        }
        return instance;
    }

    private String guessMimeType(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        // The type is looked up from the file name's extension in the JDK's table; unknown
        // extensions fall back to a generic binary type.
        String contentTypeFor = fileNameMap.getContentTypeFor(fileName);
        return contentTypeFor == null ? "application/octet-stream" : contentTypeFor;
    }

    private void addFormFields(Map<String, String> params, FormBody.Builder form) {

        for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
            // Null values are sent as empty strings, since FormBody.Builder.add needs a non-null
            // value.
            form.add(stringStringEntry.getKey(), stringStringEntry.getValue() == null ? "" : stringStringEntry.getValue());
        }
    }

    private void uploadMultipart(String url, File[] files, String[] fileKeys, Map<String, String> params, final ResponseCallback callback) {

        Map<String, String> tmpParams = params == null ? new HashMap<String, String>() : params;
        String new_url = buildUrl(url, null);
        FormBody.Builder form = new FormBody.Builder();
        addFormFields(tmpParams, form);
        FormBody r = form.build();
        // All text fields travel together as one url-encoded part at the front of the multipart
        // body, not as one part per field.
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addPart(r);
        if (files != null) {
            // fileKeys is read in step with files, so it must hold at least as many entries as
            // files, or the loop throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                String filename = file.getName();
                RequestBody value = RequestBody.create(MediaType.parse(guessMimeType(filename)), file);
                requestBody.addPart(Headers.of("Content-Disposition",
                        "form-data; name=\"" + fileKeys[i] + "\"; filename=\"" + filename + "\""), value);
            }
        }

        final Request request = new Request.Builder().url(new_url).post(requestBody.build()).build();
        final Call call = client.newCall(request);
        try {
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // An exception here is only printed; the callback then gets neither onSuccess
                    // nor onFailure.
                    try {
                        String result = response.body().string();
                        callback.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure(call.request(), e);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadFile(final String url, final String local_path, String file_name, final ResponseCallback callback) {
        String fullFileName = local_path;
        // local_path is resolved against the external storage root; it also becomes the filename
        // sent in the part, while file_name is the form field name.
        File file = new File(Environment.getExternalStorageDirectory(), fullFileName);

        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(file_name, fullFileName, body)
                .build();
        String new_url = buildUrl(url, null);
        final Request request = new Request.Builder().url(new_url).post(multipartBody).build();
        final Call call = client.newCall(request);

        try {
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = null;
                    try {
                        result = response.body().string();
                        callback.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure(request, e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the query string by plain concatenation, with no URL encoding of keys or values.
     */
    private static String buildUrl(String url, Map<String, String> params) {


        StringBuilder sb = new StringBuilder(url);

        Map<String, String> p = params == null ? new HashMap<String, String>() : params;

        boolean firstParam = true;
        Set<Map.Entry<String, String>> entrys = p.entrySet();
        for (Map.Entry<String, String> ms : entrys) {

            if (!firstParam || url.contains("?")) {

                sb.append("&");

            } else {

                sb.append("?");

                firstParam = false;

            }

            sb.append(ms.getKey());

            sb.append("=");

            // A null value becomes a single space, so {b=null} yields "b= ".
            if (ms.getValue() == null) {
                sb.append(" ");
            } else {
                sb.append(ms.getValue());
            }

        }
        return sb.toString();
    }

    public String enqueueGet(String url, Map<String, String> params, final ResponseCallback callback) {

        Map<String, String> tmpParams = params == null ? new HashMap<String, String>() : params;
        // The copied empty map makes buildUrl return the URL unchanged when params is null.
        String new_url = buildUrl(url, tmpParams);
        LogRegistry.info(LOG_TAG, "enqueueGet--url:" + new_url);

        final Request request = new Request.Builder().url(new_url).build();
        final Call call = client.newCall(request);
        try {
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // Reading the body sits outside the try, so an IOException here leaves
                    // onResponse and goes to OkHttp, not to the callback.
                    String value = response.body().string();
                    lastResponse = value;

                    // Exceptions thrown by the callback's onSuccess are logged and not passed on.
                    try {
                        callback.onSuccess(lastResponse);
                        LogRegistry.info(LOG_TAG, "enqueueGet, onResponse::" + lastResponse);
                    } catch (Exception e) {
                        LogRegistry.info(LOG_TAG, ExceptionFormatter.describe(e, "enqueueGet, 2---onFailure::")
                                .append(e.getMessage()).toString());
                    }


                }

                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure(request, e);
                    LogRegistry.info(LOG_TAG, "enqueueGet, 1---onFailure:" + e.getMessage());
                }
            });
        } catch (Exception e) {
            LogRegistry.info(LOG_TAG, ExceptionFormatter.describe(e, "enqueueGet, 3---onFailure::")
                    .append(e.getMessage()).toString());
        }

        // enqueue returns at once, so this is the body stored by an earlier GET or JSON POST that
        // has already finished, or null if none has.
        return lastResponse;

    }

    /**
     * OkHttp's header builder rejects null values, so every header argument must be non-null or
     * building the request throws before anything is sent.
     */
    public String enqueuePost(String url, String traceid, String passport, String password, String opt, String passportId, byte[] data, Map<String, String> params, final ResponseCallback callback) {



        Map<String, String> tmpParams = params == null ? new HashMap<>() : params;

        RequestBody body = RequestBody.create(MARKDOWN_TYPE, data);
        String new_url = buildUrl(url, tmpParams);
        LogRegistry.info(LOG_TAG, "enqueuePost, url: " + new_url);
        final Request request = new Request.Builder().url(new_url)
                .addHeader("Content-Type", "application/blob")
                .addHeader("X-Traceid", traceid)
                .addHeader("X-Ticket", passport)
                .addHeader("X-YYcookies", password)
                .addHeader("X-Passport", opt)
                .addHeader("X-Password", passportId)
                .post(body)
                .build();
        final Call call = client.newCall(request);
        try {
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    try {
                        // Hands over the raw Response instead of its body string, and lastResponse
                        // is left unchanged.
                        callback.onSuccess(response);
                    } catch (Exception e) {
                        LogRegistry.debug(LOG_TAG, "enqueuePost, 2---onFailure::" + e.getMessage());
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure(request, e);
                    LogRegistry.debug(LOG_TAG, "enqueuePost, 1---onFailure::" + e.getMessage());
                }
            });
        } catch (Exception e) {
            LogRegistry.debug(LOG_TAG, ExceptionFormatter.describe(e, "enqueuePost, 3---onFailure::")
                    .append(e.getMessage()).toString());
        }

        return lastResponse;

    }


    public String enqueuePostByJson(String url, String json, long passportId, String traceId, final ResponseCallback callback) {

        String new_url = buildUrl(url, null);
        LogRegistry.info(LOG_TAG, "enqueuePost, enqueuePostByJson--url:" + new_url);
        // passportId is passed as the dist argument of buildJsonRequest.
        final Request request = buildJsonRequest(new_url, passportId, traceId, json);

        final Call call = client.newCall(request);
        try {
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String value = response.body().string();
                    lastResponse = value;
                    try {
                        callback.onSuccess(lastResponse);
                        LogRegistry.info(LOG_TAG, "enqueuePostByJson, url::" + lastResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure(request, e);
                        LogRegistry.info(LOG_TAG, "enqueuePostByJson, 2---onFailure::" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure(request, e);
                    LogRegistry.info(LOG_TAG, "enqueuePostByJson, 1---onFailure::" + e.getMessage());
                }
            });
        } catch (Exception e) {
            LogRegistry.info(LOG_TAG, ExceptionFormatter.describe(e, "enqueuePostByJson, 3---onFailure::")
                    .append(e.getMessage()).toString());
        }

        return lastResponse;

    }

}
