/*
 * Bundles VOD player settings: a QUIC flag, a preIpList of strings and a nested PlayerEnv of
 * player tuning values. Each class has a createDefault factory that fills in fixed values.
 * PlayerEnv.toMap flattens its five fields into string key/value pairs under fixed key names.
 */
package tv.athena.live.streambase.model

class VodPlayerConfigs constructor(
    val isQuic: Boolean,
    val playerEnv: PlayerEnv,
    val preIpList: List<String>
) {

    override fun toString(): String {
        return "VodPayerConfigs(isQuic=$isQuic, preIpList=$preIpList, playerEnv=$playerEnv)"
    }

    companion object {
        /**
         * Default: QUIC off, an empty preIpList and PlayerEnv.createDefault().
         */
        fun createDefault(): VodPlayerConfigs {
            return VodPlayerConfigs(
                isQuic = false,
                playerEnv = PlayerEnv.createDefault(),
                preIpList = listOf()
            )
        }
    }

    class PlayerEnv constructor(
        val isTest: Boolean,
        val liveMinJitterBuffer: Int,
        val videoCut: Int,
        val crashLimit: Int,
        val initTimeOut: Long
    ) {

        override fun toString(): String {
            return "PlayerEnv(test=$isTest, liveMinJitterBuffer=$liveMinJitterBuffer, videoCut=$videoCut, MC_SUBPROCESS_CRASH_LIMIT=$crashLimit, MC_SUBPROCESS_INIT_TIMEOUT=$initTimeOut)"
        }

        companion object {
            /**
             * Defaults are test off, jitter buffer 60, videoCut 0, crash limit 1 and init timeout
             * 25000.
             */
            fun createDefault(): PlayerEnv {
                return PlayerEnv(
                    isTest = false,
                    liveMinJitterBuffer = 60,
                    videoCut = 0,
                    crashLimit = 1,
                    initTimeOut = 25000
                )
            }
        }

        /**
         * Builds a new map on each call, converting each value with toString. With the defaults it
         * yields test=false, live_min_jitter_buffer=60, video_cut=0, MC_SUBPROCESS_CRASH_LIMIT=1
         * and MC_SUBPROCESS_INIT_TIMEOUT=25000. The last two keys match the names toString prints.
         */
        fun toMap(): HashMap<String, String> {
            return hashMapOf<String, String>().apply {
                put("test", isTest.toString())
                put("live_min_jitter_buffer", liveMinJitterBuffer.toString())
                put("video_cut", videoCut.toString())
                put("MC_SUBPROCESS_CRASH_LIMIT", crashLimit.toString())
                put("MC_SUBPROCESS_INIT_TIMEOUT", initTimeOut.toString())
            }
        }
    }
}
