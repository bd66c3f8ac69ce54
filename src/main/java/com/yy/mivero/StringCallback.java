/*
 * Single-method callback that receives one string value.
 */
package com.yy.mivero;

public interface StringCallback {
    void onString(String s);
}
