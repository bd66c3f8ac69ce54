/*
 * Holds the log tag shared by the native ad loader and listener.
 */
package com.yy.apptemplate.host.ad.huichuan

internal object HuichuanNativeAdTag {
    const val TAG = "HuichuanNativeAdApi"
}
