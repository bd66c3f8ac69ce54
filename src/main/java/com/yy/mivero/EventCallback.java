package com.yy.mivero;

/**
 * Has four abstract methods, so it cannot be implemented by a lambda.
 */
public interface EventCallback {
    void onStatus(int step);

    void onFailureEvent(int reason, String origin);

    void onWarning(int reason, String msg);

    void onProgress(int current, int max);
}
