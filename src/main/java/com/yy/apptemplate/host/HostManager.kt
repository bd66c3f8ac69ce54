package com.yy.apptemplate.host

/**
 * The host's identity for outgoing requests: its channel (the market channel name).
 */
class HostManager private constructor() {
    class HostInfo {
        fun getChannel(): String = HostInjects.injects.versionInfo.platformName()
    }

    private val hostInfo = HostInfo()

    fun getHostInfo(): HostInfo = hostInfo

    companion object {
        private val instance = HostManager()

        @JvmStatic
        fun getInstance(): HostManager = instance
    }
}
