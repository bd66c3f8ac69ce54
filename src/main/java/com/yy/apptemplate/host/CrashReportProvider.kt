package com.yy.apptemplate.host

import com.yy.apptemplate.host.login.LatestLoginRepo
import com.yy.sdk.crashreport.k_2

/**
 * Gives each crash report the signed-in user's uid.
 */
class CrashReportProvider : k_2.m_2 {
    override fun a(): Map<String, String> = mapOf("uid" to LatestLoginRepo.latestUid.toString())
}
