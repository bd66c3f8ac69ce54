/*
 * Records whether a fast line exists, whether it is in use, and a Reason for the latest change;
 * reset returns all three to false, false and INIT, the same as a new instance.
 */
package tv.athena.live.streamaudience.audience.fortest

class FastLineInfo {
    var hasFastLine = false
    var usingFastLine = false

    var reason = Reason.INIT

    fun reset() {
        hasFastLine = false
        usingFastLine = false
        reason = Reason.INIT
    }

    override fun toString(): String {
        return "FastLineInfo(hasFastLine=$hasFastLine, usingFastLine=$usingFastLine, reason=$reason)"
    }

    enum class Reason(desc: String) {
        INIT("未赋值"),
        STAGE_CHANGE("stage改变"),
        GEAR_CHANGE("档位变化或流信息变化"),
        TOKEN_ERROR("token错误403or1005"),
        BACKUP_LINE("备用线路"),
        BIG_CHANNEL_LINE("大频道全量线路"),
        IP_SWITCH("IP栈切换")
    }
}
