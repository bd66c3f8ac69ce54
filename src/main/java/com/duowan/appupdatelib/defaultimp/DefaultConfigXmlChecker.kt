/*
 * Fetches an XML update config over HTTP and fills an UpdateEntity from it. checkConfig builds the
 * URL from the entity's CDN list at the current retryCount index and enqueues an OkHttp call. A
 * network failure or a non-200 status goes to retryWithNextServer, which raises the index and
 * calls checkConfig again while it is below the CDN list size. A 200 body goes to parseXml, which
 * sets the version, apk URL and md5 on the entity and reports onSuccess, or onError on any parse
 * problem. The listener is called from OkHttp's callback thread, not the caller's.
 */
package com.duowan.appupdatelib.defaultimp

import android.text.TextUtils
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import core.UpdateConfigChecker
import core.UpdateConfigChecker.ConfigCheckListener
import logging.LogRegistry as Logger3
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.w3c.dom.Element
import org.xml.sax.InputSource
import java.io.IOException
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException

class DefaultConfigXmlChecker : UpdateConfigChecker {
    companion object ConfigCheckerCompanion {
        const val TAG = "DefaultConfigXmlChecker"
    }

    /**
     * Index into the entity's CDN list for the next request. It is only incremented, and it is
     * shared by every checkConfig call on this instance, so a reused checker starts from the index
     * it last reached.
     */
    private var retryCount = 0

    /**
     * Returns the text after the first '}' in the hash attribute. For example, "{md5}abc123"
     * splits into ["{md5", "abc123"] and yields "abc123"; a hash with no '}' gives one element, so
     * the result is empty.
     */
    private fun extractMd5(apkHash: String): String {
        val elements = apkHash.split("\\}".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (elements.size > 1) elements[1] else ""
    }

    private fun parseXml(str: String?, updateEntity: UpdateEntity, listener: ConfigCheckListener) {
        if (TextUtils.isEmpty(str)) {
            listener.onError()
        } else {
            val factory = DocumentBuilderFactory.newInstance()
            try {
                // Reject DTDs so the downloaded config cannot pull in external entities
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
            } catch (e: ParserConfigurationException) {
                // the platform parser does not support this feature
            }
            try {
                val builder = factory.newDocumentBuilder()
                val sr = StringReader(str)
                val `is` = InputSource(sr)
                val doc = builder.parse(`is`)
                val root = doc.documentElement
                // The version is stored before the apk node is checked, so the entity gets it even
                // when the result is onError.
                val ver = root.getAttribute("version")
                Logger3.i(TAG, "xml parse ver = $ver")
                updateEntity.ver = ver
                val childNodes = root.getElementsByTagName("apk")
                if (childNodes.length > 0) {
                    val apkElement = childNodes.item(0) as Element
                    val apkUrl = apkElement.getAttribute("url").toString()
                    val apkHash = apkElement.getAttribute("hash").toString()
                    updateEntity.md5 = extractMd5(apkHash)
                    updateEntity.apkUrl = apkUrl
                    Logger3.i(TAG, "xml parse apk_url = $apkUrl, apk_hash =$apkHash")
                    listener.onSuccess(updateEntity)
                } else {
                    Logger3.w(TAG, "xml parse apk node is null")
                    listener.onError()
                }
            } catch (e: Exception) {
                Logger3.e(TAG, "", e)
                listener.onError()
            }
        }
    }

    private fun retryWithNextServer(updateEntity: UpdateEntity, listener: ConfigCheckListener) {
        // A null cdnList counts as zero, so the first failure ends in onError.
        val retryTimes = updateEntity.cdnList?.size ?: 0
        Logger3.w(TAG, "retry witchServer:$retryCount retryTimes:$retryTimes")
        if (retryCount < retryTimes) {
            retryCount++
            checkConfig(updateEntity, listener)
        } else {
            listener.onError()
        }
    }

    override fun checkConfig(updateEntity: UpdateEntity?, listener: ConfigCheckListener) {
        if (updateEntity == null) {
            Logger3.i(TAG, "updateEntity is null, return")
            listener.onError()
            return
        }
        val configPath = updateEntity.getCdnConfigPath(retryCount)
        if (!TextUtils.isEmpty(configPath)) {
            val client = UpdateManager.getOkHttpClient()
            val request = Request.Builder().url(configPath!!).build()
            Logger3.i(TAG, "request:$request")
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    retryWithNextServer(updateEntity, listener)
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // Any status other than exactly 200, such as 204, is retried on the next
                    // server.
                    if (response.code == 200) {
                        val body = response.body
                        // A 200 response with no body passes null to parseXml, which reports
                        // onError.
                        val str = body?.string()
                        parseXml(str, updateEntity, listener)
                    } else {
                        retryWithNextServer(updateEntity, listener)
                    }
                }
            })
        } else {
            Logger3.w(TAG, "configPath is empty!")
            listener.onError()
        }
    }
}
