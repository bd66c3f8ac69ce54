package com.sylara.dxmpay.miniapp.bridge;

import config.MiniAppScreenSwitch;

import java.util.HashMap;
import java.util.Map;

/**
 * JsHandler管理器
 */
public final class HandlerRegistry {
    /**
     * 默认jsHandler
     */
    private static JsHandler DEFAULT_HANDLER = new DefaultJsHandler();

    /**
     * 注册的handler map
     */
    private static Map<String, JsHandler> handlers = new HashMap<>();

    /**
     * 获取默认handler
     *
     * @return defaultHandler
     */
    public static JsHandler getDefaultHandler() {
        return DEFAULT_HANDLER;
    }

    /**
     * 注册handler
     *
     * @param key          key
     * @param defaultHandler defaultHandler
     */
    public static void registerHandler(String key, JsHandler defaultHandler) {
        // Registering the same key again replaces the earlier handler.
        handlers.put(key, defaultHandler);
    }

    /**
     * 获取handlers
     *
     * @return handlers
     */
    public static Map<String, JsHandler> getHandlers() {
        // Returns the live map, so callers see later registrations and clears.
        return handlers;
    }

    /**
     * 将注册进来的handler清除
     */
    public static void clearHandlers() {
        if (handlers != null) {
            // Clearing also switches MiniAppScreenSwitch.enabled off. The default handler is kept.
            MiniAppScreenSwitch.enabled = false;
            handlers.clear();
        }
    }
}
