/*
 * Fetches protection codes from a risk proxy host and hands them on, each flow on its own
 * background thread. One flow gets a login code and passes it, with the time the request started,
 * to AuthJNI. The other gets a code bound to the device hdid, runs it through DwItna.exec and
 * reports the result back, retrying every 30 seconds. Every request is a protobuf nano message
 * posted by postByUrlConn to the host from ProxyHostResolver, told apart only by the FunctionName
 * and ServiceName headers, with a fresh UUID in Context. The hdid code and its result stay in
 * static fields, so later rounds and later starts reuse them instead of asking again.
 */
package com.yy.mivero.utils;

import android.util.Log;

import app.auth2.AntiCodeProtos;

import com.dw.android.itna.DwItna;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.yy.hiidostatis.api.WellatoSDK;
import com.yy.mivero.AuthJNI;
import com.yy.mivero.SdkInfo;
import com.yy.yynet.hosts.ExampleHosts;

import app.log.DualLogFacade;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import dalneren.MapBuilder;

/**
 * 防护接口（包含查询AntiSDKCode 和 获取HdidSDKCode）
 */
public class AntiSdkHttpUtils {

    private static final String LOG_TAG = "MiveRo-HttpUtils";
    private static final String URL_FORMAT = "https://%s";
    private static final String LOGIN_APP_ID = "moblogin_b_andr";
    private static final String HDID_APP_ID = "mobhdid_andr";
    private static final long RETRY_INTERVAL_SECONDS = 30L;
    /**
     * The loop compares its counter with <=, so up to 21 rounds run before giving up.
     */
    private static final int MAX_RETRY_COUNT = 20;
    /**
     * Hdid code kept across rounds and across calls of startHdidAntiRequest; once non-null it is
     * not fetched again.
     */
    private static byte[] antiSdkCode;
    /**
     * Output of DwItna.exec for antiSdkCode, cached the same way so later rounds only repeat the
     * report.
     */
    private static byte[] antiVerifyResult;


    /**
     * 防护接口，获取SdkCode，并上报结果
     */
    public static void startHdidAntiRequest() {
        // Each call starts another thread, and concurrent loops share the two cached fields.
        new Thread(AntiSdkHttpUtils::runHdidAntiLoop).start();
    }


    /**
     * Same hdid request as requestAntiHdidSdkCodeEx but without the extension JSON; returns the
     * reply's sdkCode, or null when postByUrlConn returns no body.
     */
    private static byte[] requestAntiHdidSdkCode(String hdid) throws IOException {
        Map<String, String> headerMap = MapBuilder.of("FunctionName",
                "AntiGetHdidSdkCodeReq", "ServiceName", "svc_anti_codegetverify");
        headerMap.put("Context", UUID.randomUUID().toString());

        AntiCodeProtos.AntiGetHdidSdkCodeReq antiGetHdidSdkCodeReq = new AntiCodeProtos.AntiGetHdidSdkCodeReq();
        antiGetHdidSdkCodeReq.appId = HDID_APP_ID;
        antiGetHdidSdkCodeReq.hdid = hdid;
        // 127.0.0.1 as int
        antiGetHdidSdkCodeReq.clientIp = 16777343;
        antiGetHdidSdkCodeReq.platform = 1;
        // AuthJNI derives the request code from the same hdid that is sent in the message.
        antiGetHdidSdkCodeReq.requestCode = AuthJNI.createRequestCode(hdid);
        byte[] data = MessageNano.toByteArray(antiGetHdidSdkCodeReq);
        byte[] resultBytes = postByUrlConn(String.format(URL_FORMAT,
                ProxyHostResolver.getProxyHost(SdkInfo.getContext())), headerMap, data);
        if (resultBytes == null) {
            return null;
        }
        CodedInputByteBufferNano cibn = CodedInputByteBufferNano.newInstance(resultBytes);
        AntiCodeProtos.AntiGetHdidSdkCodeRes sdkCodeRes = new AntiCodeProtos.AntiGetHdidSdkCodeRes().mergeFrom(cibn);
        return sdkCodeRes.sdkCode;
    }

    private static byte[] requestAntiHdidSdkCodeEx(String hdid) throws IOException {
        Map<String, String> headerMap = MapBuilder.of("FunctionName",
                "AntiGetHdidSdkCodeReqEx", "ServiceName", "svc_anti_codegetverify");
        headerMap.put("Context", UUID.randomUUID().toString());

        AntiCodeProtos.AntiGetHdidSdkCodeReqEx antiGetHdidSdkCodeReq = new AntiCodeProtos.AntiGetHdidSdkCodeReqEx();
        antiGetHdidSdkCodeReq.appId = HDID_APP_ID;
        antiGetHdidSdkCodeReq.hdid = hdid;
        // 127.0.0.1 as int
        antiGetHdidSdkCodeReq.clientIp = 16777343;
        antiGetHdidSdkCodeReq.platform = 1;
        antiGetHdidSdkCodeReq.requestCode = AuthJNI.createRequestCode(hdid);
        // If building the JSON fails, the extension field stays unset and the request is still
        // sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("antisdk_version", DwItna.getKVersion());
            antiGetHdidSdkCodeReq.extension = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        byte[] data = MessageNano.toByteArray(antiGetHdidSdkCodeReq);
        byte[] resultBytes = postByUrlConn(String.format(URL_FORMAT,
                ProxyHostResolver.getProxyHost(SdkInfo.getContext())), headerMap, data);
        if (resultBytes == null) {
            return null;
        }
        // A reply that is not a valid message makes mergeFrom throw IOException, which reaches the
        // caller instead of a null return.
        CodedInputByteBufferNano cibn = CodedInputByteBufferNano.newInstance(resultBytes);
        AntiCodeProtos.AntiGetHdidSdkCodeRes sdkCodeRes = new AntiCodeProtos.AntiGetHdidSdkCodeRes().mergeFrom(cibn);
        return sdkCodeRes.sdkCode;
    }

    /**
     * Login code request: uid is sent as 0, and requestId gets its own random UUID, separate from
     * the Context header.
     */
    private static byte[] requestAntiSdkCodeEx() throws IOException {
        //生成请求头
        Map<String, String> headerMap = MapBuilder.of("FunctionName",
                "AntiGetSdkCodeReqEx", "ServiceName", "svc_anti_codegetverify");
        headerMap.put("Context", UUID.randomUUID().toString());

        //生成protobuf的请求Base数据
        AntiCodeProtos.AntiGetSdkCodeReqEx antiGetSdkCodeReqEx = new AntiCodeProtos.AntiGetSdkCodeReqEx();
        antiGetSdkCodeReqEx.appId = LOGIN_APP_ID;
        antiGetSdkCodeReqEx.uid = 0L;
        // 127.0.0.1 as int
        antiGetSdkCodeReqEx.clientIp = 16777343;
        antiGetSdkCodeReqEx.requestId = UUID.randomUUID().toString();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("antisdk_version", DwItna.getKVersion());
            antiGetSdkCodeReqEx.extension = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(LOG_TAG, "antiGetSdkCodeReq antisdk_version:" + DwItna.getKVersion());
        byte[] data = MessageNano.toByteArray(antiGetSdkCodeReqEx);
        //发送protobuf的请求
        byte[] resultBytes = postByUrlConn(String.format(URL_FORMAT,
                ProxyHostResolver.getProxyHost(SdkInfo.getContext())), headerMap, data);
        //处理回复结果
        if (resultBytes == null) {
            return null;
        }
        CodedInputByteBufferNano cibn = CodedInputByteBufferNano.newInstance(resultBytes);
        AntiCodeProtos.AntiGetSdkCodeRes sdkCodeRes = new AntiCodeProtos.AntiGetSdkCodeRes().mergeFrom(cibn);
        return sdkCodeRes.sdkCode;
    }

    /**
     * 防护接口， 从服务端获取sdkCode(用于登录逻辑）
     * OPT: 获取sdk相关的code, 置于c层使用
     */
    public static void startSdkCodeRequest() {
        new Thread(AntiSdkHttpUtils::requestSdkCodeAndSetNative).start();
    }


    /**
     * Returns -1 when no response body came back, otherwise the server's resultCode unchanged; the
     * loop treats every value but -1 as a delivered report, so a server code of -1 also counts as
     * failure.
     */
    private static int verifyHdidSdkResult(String hdid, byte[] data) throws IOException {
        AntiCodeProtos.AntiVerifyHdidSdkResultReq request = new AntiCodeProtos.AntiVerifyHdidSdkResultReq();
        request.appId = HDID_APP_ID;
        request.hdid = hdid;
        // 127.0.0.1 as int
        request.clientIp = 16777343;
        request.platform = 1;
        request.requestCode = AuthJNI.createRequestCode(hdid);
        request.sdkResult = data;

        Map<String, String> headerMap = MapBuilder.of("FunctionName",
                "AntiVerifyHdidSdkResultReq", "ServiceName", "svc_anti_codegetverify");
        headerMap.put("Context", UUID.randomUUID().toString());

        byte[] requestBytes = MessageNano.toByteArray(request);
        byte[] respBytes = postByUrlConn(String.format(URL_FORMAT,
                ProxyHostResolver.getProxyHost(SdkInfo.getContext())), headerMap, requestBytes);

        if (respBytes == null) {
            DualLogFacade.error(LOG_TAG, "antiVerifyHdidSdkResultReq fail");
            return -1;
        }
        CodedInputByteBufferNano cibn = CodedInputByteBufferNano.newInstance(respBytes);
        AntiCodeProtos.AntiVerifyHdidSdkResultRes response = new AntiCodeProtos.AntiVerifyHdidSdkResultRes().mergeFrom(cibn);
        return response.resultCode;
    }

    /**
     * Each round fetches the code if none is held, computes the result if none is held, then
     * reports it, ending on the first report that returns a code other than -1. A failed round
     * increments the counter and sleeps 30 seconds, so after 21 failures the counter reaches 21
     * and the loop exits. An interrupt also ends it, and an IOException from any request leaves
     * the loop at once with no further rounds, because the catch sits outside the while.
     */
    private static void runHdidAntiLoop() {
        try {
            String hdid = WellatoSDK.getInstance().getHdid(SdkInfo.getContext());
            int count = 0;
            while (count <= MAX_RETRY_COUNT) {
                byte[] sdkResult = null;
                DualLogFacade.info(LOG_TAG, "antiGetHdidSdkCode-hdid：" + hdid);
                // The fetch runs only while the field is null, so a failed fetch is tried again
                // next round.
                antiSdkCode = antiSdkCode != null ? antiSdkCode : requestAntiHdidSdkCodeEx(hdid);
                if (antiSdkCode != null) {
                    DualLogFacade.info(LOG_TAG, "antiGetHdidSdkCode:" + antiSdkCode.length);
                } else {
                    DualLogFacade.error(LOG_TAG, "antiGetHdidSdkCode fail");
                }

                if (antiSdkCode != null) {
                    // The result is stored before reporting, so a failed report resends the same
                    // bytes without running exec again.
                    sdkResult = antiVerifyResult != null ? antiVerifyResult : DwItna.exec(SdkInfo.getContext(), antiSdkCode);
                    antiVerifyResult = sdkResult;
                    DualLogFacade.info(LOG_TAG, "antiVerifyHdidSdkResultReq:" + antiVerifyResult.length);
                    Log.w(LOG_TAG, "antiVerifyHdidSdkResultReq");
                    int retCode = verifyHdidSdkResult(hdid, sdkResult);
                    if (retCode != -1) {
                        // 成功上报一次就好了
                        DualLogFacade.info(LOG_TAG, "antiGetHdidSdkCodeAndReport success");
                        break;
                    }
                }

                count++;
                DualLogFacade.info(LOG_TAG, "antiGetHdidSdkCodeAndReport-count:" + count);
                try {
                    // The sleep also follows the last failed round, before the loop condition is
                    // checked.
                    Thread.sleep(TimeUnit.SECONDS.toMillis(RETRY_INTERVAL_SECONDS));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private static void requestSdkCodeAndSetNative() {
        try {
            // The time is taken before the request, so AuthJNI receives the start time, not the
            // time the code arrived.
            long currentTime = System.currentTimeMillis();
            DualLogFacade.info(LOG_TAG, "antiGetSdkCodeReq-start:" + currentTime);
            byte[] data = requestAntiSdkCodeEx();
            DualLogFacade.info(LOG_TAG, "antiGetSdkCodeReq-end");
            // On null nothing is passed to AuthJNI and no retry is made.
            if (data == null) {
                DualLogFacade.error(LOG_TAG, "antiGetSdkCodeReqAndSetNative fail");
            } else {
                DualLogFacade.info(LOG_TAG, "antiGetSdkCodeReqAndSetNative");
                AuthJNI.setAntiCode(data, currentTime);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the full body only for HTTP 200; any other status, and any Throwable such as a bad
     * URL or a timeout, is logged and yields null, so callers see every failure only as null.
     */
    private static byte[] postByUrlConn(String url, Map<String, String> headers, byte[] data) throws IOException {
        byte[] result = null;
        InputStream urlStream = null;
        OutputStream urlOutputStream = null;
        HttpURLConnection urlConn = null;
        try {
            URL urlObj = new URL(ExampleHosts.rewrite(url));
            urlConn = (HttpURLConnection) urlObj.openConnection();
            urlConn.setConnectTimeout(30000);
            urlConn.setReadTimeout(60000);
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);
            urlConn.setRequestMethod("POST");

            urlConn.setInstanceFollowRedirects(true);
            urlConn.setRequestProperty("Accept-Charset", "application/x-www-form-urlencoded");
            urlConn.setRequestProperty("Connection", "Keep-Alive");
            // Caller headers are set after the defaults, so a caller key with the same name
            // replaces the default value.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                urlConn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            urlConn.connect();
            urlOutputStream = new DataOutputStream(urlConn.getOutputStream());
            urlOutputStream.write(data);
            urlOutputStream.flush();
            // The body is closed before getResponseCode, which completes the exchange and waits
            // for the status line.
            urlOutputStream.close();

            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                DualLogFacade.info(LOG_TAG, "post url is ok " + url);
                urlStream = urlConn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = urlStream.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                // Logs the character count of the body decoded as UTF-8, which can differ from the
                // byte count returned.
                DualLogFacade.infoFormat(LOG_TAG, "the result length: %s", new String(baos.toByteArray(), "UTF-8").length());
                baos.close();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // collected bytes.
                result = baos.toByteArray();
            } else {
                DualLogFacade.errorFormat(LOG_TAG, "http post error! status:%d", urlConn.getResponseCode());
            }
        } catch (Throwable e) {
            DualLogFacade.error(LOG_TAG, "postByUrlConn exception e:" + e.getMessage());
        } finally {
            // Errors during cleanup are only logged, so they do not change the value returned.
            try {
                if (urlConn != null) {
                    urlConn.disconnect();
                }
                if (urlOutputStream != null) {
                    urlOutputStream.close();
                }
                if (urlStream != null) {
                    urlStream.close();
                }
            } catch (Throwable e) {
                DualLogFacade.error(LOG_TAG, e.getMessage());
            }
        }
        return result;
    }
}
