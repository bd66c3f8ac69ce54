/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package tv.athena.revenue.api

import com.yy.mobile.framework.revenuesdk.payapi.IRiskProxyApi
import com.yy.mobile.framework.revenuesdk.payapi.IWellatoProxyApi
import android.content.Context
import com.yy.mobile.framework.revenuesdk.baseapi.IToken
import com.yy.mobile.framework.revenuesdk.baseapi.ProtocolType

/** One app's revenue settings: ids, user, token and environment. Built with [MiddleRevenueConfigBuilder]. */
class MiddleRevenueConfig private constructor(builder: MiddleRevenueConfigBuilder) {
    val appContext: Context? = builder.appContext
    val appId: Int = builder.appId
    val useChannel: Int = builder.useChannel
    val currencyType: Int = builder.currencyType
    val packageName: String? = builder.packageName
    val version: String? = builder.version
    val isTestEnv: Boolean = builder.testEnv
    val authType: Int = builder.authType
    val protoType: ProtocolType = builder.protoType
    val reportConfig: MiddleReportConfig? = builder.reportConfig
    val uid: Long = builder.uid
    val token: String? = builder.token
    val tokenCallback: IToken? = builder.tokenCallback
    val hostId: String? = builder.hostId
    val oaId: String? = builder.oaId
    val wellatoProxyApi: IWellatoProxyApi? = builder.wellatoProxyApi
    val riskProxyApi: IRiskProxyApi? = builder.riskProxyApi

    override fun toString(): String =
        "MiddleRevenueConfig(appId=$appId, useChannel=$useChannel, currencyType=$currencyType, testEnv=$isTestEnv, hostId=$hostId)"

    class MiddleRevenueConfigBuilder {
        internal var appContext: Context? = null
        internal var appId = 0
        internal var useChannel = 0
        internal var currencyType = 0
        internal var packageName: String? = null
        internal var version: String? = null
        internal var testEnv = false
        internal var authType = 0
        internal var protoType = ProtocolType.HTTP
        internal var reportConfig: MiddleReportConfig? = null
        internal var uid = 0L
        internal var token: String? = null
        internal var tokenCallback: IToken? = null
        internal var hostId: String? = null
        internal var oaId: String? = null
        internal var wellatoProxyApi: IWellatoProxyApi? = null
        internal var riskProxyApi: IRiskProxyApi? = null

        fun setAppContext(value: Context?) = apply { appContext = value }
        fun setAppId(value: Int) = apply { appId = value }
        fun setUseChannel(value: Int) = apply { useChannel = value }
        fun setCurrencyType(value: Int) = apply { currencyType = value }
        fun setPackageName(value: String?) = apply { packageName = value }
        fun setVersion(value: String?) = apply { version = value }
        fun setTestEnv(value: Boolean) = apply { testEnv = value }
        fun setAuthType(value: Int) = apply { authType = value }
        fun setProtoType(value: ProtocolType) = apply { protoType = value }
        fun setReportConfig(value: MiddleReportConfig?) = apply { reportConfig = value }
        fun setUid(value: Long) = apply { uid = value }
        fun setToken(value: String?) = apply { token = value }
        fun setTokenCallback(value: IToken?) = apply { tokenCallback = value }
        fun setHostId(value: String?) = apply { hostId = value }
        fun setOaId(value: String?) = apply { oaId = value }
        fun setWellatoProxyApi(value: IWellatoProxyApi?) = apply { wellatoProxyApi = value }
        fun setRiskProxyApi(value: IRiskProxyApi?) = apply { riskProxyApi = value }
        fun build() = MiddleRevenueConfig(this)
    }
}
