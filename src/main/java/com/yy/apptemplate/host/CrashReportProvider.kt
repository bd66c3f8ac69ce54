package com.yy.apptemplate.host

import com.yy.apptemplate.host.login.LatestLoginRepo
import com.yy.sdk.crashreport.CrashReport

/**
 * Gives each crash report the signed-in user's uid.
 */
class CrashReportProvider : CrashReport.ParamsProvider {
    override fun getParams(): Map<String, String> = mapOf("uid" to LatestLoginRepo.latestUid.toString())
}
