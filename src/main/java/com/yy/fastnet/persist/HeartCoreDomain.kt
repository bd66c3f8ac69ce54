/*
 * Pairs a domain with an optional hs value; equality and hashing use only hs, so an instance with
 * null hs equals nothing, not even itself.
 */
package com.yy.fastnet.persist

data class HeartCoreDomain(
        val domain: String,
        var hs: String?
) {
    override fun equals(other: Any?): Boolean {
        val otherHeartCoreInfo = other as? HeartCoreDomain

        if (null != otherHeartCoreInfo && hs != null && otherHeartCoreInfo.hs != null) {
            return hs == otherHeartCoreInfo.hs
        }

        return false
    }

    override fun hashCode(): Int = hs?.hashCode() ?: 0
}
