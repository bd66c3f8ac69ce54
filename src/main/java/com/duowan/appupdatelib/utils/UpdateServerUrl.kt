package com.duowan.appupdatelib.utils

import android.content.Context
import com.duowan.appupdatelib.UpdateManager

/**
 * The update server's address: the check and report URL of an app id, on the test server when
 * UpdateManager is in the test environment.
 */
object UpdateServerUrl {
    private const val HOST = "update.example"
    private const val TEST_HOST = "test-update.example"

    fun getHost(context: Context?): String = if (UpdateManager.isTestEnv()) TEST_HOST else HOST

    fun getUpgradeUrl(appId: String): String = "https://${getHost(null)}/api/upgrade/$appId"
}
