/*
 * Rewrites the host of each outgoing OkHttp request through a host-to-host map. The map first
 * comes from a JSON string stored in SharedPreferences. When RuntimeFlags.enabled is set, a
 * background coroutine later reloads it from GalvilioCache and replaces the field. A missing or
 * unparsable string falls back to a built-in default map, and intercept uses whichever map is
 * current when it runs.
 */
package com.yy.apptemplate.host.http

import android.content.SharedPreferences

import com.duowan.appupdatelib.utils.CoroutineScopes
import com.yy.android.smallx.SmallX
import com.yy.apptemplate.host.privatepolicy.PrivatePolicyRepo

import app.log.DualLogFacade
import app.galvilio.GalvilioCache

import app.host.ServiceLocator
import signalapi.SignalService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import okhttp3.Interceptor
import okhttp3.Response

import org.json.JSONObject

import tv.athena.util.RuntimeFlags

import appcontext.AppContextHolder
import env.DebugSwitch

/**
 * 域名替换拦截器
 */
class DomainInterceptor : Interceptor {

    private val mTag = "DomainManager"

    private val mBssCode = "yyvoicetool-base"
    private val mKey = "DomainReplace"
    private val mScope: CoroutineScope = CoroutineScopes.createScope(dispatcher = Dispatchers.Default)
    private val mPreferences: SharedPreferences =
        AppContextHolder.getAppContext().getSharedPreferences("galvilio_$mBssCode", 0)
    private var mDomainReplaceMap = mPreferences.getString(mKey, null).toDomainReplaceMap()

    init {
        if (DebugSwitch.isDebug()) {
            DualLogFacade.debug(mTag, "map: $mDomainReplaceMap")
        }

        if (RuntimeFlags.enabled) {
            // The three waits run in order, so the reload happens only after consent is granted,
            // some plugin is active and the signal channel is ready; until then intercept keeps
            // the preferences map.
            mScope.launch {
                PrivatePolicyRepo.grantedFlow().first { it }
                SmallX.activatedPluginsFlow.first { it.isNotEmpty() }
                ServiceLocator.get(SignalService::class.java).waitForChannel()
                mDomainReplaceMap = GalvilioCache.get(mBssCode)
                    .loadString(mKey).toDomainReplaceMap()
                if (DebugSwitch.isDebug()) {
                    DualLogFacade.debug(mTag, "map update: ${mDomainReplaceMap.toString()}")
                }
            }
        }
    }

    private fun String?.toDomainReplaceMap(): Map<String, String> {
        var map: Map<String, String>? = null
        if (this != null) {
            // A parse failure makes getOrNull return null, so the whole result becomes the
            // defaults rather than a partial map; "{}" parses to an empty map, which disables
            // every replacement. For example, {"a.example":"b.example"} gives a.example→b.example.
            map = kotlin.runCatching {
                val json = JSONObject(this)
                json.keys().asSequence().fold(mutableMapOf<String, String>()) { acc, host ->
                    acc[host] = json.getString(host)
                    acc
                }
            }.getOrNull()
        }

        return if (map != null) {
            map
        } else {
            // 如果没有正在生效的发布值, 使用默认值
            mapOf(
                "gray-component.alpha.example" to "yuyin-gray-component.alpha.example",
                "plugincenter.alpha.example" to "yuyin-plugincenter.alpha.example",
                "bgmusic.alpha.example" to "yuyin-bgmusic.alpha.example",
                "lynk.alpha.example" to "yuyin-lynk.alpha.example",
                "uphdlogos.alpha.example" to "yuyin-uphdlogos.alpha.example",
                "api.beta.example" to "yuyin-api.beta.example",
                "ovo-web.beta.example" to "yuyin-ovo-web.beta.example",
                "kf.beta.example" to "yuyin-kf.beta.example",
                "rtmp-prompote.beta.example" to "yuyin-rtmp-prompote.beta.example",
                "lpfm2-livepublish-client.beta.example" to "yuyin-lpfm2-livepublish-client.beta.example",
            )
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url

        val replaceDomain = mDomainReplaceMap[url.host]

        val replaceUrl = if (replaceDomain != null) {
            url.newBuilder().host(replaceDomain).build()
        } else {
            url
        }

        if (DebugSwitch.isDebug()) {
            if (replaceUrl == url) {
                DualLogFacade.debug(mTag, "Origin domain: $url")
            } else {
                DualLogFacade.debug(mTag, "Replace domain: $url, $replaceUrl")
            }
        }

        // Method, headers and body of the original request are kept; only the URL changes.
        return chain.proceed(request.newBuilder().url(replaceUrl).build())
    }
}
