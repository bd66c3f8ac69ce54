/*
 * OkHttp Dns that hands every lookup to HttpServiceImpl.lookupIps; the client from getDnsClient
 * uses it.
 */
package com.yy.apptemplate.host.http

import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

internal class DnsResolverFallback : Dns {
    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        return HttpServiceImpl.lookupIps(hostname)
    }
}
