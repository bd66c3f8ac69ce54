package com.duowan.appupdatelib.utils

import android.util.Base64

/** The device id as the update server takes it in the y9 parameter (yv=1): URL-safe Base64. */
object HdidUtils {
    fun encode(hdid: String): String =
        Base64.encodeToString(hdid.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
