/*
 * Maps a request's service type to the type actually sent, depending on the environment. Both
 * constants translate a fixed set of inputs and return 0 for anything else, including null.
 */
package tv.athena.live.request.env

/**
 * YYLive的服务间的请求环境隔离
 *
 */
enum class YYServiceEnv : ServiceEnv {
    /**
     * 请求测试PB服务的环境
     */
    TEST {
        override fun mapServiceType(srcServiceType: Int?): Int {
            val testSrcSvc = srcServiceType == 60035 ||
                    srcServiceType == 15013
            return when {
                testSrcSvc -> 60035
                srcServiceType == 22014 -> 22014
                srcServiceType == 61299 -> 61299
                else -> 0
            }
        }
    },

    /**
     * 请求生产服务的环境
     */
    PRODUCT {
        override fun mapServiceType(srcServiceType: Int?): Int {
            val testProductSrcService = srcServiceType == 60035 ||
                    srcServiceType == 15013
            // For example, PRODUCT turns 60035, 15013 and 22014 into 15013, while TEST turns 60035
            // and 15013 into 60035 and keeps 22014. Both pass 61299 through unchanged.
            return when {
                testProductSrcService -> 15013
                srcServiceType == 22014 -> 15013
                srcServiceType == 61299 -> 61299
                else -> 0
            }
        }
    },
}
