/*
 * Callback that receives either a typed byte result or an error code with bytes.
 */
package com.yy.mivero;

public interface ResultCallback {
    void onResult(int type, byte[] result);

    void onError(int code, byte[] msg);
}
