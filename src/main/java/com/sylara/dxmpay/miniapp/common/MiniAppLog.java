package com.sylara.dxmpay.miniapp.common;

import android.text.TextUtils;
import android.util.Log;

import settings.DebugConfig;

/**
 * 本地log management
 */
public final class MiniAppLog {
    /**
     * debug开关
     */
    private static final boolean DEBUG = DebugConfig.debug;

    /**
     * 错误信息log开关
     */
    private static final boolean ERROR_LOG_ENABLED = DebugConfig.debug;

    /**
     * 应用内统一log
     *
     * @param text 需要打印的text
     */
    public static void logDefault(String text) {
        logDebug("MiniAppTAG", text);
    }

    /**
     * 若debug，检查tag和text，不输出日志
     *
     * @param tag  tag
     * @param text 验证信息
     */
    public static void logDebug(String tag, String text) {
        if (DEBUG) {
            if (!TextUtils.isEmpty(text)) {
            }
            if (!TextUtils.isEmpty(tag)) {
            }
        }
    }

    /**
     * 若debug，打印error信息
     *
     * @param tag       tag
     * @param text      text
     * @param throwable 验证信息
     */
    public static void logError(String tag, String text, Throwable throwable) {
        // Both switches are copied from DebugConfig.debug when this class loads.
        if (ERROR_LOG_ENABLED) {
            // Log.e is given an empty string instead of null or empty text.
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            // A null or empty tag falls back to "MiniAppTAG", the same tag logDefault uses.
            if (TextUtils.isEmpty(tag)) {
                Log.e("MiniAppTAG", text, throwable);
            } else {
                Log.e(tag, text, throwable);
            }
        }
    }

    /**
     * checkDebug
     *
     * @param text 加入debug info
     */
    public static void checkDebug(String text) {
        if (DebugConfig.debug) {
        }
    }
}
