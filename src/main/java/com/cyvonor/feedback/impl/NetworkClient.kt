package com.cyvonor.feedback.impl

/**
 * 网络客户端
 */
interface NetworkClient {

    /**
     * 发送请求
     *
     * @param url 请求地址
     * @param params 键值对参数
     * @param callback 响应回调
     */
    fun post(url: String, params: Map<String, String>, callback: ResponseCallback)

    /**
     * 响应回调
     */
    interface ResponseCallback {
        /**
         * 请求成功
         * @param json 响应 JSON 字符串
         */
        fun onSuccess(json: String)

        /**
         * 请求失败
         * @param code 错误码
         * @param msg 错误消息
         */
        fun onResponseError(code: Int, msg: String)
    }
}
