/*
 * Serializable data holders for a fetched configuration: a response wraps a table of black, white
 * and regex lists plus a version and route items, each item mapping a domain and group id to proxy
 * hosts, next to the init options.
 */
package com.yy.fastnet.persist

import java.io.Serializable

class FNConfig : Serializable {

    class ConfTable: Serializable {
        var blackList: String? = null
        var whiteList: ConfItem? = null
        var regrexBlackList: String? = null
        var ver: Long = 0
        var rt: Array<ConfItem>? = null
    }

    open class ConfItem: Serializable {

        /**
         * Returns a new item for the given domain that keeps this item's groupId and shares the
         * same proxys list object instead of copying it.
         */
        fun copyConfItem(domain: String): ConfItem {
            val confItem = ConfItem()
            confItem.domain = domain
            confItem.groupId = groupId
            confItem.proxys = proxys
            return confItem
        }

        var domain: String? = null
        var groupId: Long = 0
        var proxys: List<ProxyInfo>? = null
    }

    class ProxyInfo(h: String, nt: String, v6: String) : Serializable {
        var host: String? = h
        var nettype: String? = nt
        var hostv6: String? = v6
    }

    class ConfTableRes: Serializable {
        var lastUpdate: String? = null
        var confTable: ConfTable? = null
        var coreDomain: String? = null
    }

    class InitConfItem(
        val enablePersist: Boolean,
        val enableGslb: Boolean,
        val supportIPV6: Boolean,
        val gslbAccount: String
    ): Serializable {
        var enableNetworkQualityEstimator: Boolean = false
            private set
    }
}
