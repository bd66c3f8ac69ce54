package tv.athena.live.streambase.config.ipv6

import app.live.log.Logger2
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The device's IP stack, read from its network interfaces: 0 no address, 1 IPv4 only, 2 IPv6 only,
 * 3 both. refresh() reads it again and tells the listeners when it changed.
 */
class IPv6Manager private constructor() {

    interface OnNetStackChangeListener {
        fun onUserNetStackChanged(oldStatus: Long, newStatus: Long)
    }

    private val listeners = CopyOnWriteArrayList<OnNetStackChangeListener>()

    @Volatile
    private var ipStack: Long = -1

    fun getIpStack(): Long {
        if (ipStack < 0) {
            ipStack = readIpStack()
        }
        return ipStack
    }

    fun refresh() {
        val old = ipStack
        val now = readIpStack()
        ipStack = now
        if (old >= 0 && old != now) {
            Logger2.info(TAG, "net stack changed $old -> $now")
            for (listener in listeners) {
                listener.onUserNetStackChanged(old, now)
            }
        }
    }

    fun addNetStackChangeListener(listener: OnNetStackChangeListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeNetStackChangeListener(listener: OnNetStackChangeListener) {
        listeners.remove(listener)
    }

    private fun readIpStack(): Long {
        var v4 = false
        var v6 = false
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return 0
            for (ni in interfaces) {
                if (!ni.isUp || ni.isLoopback) {
                    continue
                }
                for (address in ni.inetAddresses) {
                    if (address.isLoopbackAddress || address.isLinkLocalAddress) {
                        continue
                    }
                    if (address is Inet4Address) {
                        v4 = true
                    } else if (address is Inet6Address) {
                        v6 = true
                    }
                }
            }
        } catch (t: Throwable) {
            Logger2.errorWithThrowable(TAG, "readIpStack error", t)
        }
        return (if (v4) 1L else 0L) + (if (v6) 2L else 0L)
    }

    companion object {
        private const val TAG = "IPv6Manager"
        private val instance = IPv6Manager()

        @JvmStatic
        fun getInstance(): IPv6Manager = instance
    }
}
