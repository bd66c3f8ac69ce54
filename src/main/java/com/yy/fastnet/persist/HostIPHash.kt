/*
 * Pairs an hs value with an ips string; equality needs both to match, and the hash is 31 times the
 * hs hash plus the ips hash.
 */
package com.yy.fastnet.persist

data class HostIPHash(
        val hs: String,
        val ips: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other is HostIPHash) {
            return hs == other.hs && ips == other.ips
        }

        return false
    }

    override fun hashCode(): Int = 31 * hs.hashCode() + ips.hashCode()
}
