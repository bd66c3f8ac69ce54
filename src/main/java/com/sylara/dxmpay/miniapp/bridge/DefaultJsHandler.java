package com.sylara.dxmpay.miniapp.bridge;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sylara.dxmpay.miniapp.ui.WebBackHandler;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Locale;

import security.SecurityConfig;
import sdk.SdkContext;
import whitelist.DefaultHostWhitelist;
import com.sylara.dxmpay.remote.config.HostWhitelistConfig;

/**
 * 默认jsHandler，用来处理其它未自定义注册的handler，约定前端调用backend的约定
 */
public class DefaultJsHandler implements JsHandler {
    /**
     * 用来区分不同的handler标记
     */
    private String name = "DefaultHandler";

    /**
     * 在webView中执行js
     */
    public static void evaluateJs(WebView webView, String url) {
        // Empty scripts are ignored; any error from evaluateJavascript is printed rather than
        // thrown, and the script's result is discarded.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            webView.evaluateJavascript(url, null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * dispatchUrl,scheme are as follows dxmminiapp://return/_fetchQueue/ or dxmminiapp://return/
     */
    public static boolean dispatchUrl(BridgeWebView webView, String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            try {
                // The whole URL is decoded before splitting, so an encoded %2F in the payload
                // becomes a path separator.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String functionName;
            // 如果是dxmminiapp://return/ 开头
            if (url.startsWith("dxmminiapp://return/")) {
                // 截取函数名
                String tempFunctionStr = url.replace("dxmminiapp://return/", "");
                String[] functionHandler = tempFunctionStr.split("/");
                if (functionHandler.length > 0) {
                    functionName = functionHandler[0];
                } else {
                    functionName = null;
                }

                ResponseCallback callback = webView.callbacks.get(functionName);
                String responseData;
                // For the queue flush, everything after the prefix is kept as data, slashes
                // included.
                if (url.startsWith("dxmminiapp://return/_fetchQueue/")) {
                    responseData = url.replace("dxmminiapp://return/_fetchQueue/", "");
                } else {
                    // 截取response
                    String[] callbackAndData = url.replace("dxmminiapp://return/", "").split("/");
                    if (callbackAndData.length >= 2) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 1; i < callbackAndData.length; i++) {
                            sb.append(callbackAndData[i]);
                        }
                        responseData = sb.toString();
                    } else {
                        responseData = null;
                    }
                }
                // The callback is removed only after it runs, so each id is answered once.
                if (callback != null) {
                    callback.respond(responseData);
                    webView.callbacks.remove(functionName);
                }
                return true;
            }
            // 如果是dxmminiapp://开头,将调用前端处理
            else if (url.startsWith("dxmminiapp://")) {
                // Off the main thread nothing is fetched, but the URL is still reported as
                // handled.
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    BridgeCallback callback = new BridgeCallback(webView);
                    String functionQuery = "javascript:DXMMiniApp._fetchQueue();";
                    evaluateJs(webView, functionQuery);
                    // Stripping the prefix and the (...); suffix leaves _fetchQueue, and put
                    // replaces any earlier pending flush callback.
                    functionName = functionQuery.replace("javascript:DXMMiniApp.", "").replaceAll("\\(.*\\);", "");
                    webView.callbacks.put(functionName, callback);
                }

                return true;
            }
        }

        return false;
    }

    /**
     * 检查host是否在白名单内
     *
     * @param url url
     * @return 未开启校验或host在白名单内时返回true，否则返回false
     */
    public static boolean checkHostAllowed(String url) {
        HostWhitelistConfig whitelistReq = SdkContext.getInstance().getConfig(HostWhitelistConfig.class);
        // 白名单获取为空或者列表为0，兜底默认白名单
        String[] whitelist;
        if (whitelistReq != null && whitelistReq.hosts != null && whitelistReq.hosts.length > 0) {
            whitelist = whitelistReq.hosts;
        } else {
            whitelist = DefaultHostWhitelist.HOSTS;
        }

        // With checking disabled every URL passes, empty ones included.
        if (!SecurityConfig.getInstance().isHostCheckEnabled()) {
            return true;
        }

        // An empty URL, one that cannot be parsed or one with no host is rejected.
        if (!TextUtils.isEmpty(url)) {
            try {
                URL urlObj = new URL(url);
                String host = urlObj.getHost();
                if (!TextUtils.isEmpty(host) && whitelist != null) {
                    for (String toCheck : whitelist) {
                        if (matchesHost(host, toCheck)) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * An entry with a leading dot matches that domain and its subdomains, and a plain entry
     * matches itself and its subdomains. With the entry b.test, x.b.test passes but xb.test fails,
     * because the match needs a dot boundary.
     */
    private static boolean matchesHost(String host, String entry) {
        if (TextUtils.isEmpty(entry)) {
            return false;
        }
        // Locale.US keeps lowercasing independent of the device locale.
        String h = host.toLowerCase(Locale.US);
        String e = entry.toLowerCase(Locale.US);
        if (e.startsWith(".")) {
            return h.endsWith(e) || h.equals(e.substring(1));
        }
        return h.equals(e) || h.endsWith("." + e);
    }

    @Override
    public void handle(Activity activity, WebBackHandler webBackHandler, BridgeWebView webView, String data, ResponseCallback callback) {
        // The reply is not JSON, so BridgeCallback logs it with code 1 and an empty msg.
        callback.respond("DefaultHandler response data");
    }
}
