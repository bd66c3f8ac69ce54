/*
 * Keys and lookups for the business name and version that the avp token nests under busi_extend.
 */
package tv.athena.live.streambase

const val BN_KEY = "bn"
const val BV_KEY = "bv"
const val BUSI_EXTEND_KEY = "busi_extend"

// 获取业务名称和版本号
fun getBusiName(): String? {
    return Env.getInstance().serviceConfig?.businessName
}

fun getBusiVersion(): String? {
    return Env.getInstance().versions?.clientVersion
}
