package tv.athena.live.streambase.abtest

import java.util.concurrent.ConcurrentHashMap

/**
 * The SDK's own A/B test values by key (IPv6 playback, IPv6 signalling), as the host sets them;
 * null for a test the host has not set.
 */
object YLKAbTest {
    const val IPV6 = "ipv6"
    const val SIGNAL_IPV6 = "signal_ipv6"

    private val values = ConcurrentHashMap<String, Int>()

    @JvmStatic
    fun setAbValue(key: String, value: Int?) {
        if (value == null) {
            values.remove(key)
        } else {
            values[key] = value
        }
    }

    @JvmStatic
    fun getAbValue(key: String): Int? = values[key]
}
