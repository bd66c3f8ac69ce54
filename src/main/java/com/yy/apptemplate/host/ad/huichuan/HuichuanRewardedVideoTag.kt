/*
 * Holds the log tag used by the rewarded video wrapper.
 */
package com.yy.apptemplate.host.ad.huichuan

internal object HuichuanRewardedVideoTag {
    const val TAG = "HuichuanRewardedVideo"
}
