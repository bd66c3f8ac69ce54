package com.yy.fastnet.util

import android.net.ConnectivityManager

/**
 * The kind of network NetworkUtils last saw connected.
 */
sealed class NetworkType

object WifiType : NetworkType()

object MobileType : NetworkType()

object OtherType : NetworkType()

/** Not seen yet: NetworkUtils stores -1 until the first connected broadcast. */
object NoneType : NetworkType()

/** From a ConnectivityManager network type (TYPE_WIFI, TYPE_MOBILE ...), or -1. */
fun getNetworkType(type: Int): NetworkType = when (type) {
    -1 -> NoneType
    ConnectivityManager.TYPE_WIFI -> WifiType
    ConnectivityManager.TYPE_MOBILE -> MobileType
    else -> OtherType
}
