/*
 * Contract for loading remote configuration: init with a network manager and period, then
 * fetchConfig reports an Int failure code or a nullable string result.
 */
package com.yy.fastnet.persist

interface IConfigAction {
    fun init(netMgr: FNNetMgr?, period: Long)

    fun fetchConfig(url: String, appKey: String = "", sdkVer: String = "", channelKey: String = "", appVer: String = "",
                    onFail: ((Int) -> Unit)?, onSuccess: (String?) -> Unit)

    fun getUrl(): String
}
