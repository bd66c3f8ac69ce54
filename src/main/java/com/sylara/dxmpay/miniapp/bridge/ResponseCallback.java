package com.sylara.dxmpay.miniapp.bridge;

/**
 * jsHandler回调信息
 */
public interface ResponseCallback {
    /**
     * handler通知
     *
     * @param str 返回的数据
     */
    void respond(String str);
}
