/*
 * Downloads a URL to a local file with OkHttp, resolving hosts through a GSLB lookup and falling
 * back to system DNS when it returns no addresses. download() wraps the private downloadToFile()
 * and turns any exception into onError with code -1; otherwise it passes the destination path to
 * onSuccess. The client is built once per instance, and its custom Dns sends every host lookup
 * through lookupIps. The whole download runs on the calling thread, because the call uses
 * execute().
 */
package com.yy.apptemplate.host.plugin

import app.log.DualLogFacade
import com.yy.apptemplate.host.http.DomainInterceptor
import com.yy.apptemplate.host.http.ExampleHostRedirect
import com.yy.apptemplate.host.http.HttpServiceImpl
import com.yy.gslbsdk.DnsResultInfo
import java.io.FileOutputStream
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request

class FallbackDownloader {

    /**
     * Both interceptors run in the order added, and every request host is resolved by lookupIps
     * rather than by OkHttp's default resolver.
     */
    private val client: OkHttpClient = OkHttpClient().newBuilder()
        .addInterceptor(DomainInterceptor())
        .addInterceptor(ExampleHostRedirect())
        .dns(object : Dns {
            @Throws(UnknownHostException::class)
            override fun lookup(hostname: String): List<InetAddress> {
                return lookupIps(hostname)
            }
        })
        .build()

    /**
     * 主要用于下载文件
     */
    @Throws(IOException::class)
    private fun downloadToFile(url: String, filePath: String) {
        val request = Request.Builder().url(url).build()

        try {
            // use closes the response on every path, and bytes() reads the whole body into memory
            // before anything is written to filePath.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Unexpected code $response")
                DualLogFacade.info(TAG, "download response code ${response.code}")
                response.body?.let { responseBody ->
                    FileOutputStream(filePath).use { outputStream ->
                        outputStream.write(responseBody.bytes())
                    }
                } ?: throw IOException("Response body is null")
            }
        } catch (e: IOException) {
            DualLogFacade.error(TAG, "downloadFile fail ${e.message}")
            // The exception is rethrown with only the message text, so download() reports it
            // through onError.
            throw IOException("Error downloading file: ${e.message}")
        }
    }

    // 从 gslb 获取域名对应的 ip，取不到时回退到系统 DNS
    private fun lookupIps(hostname: String): List<InetAddress> {
        val result: DnsResultInfo = HttpServiceImpl.getGslbService().getIpsByHost(hostname)
        DualLogFacade.info(
            "HttpService-gslb", "[gslb_test_check]" + "hostname: " + hostname +
                    ", ip from gslb, ips:" + result.mIps.toList() +
                    ", ipv4: " + result.mIpsV4.toList() +
                    ", ipv6:" + result.mIpsV6.toList()
        )

        // System DNS is used only when both the IPv4 and IPv6 lists are empty; mIps is logged but
        // plays no part in this decision.
        if (result.mIpsV4.isEmpty() && result.mIpsV6.isEmpty()) {
            DualLogFacade.error("HttpService-gslb", "gslb fail to get ip from hostname: " + hostname + ", try to use Dns.SYSTEM.lookup")
            try {
                val ips = Dns.SYSTEM.lookup(hostname)
                DualLogFacade.info("HttpService-gslb", "get ip from system dns: $ips")
                return ips
            } catch (ee: IllegalArgumentException) {
                // The IllegalArgumentException is rethrown as UnknownHostException, the exception
                // this Dns lookup declares.
                throw UnknownHostException(ee.message)
            }
        } else {
            val ips = ArrayList<String>()
            // 该域名优先使用 ipv4，其它域名优先使用 ipv6
            if (hostname == "download.example") {
                ips.addAll(result.mIpsV4.toList())
                ips.addAll(result.mIpsV6.toList())
            } else {
                ips.addAll(result.mIpsV6.toList())
                ips.addAll(result.mIpsV4.toList())
            }
            DualLogFacade.info("HttpService-gslb", "hostname: $hostname, ip get from gslb: $ips")
            // Each address string is converted with InetAddress.getByName; an entry it cannot
            // parse makes the lookup throw.
            return ips.map { ip -> InetAddress.getByName(ip) }
        }
    }

    /**
     * Blocks until the file is written, then calls exactly one of onSuccess or onError.
     */
    fun download(
        downloadUrl: String,
        destinationPath: String,
        onSuccess: (String) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        DualLogFacade.info(TAG, "fallback_download try download: $downloadUrl")
        return try {
            //下载
            downloadToFile(downloadUrl, destinationPath)
            DualLogFacade.info(TAG, "fallback_download File downloaded successfully.")
            // 回传本地文件路径
            onSuccess.invoke(destinationPath)
        } catch (e: Exception) {
            DualLogFacade.errorThrowableFormat(TAG, "Error downloading file: ${e.message}", e)
            onError.invoke(-1, e.message ?: "fallback unknown")
        }
    }

    companion object {
        private const val TAG = "FallbackDownloader"
    }
}
