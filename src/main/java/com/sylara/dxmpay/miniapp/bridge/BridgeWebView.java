/*
 * Configures a JavaScript-enabled WebView for the mini-app bridge and holds the bridge's per-view
 * state. The callbacks map stores one-shot reply callbacks keyed by id, including the entry for
 * the page's queue flush, and BridgeCallback and DefaultJsHandler read and remove its entries.
 * Outgoing messages go through queueMessage, which buffers them while startupMessages is non-null
 * and otherwise hands them to dispatchToJs. release nulls the map and the buffer, so it belongs
 * after the last bridge message.
 */
package com.sylara.dxmpay.miniapp.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.sylara.dxmpay.miniapp.common.MiniAppLog;

import message.BridgeMessage.BridgeMessageItem;
import useragent.UserAgentUtils;

/**
 * web容器
 */
@SuppressLint("SetJavaScriptEnabled")
public final class BridgeWebView extends MiniAppChromeSupport {
    /**
     * handler对话容器，用来管理JsHandler中的回调
     */
    Map<String, ResponseCallback> callbacks = new HashMap<>();

    /**
     * 返回时使用的回调
     */
    private ResponseCallback backFunction = null;

    /**
     * 默认的jsHandler
     */
    JsHandler defaultHandler = null;

    /**
     * 初始化setStartupMessage时，可以缓存message
     */
    private List<BridgeMessageItem> startupMessages = new ArrayList<>();

    private long initStart = 0;

    @Override
    public final void init(Context context) {
        // Parent setup runs before these settings, so wherever the two overlap the values below
        // win.
        super.init(context);

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // The bridge works by evaluating DXMMiniApp functions in the page, which needs JavaScript
        // enabled.
        getSettings().setJavaScriptEnabled(true);

        getSettings().setDomStorageEnabled(true);

        // 缓存 核心 access db
        getSettings().setDatabaseEnabled(true);
        // getDir creates the app-private directory if it is absent; its path is reused for
        // geolocation data.
        String cacheDirPath = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        getSettings().setGeolocationDatabasePath(cacheDirPath);

        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        getSettings().setDisplayZoomControls(false);

        // 使用广角模式，自适应手机屏幕宽度
        getSettings().setUseWideViewPort(true);

        // 字体大小不随系统改变
        getSettings().setTextZoom(100);

        getSettings().setGeolocationEnabled(true);
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // false clears only the in-memory cache and keeps cached files on disk.
        clearCache(false);
        // resumeTimers is global, so it restarts timers for every WebView in the process, not just
        // this one.
        resumeTimers();

        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);

        String userAgentString = getSettings().getUserAgentString();
        MiniAppLog.checkDebug("ua=" + userAgentString);

        // The SDK user-agent suffix is appended after a space, keeping the system string intact at
        // the front.
        getSettings().setUserAgentString(new StringBuilder(userAgentString).append(" ")
                .append(UserAgentUtils.getUserAgent(getContext())).toString());
    }

    /**
     * 构造方法
     *
     * @param context context
     */
    public BridgeWebView(Context context) {
        super(context);
    }

    /**
     * 消息入队列后，再判断是否需要发送出去
     *
     * @param bridgeWebView bridgeWebView
     * @param bridgeMessage bridgeMessage
     */
    public static void queueMessage(BridgeWebView bridgeWebView, BridgeMessageItem bridgeMessage) {
        // While the startup list exists, messages are only collected and none reach the page from
        // here.
        if (bridgeWebView.startupMessages != null) {
            bridgeWebView.startupMessages.add(bridgeMessage);
        } else {
            bridgeWebView.dispatchToJs(bridgeMessage);
        }
    }

    /**
     * 释放资源
     */
    public final void release() {
        // The null checks make a second release call a no-op.
        if (this.callbacks != null) {
            this.callbacks.clear();
            this.callbacks = null;
        }
        if (this.startupMessages != null) {
            this.startupMessages.clear();
            this.startupMessages = null;
        }
        if (null != backFunction) {
            backFunction = null;
        }
        if (null != defaultHandler) {
            defaultHandler = null;
        }
    }

    /**
     * 前端接收backend数据的方法
     *
     * @param bridgeMessage bridgeMessage
     */
    public final void dispatchToJs(BridgeMessageItem bridgeMessage) {
        // JSONObject.quote turns the message JSON into an escaped JavaScript string literal, so a
        // message {"a":1} arrives as "{\"a\":1}" and the page parses it itself.
        String javascriptCommand = String.format("javascript:DXMMiniApp._handleMessageFromNative(%s);", JSONObject.quote(bridgeMessage.toJson()));
        // Evaluation only happens on the main thread; a call from another thread drops the
        // message.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            DefaultJsHandler.evaluateJs(this, javascriptCommand);
        }
    }

    /**
     * 获取backFunction
     *
     * @return backFunction
     */
    public final ResponseCallback getBackFunction() {
        return this.backFunction;
    }

    /**
     * 获取startupMessage
     *
     * @return startupMessages
     */
    public final List<BridgeMessageItem> getStartupMessage() {
        return this.startupMessages;
    }

    /**
     * 设置backFunction
     *
     * @param responseCallback responseCallback
     */
    public final void setBackFunction(ResponseCallback responseCallback) {
        backFunction = responseCallback;
    }

    /**
     * 设置defaultHandler
     *
     * @param defaultHandler defaultHandler
     */
    public final void setDefaultHandler(JsHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    /**
     * Passing null ends buffering, after which queueMessage dispatches directly.
     */
    public final void setStartupMessage(List<BridgeMessageItem> startupMessages) {
        this.startupMessages = startupMessages;
    }

    public final void setZoomControlGone(View view) {
        try {
            // Reflection installs a ZoomButtonsController with hidden controls into WebView's
            // private field on the given view; if the field is absent or inaccessible, the error
            // is logged and the view is left as it was.
            Field field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                MiniAppLog.logDefault(e.getMessage());
            } catch (IllegalAccessException e) {
                MiniAppLog.logDefault(e.getMessage());
            }
        } catch (SecurityException e) {
            MiniAppLog.logDefault(e.getMessage());
        } catch (NoSuchFieldException e) {
            MiniAppLog.logDefault(e.getMessage());
        }
    }
}
