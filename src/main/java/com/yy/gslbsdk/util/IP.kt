package com.yy.gslbsdk.util

/** The IP stack a network offers. */
enum class IP {
    NONE,
    IPV4_ONLY,
    IPV6_ONLY,
    IPV6_V4
}
