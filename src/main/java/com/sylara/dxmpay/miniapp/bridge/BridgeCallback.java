/*
 * Handles the batch of messages the page returns after native code asks it to flush its queue.
 * Each parsed message is either a reply to an earlier native call or a request from the page. A
 * reply is matched by its response id against the view's callbacks map, and that entry is then
 * removed. A request is routed to a registered handler, the view's default handler or the registry
 * default. It runs only when the view's URL passes the host whitelist, and its reply is queued
 * back through BridgeWebView.queueMessage and logged unless the page has moved to another URL.
 */
package com.sylara.dxmpay.miniapp.bridge;

import android.app.Activity;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.sylara.dxmpay.miniapp.ui.WebBackHandler;

import message.BridgeMessage.BridgeMessageItem;
import stat.AnalyticsLogger;

/**
 * backend将请求发送给前端，前端返回的数据可能需要callback
 */
public final class BridgeCallback implements ResponseCallback {
    /**
     * BridgeWebView
     */
    public final BridgeWebView webView;

    /**
     * 构造方法
     *
     * @param bridgeWebView bridgeWebView
     */
    public BridgeCallback(BridgeWebView bridgeWebView) {
        this.webView = bridgeWebView;
    }

    @Override
    public final void respond(String str) {
        List<BridgeMessageItem> bridgeMessages;
        try {
            // A parse error drops the whole batch, so no message in it is answered.
            bridgeMessages = BridgeMessageItem.parseList(str);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (bridgeMessages.size() == 0) {
            return;
        }

        for (int i = 0; i < bridgeMessages.size(); i++) {
            BridgeMessageItem bridgeMessage = bridgeMessages.get(i);
            String callbackId = bridgeMessage.getResponseId();
            if (!TextUtils.isEmpty(callbackId)) {
                // The entry is removed even when no callback was stored, so each response id is
                // answered at most once; a repeated id finds nothing.
                ResponseCallback callback = webView.callbacks.get(callbackId);
                if (callback != null) {
                    callback.respond(bridgeMessage.getResponseData());
                }
                webView.callbacks.remove(callbackId);
            } else {
                // Read once per request: the same value feeds the whitelist check below and the
                // later navigation check inside the reply callback.
                final String url = webView.getUrl();
                Activity activity = null;
                WebBackHandler webBackHandler = null;
                // Handlers receive null for either argument when the view's context is not of that
                // type.
                if (webView.getContext() instanceof WebBackHandler) {
                    webBackHandler = (WebBackHandler) webView.getContext();
                }

                if (webView.getContext() instanceof Activity) {
                    activity = (Activity) webView.getContext();
                }

                // url may be null here , do null check before use
                final String finalUrl = url;
                // A no-op reply is used when the page gave no callback id, so handlers can always
                // call respond.
                ResponseCallback callback = new ResponseCallback() {
                    @Override
                    public final void respond(final String responseData) {
                    }
                };
                final String responseCallbackId = bridgeMessage.getCallbackId();
                if (!TextUtils.isEmpty(responseCallbackId)) {
                    callback = new ResponseCallback() {
                        @Override
                        public final void respond(String responseData) {
                            try {
                                URL currentUrl = new URL(webView.getUrl());
                                // sameFile ignores the fragment, so page#a to page#b still counts
                                // as the same page, while a move to another path drops the reply
                                // without queueing it.
                                boolean differentPage = !currentUrl.sameFile(new URL(finalUrl));
                                if (differentPage) {
                                    HashSet<String> uriLog = new HashSet<>();
                                    uriLog.add(currentUrl.toString());
                                    // 使用finalurl 参与对比校验跳转情况
                                    if (finalUrl != null) {
                                        uriLog.add(finalUrl);
                                        uriLog.add(currentUrl.toString());
                                    }
                                    return;
                                }
                            } catch (MalformedURLException mue) {
                            }

                            // If either URL fails to parse, the navigation check is skipped and
                            // the reply is still sent.
                            BridgeMessageItem out = new BridgeMessageItem();
                            out.setResponseId(responseCallbackId);
                            out.setResponseData(responseData);

                            // Buffered while the view still holds a startup list, otherwise sent
                            // to the page at once.
                            BridgeWebView.queueMessage(BridgeCallback.this.webView, out);
                            int code = 0;
                            String msg = "";
                            // Analytics code is 0 for an empty reply, otherwise 1 unless the reply
                            // is JSON with a code field; {"code":0,"msg":"ok"} gives 0 and ok,
                            // while plain text gives 1 and an empty msg.
                            if (!TextUtils.isEmpty(responseData)) {
                                code = 1;
                                try {
                                    JSONObject jsonObject = new JSONObject(responseData);
                                    code = jsonObject.optInt("code", 1);
                                    msg = jsonObject.optString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add(bridgeMessage.getHandlerName());
                            arrayList.add(Integer.toString(code));
                            arrayList.add(msg);
                            AnalyticsLogger.onEvent("DXMPay_NAAbilityCallBack", arrayList);
                        }
                    };
                }

                JsHandler jsHandler;

                if (!TextUtils.isEmpty(bridgeMessage.getHandlerName())) {
                    // A name with no registered handler leaves jsHandler null, so nothing runs and
                    // no reply is sent, though the call event below is still logged.
                    jsHandler = HandlerRegistry.getHandlers().get(bridgeMessage.getHandlerName());
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(bridgeMessage.getHandlerName());
                    arrayList.add(bridgeMessage.getData());
                    AnalyticsLogger.onEvent("DXMPay_CallNAAbility", arrayList);
                } else {
                    // Unnamed requests fall back first to the view's own default handler, then to
                    // the shared registry default.
                    jsHandler = webView.defaultHandler;
                    if (null == jsHandler) {
                        jsHandler = HandlerRegistry.getDefaultHandler();
                    }
                }

                // The whitelist is checked against the URL read before dispatch; a failing host
                // skips only this message, and its callback is never invoked.
                if (jsHandler != null) {
                    // 校验host白名单
                    if (!DefaultJsHandler.checkHostAllowed(url)) {
                        continue;
                    }
                    jsHandler.handle(activity, webBackHandler, webView, bridgeMessage.getData(), callback);
                }
            }
        }
    }
}
