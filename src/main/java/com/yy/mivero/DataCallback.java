/*
 * Callback that delivers a byte payload tagged with an integer type code.
 */
package com.yy.mivero;

public interface DataCallback {
    void onData(int type, byte[] data);
}
