/*
 * Holds the log tag, error codes and one shared coroutine scope that the ad wrapper and load
 * callback post their work to.
 */
package com.yy.apptemplate.host.ad.iqiyi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal const val TAG = "IqiyiRewardVideo"
private const val ERROR_CALL_FAILED = -1001
private const val ERROR_NOT_VALID = -1002
private const val ERROR_DESTROYED = -1003
internal const val ERROR_EMPTY_AD = -1004

/**
 * Main.immediate runs a launched block at once when already on the main thread, and SupervisorJob
 * keeps one failing child from cancelling the others.
 */
internal val SCOPE = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
