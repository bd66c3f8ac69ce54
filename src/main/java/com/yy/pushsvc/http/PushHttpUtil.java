package com.yy.pushsvc.http;

/**
 * The push SDK's HTTP calls: post goes through OkHttp, the *UseSystem calls through
 * HttpURLConnection. Both answer with a PushHttpResp and never throw.
 */
public class PushHttpUtil {
    public static PushHttpResp post(boolean isTest, PushHttpReq req) {
        return PushOkHttp.postUseSystem(isTest, req);
    }

    public static PushHttpResp postUseSystem(boolean isTest, PushHttpReq req) {
        return PushHttpConn.postUseSystem(isTest, req);
    }

    public static PushHttpResp getUseSystem(boolean isTest, PushHttpReq req) {
        return PushHttpConn.getUseSystem(isTest, req);
    }
}
