/*
 * Sends one masked record to the report endpoint as a JSON POST and tells the caller whether the
 * server accepted it; UploadTask and ReportTask delete their stored record only when this returns
 * true.
 */
package com.yy.sec.yyprivacysdk.task;

import com.yy.sec.yyprivacysdk.PrvControlManager;
import com.yy.sec.yyprivacysdk.account.UserSession;

import app.log.DualLogFacade;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报数据到服务端
 */
public enum HttpUploader {
    INSTANCE;
    private static final OkHttpClient httpClient;

    static {
        // One client shared by all uploads: 10-second connect, read and write timeouts, HTTP/1.1
        // only, following redirects and retrying on connection failure.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .followRedirects(true)
                .retryOnConnectionFailure(true)
                .build();
    }

    public boolean upload(String infoName, String content) {
        Headers headers = new Headers.Builder()
                .add("Content-Type", "application/json")
                .add("WebToken", UserSession.INSTANCE.getWebToken())
                .add("Connection", "Keep-Alive")
                .build();

        MediaType mediaType = MediaType.get("application/json");
        // The body carries the session uid, the info name, the app id from init and the masked
        // content. A JSONException keeps the fields put so far, and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", UserSession.INSTANCE.getUid());
            jsonObject.put("infoName", infoName);
            jsonObject.put("appid", PrvControlManager.getInstance().getAppId());
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        Request request = new Request.Builder()
                .url(PrivacyReportUrl.getUrl())
                .headers(headers)
                .post(body)
                .build();
        try {
            String resultString = httpClient.newCall(request).execute().body().string();
            JSONObject resp = new JSONObject(resultString);
            // Success needs a JSON reply with "success": true. Any other reply, or an I/O or parse
            // error, returns false, so the record stays stored for a later ReportTask.
            if (resp.has("success") && resp.getBoolean("success")) {
                DualLogFacade.debug("prv_sdk-HttpManager", "upload success: " + infoName);
                return true;
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
