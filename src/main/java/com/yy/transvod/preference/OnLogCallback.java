package com.yy.transvod.preference;

/** Where the player's log lines go once the app registers a logger. */
public interface OnLogCallback {
    void onVerboseLog(String tag, String msg);

    void onDebugLog(String tag, String msg);

    void onInfoLog(String tag, String msg);

    void onWarnLog(String tag, String msg);

    void onErrorLog(String tag, String msg);
}
