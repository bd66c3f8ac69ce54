package com.yy.gslbsdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.Executor

/** N13: the HTTP-DNS service answers a host from its cache once it has resolved it, and only with the privacy policy agreed. */
class HttpDnsServiceTest {
    private val service = HttpDnsService.getService(null, "app", Executor { it.run() }, "device")

    @Test
    fun anAsyncLookupIsAnsweredFromTheCacheAfterItsFirstResolve() {
        service.setAgreePrivacyPolicy(true)
        val first = service.getIpsByHostAsync("localhost")
        val second = service.getIpsByHostAsync("localhost")

        assertTrue(first.mErrorCode == DnsResultInfo.ERROR_NOT_CACHED || first.mDataSource == DnsResultInfo.SOURCE_CACHE)
        assertEquals(DnsResultInfo.SOURCE_CACHE, second.mDataSource)
        assertTrue(second.mIps.any { it == "127.0.0.1" || it == "0:0:0:0:0:0:0:1" })
    }

    @Test
    fun withoutThePrivacyPolicyNothingIsResolved() {
        service.setAgreePrivacyPolicy(false)
        try {
            assertEquals(DnsResultInfo.ERROR_UNRESOLVED, service.getIpsByHostWait("localhost").mErrorCode)
        } finally {
            service.setAgreePrivacyPolicy(true)
        }
    }
}
