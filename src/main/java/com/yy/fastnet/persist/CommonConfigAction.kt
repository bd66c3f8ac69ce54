/*
 * Fetches the SDK's common configuration from a config host through FNNetMgr. init must run first
 * to supply the manager and the network id. fetchConfig then POSTs the version parameter. On
 * success it undoes the optional Base64-plus-XOR encoding that a response header signals and
 * passes the text to successCallBack. On failure it reports the fail state and retries once
 * against the backup URL.
 */
package com.yy.fastnet.persist

import android.util.Base64
import app.log.DualLogFacade
import com.google.gson.JsonObject
import com.yy.fastnet.persist.cellular.cellularNetwork

class CommonConfigAction : IConfigAction {

    private var mFNNetMgr: FNNetMgr? = null
    private var mUrlHost: String? = null
    private var mNetworkId: Long = -1

    companion object {
        private const val TAG = "FastNet-fetchConf"
        /**
         * This is 60 000, passed to sendReq as the request timeout.
         */
        private const val DEFAULT_FETCH_TIME_OUT = 60 * 1000L
        private const val DEFAULT_VERSION = 0
        private const val CONTAIN_SECRET_KEY = "fastnet-encryption"
        private const val SECRET_KEY = 16
    }

    /**
     * Builds the POST body as a JSON object holding only the version, e.g. {"ver":0} for
     * DEFAULT_VERSION.
     */
    private fun generateRequestParams(version: Int): String {
        val jsonObject = JsonObject()
        jsonObject.addProperty("ver", version)
        return jsonObject.toString()
    }

    private fun printLongLog(content: String) {
        // Splits long text into 1024-character chunks so each log call stays bounded; a
        // 2500-character string logs ranges 0–1024, 1024–2048 and 2048–2500.
        if (content.length > 1024) {
            var i = 0
            while (i < content.length) {

                // 计算本次要打印的子字符串的结束索引
                val end = i + 1024

                // 如果结束索引小于字符串长度，则取子字符串；否则，取从当前索引到字符串末尾的子字符串
                if (end < content.length) {
                    DualLogFacade.info(TAG, content.substring(i, end))
                } else {
                    DualLogFacade.info(TAG, content.substring(i, content.length))
                }

                // 移动索引位置
                i = end
            }
        } else {
            DualLogFacade.info(TAG, content)
        }
    }

    /**
     * 异或加解密
     * @param data 待处理的字节数组
     * @param password 加解密密钥
     * @return 处理后的字节数组
     */
    private fun xorEncryption(data: ByteArray?, password: Int): ByteArray? {
        // Null or empty input gives null, which the decrypt path turns into an empty string.
        if (data == null || data.isEmpty()) {
            return null
        }
        // Works in place on the given array and returns that same array. XOR with the same key
        // undoes itself, so this one routine both encodes and decodes.
        for (i in data.indices) {
            data[i] = (data[i].toInt() xor password).toByte()
        }
        return data
    }

    override fun fetchConfig(
        urlHost: String,
        appKey: String,
        appVer: String,
        sdkVer: String,
        hdid: String,
        onConfigFinished: ((initState: Int) -> Unit)?,
        successCallBack: (res: String?) -> Unit
    ) {
        DualLogFacade.debug(TAG, "[fetchConfig] networkid:" + mNetworkId + " " + urlHost)

        val url =
            "$urlHost/commonconfig?appkey=$appKey&appver=$appVer&sdkver=$sdkVer&pt=android&hdid=$hdid"

        val header: MutableMap<String, String> =
            mutableMapOf("Host" to FNProxyOption.getFetchConfigHost())
        // This extra header carries this instance's hash code and is added only when
        // cellularNetwork() holds for mNetworkId.
        if (mNetworkId.cellularNetwork()) {
            header["fast-net-hs"] = this.hashCode().toString()
        }

        DualLogFacade.debug(TAG, "mFNNetMgr=" + mFNNetMgr)

        // If init was never called, mFNNetMgr is null, no request is sent and neither callback
        // runs.
        mFNNetMgr?.sendReq(url, DEFAULT_FETCH_TIME_OUT,
            generateRequestParams(DEFAULT_VERSION), RequestMethod.POST,
            header.toMap(), true, mNetworkId, object : NetCallBack {
                override fun onFail(code: Int, msg: String) {
                    DualLogFacade.info(
                        TAG,
                        "[onFail] networkid:" + mNetworkId + ", url=" + url + ", code=" + code + ", msg=" + msg
                    )
                    // The fail state is reported before any retry, so one fetch can report failure
                    // and later report success.
                    onConfigFinished?.invoke(FNProxyOption.InitFinish.FETCH_CONFIG_FAIL.value)
                    // Retries only when a backup IP is set and the failed URL is not already the
                    // backup URL, so the fallback runs at most once instead of looping.
                    if (!FNProxyOption.FN_FETCH_CONFIG_BACKUP_IP.isNullOrBlank() && url.startsWith(
                            FNProxyOption.fetchConfigBackupUrl().toString()
                        ).not()
                    ) {
                        fetchConfig(
                            FNProxyOption.fetchConfigBackupUrl().toString(),
                            appKey,
                            appVer,
                            sdkVer,
                            hdid,
                            onConfigFinished,
                            successCallBack
                        )
                    }
                }

                override fun onSuccess(head: Map<String, List<String>>, res: String) {
                    // The last value of the fastnet-encryption header decides whether to decode; a
                    // missing header counts as "0".
                    val isNeedDecrypt =
                        head[CONTAIN_SECRET_KEY]?.lastOrNull() ?: "0"
                    DualLogFacade.debug(TAG, "[onSuccess] isNeedDecrypt:$isNeedDecrypt")

                    val content: String? = if (isNeedDecrypt == "1") {
                        // Any error while decoding makes content null, and that null still reaches
                        // successCallBack.
                        kotlin.runCatching {
                            val originData =
                                Base64.decode(res.toByteArray(), Base64.DEFAULT)
                            val decryptedData = xorEncryption(originData, SECRET_KEY)
                            decryptedData?.let { String(it) } ?: ""
                        }.getOrNull()
                    } else {
                        res
                    }
                    DualLogFacade.info(
                        TAG,
                        "[onSuccess] networkid:" + mNetworkId + ", url=" + url + ", res=" + content
                    )

                    if (FNProxyOption.isDev && content != null) {
                        printLongLog(content)
                    }

                    // successCallBack runs before onConfigFinished reports success, so the config
                    // is handed over before the finish state is signalled.
                    successCallBack.invoke(content)
                    onConfigFinished?.invoke(FNProxyOption.InitFinish.FETCH_CONFIG_SUCCESS.value)
                }
            })
    }

    /**
     * Returns the config host with an https scheme and no path.
     */
    override fun getUrl(): String {
        return "https://" + FNProxyOption.getFetchConfigHost()
    }

    /**
     * Must be called before fetchConfig. It sets the manager and the network id that sendReq
     * receives and that the cellular header check uses.
     */
    override fun init(mFNNetMgr: FNNetMgr?, mNetworkId: Long) {
        this.mFNNetMgr = mFNNetMgr
        this.mNetworkId = mNetworkId
    }
}
