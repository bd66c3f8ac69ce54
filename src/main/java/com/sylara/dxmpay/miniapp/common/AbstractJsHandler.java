/*
 * Base for handlers that build a JSON reply from the protected code, msg and content fields and
 * deliver it once through a stored callback. Subclasses set the fields and call sendResponse,
 * which clears the callback; reset restores code -1, an empty msg and no content.
 */
package com.sylara.dxmpay.miniapp.common;

import com.sylara.dxmpay.miniapp.bridge.JsHandler;
import com.sylara.dxmpay.miniapp.bridge.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * jsHandler父类
 */
public abstract class AbstractJsHandler implements JsHandler {
    /**
     * return code
     */
    protected int code;
    /**
     * return msg
     */
    protected String msg;
    /**
     * return 内容
     */
    protected JSONObject name;
    /**
     * Cleared after one delivery, so a handler must store a fresh callback for each request.
     */
    protected ResponseCallback callback;

    /**
     * 生成response字符串
     *
     * @param code    状态码
     * @param msg     提示内容
     * @param content 返回内容
     * @return 字符串类型的response
     */
    public static String buildResponse(int code, String msg, JSONObject content) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            // Null msg and content become empty strings, so buildResponse(0, null, null) gives
            // {"code":0,"msg":"","content":""}.
            jsonObject.put("msg", msg == null ? "" : msg);
            jsonObject.put("content", content == null ? "" : content);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 将code，msg，内容response回去
     */
    public final void sendResponse() {
        if (callback != null) {
            String result = buildResponse(this.code, this.msg, this.name);
            callback.respond(result);
            // Clearing makes later calls no-ops until a new callback is set.
            callback = null;
        }
    }

    /**
     * 复位所有变量
     */
    public final void reset() {
        // The callback is left as it is here.
        this.name = null;
        this.code = -1;
        this.msg = "";
    }
}
