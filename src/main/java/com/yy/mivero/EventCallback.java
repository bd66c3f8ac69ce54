/*
 * Listener for verification lifecycle events, each keyed by an integer verification type.
 */
package com.yy.mivero;

public interface EventCallback {
    void onVerifyCancel(int verifyType);

    void onVerifyResult(int verifyType, String responseJson);

    void onVerifyStart(int verifyType, String requestJson);

    void onError(int verifyType, int errorCode);
}
