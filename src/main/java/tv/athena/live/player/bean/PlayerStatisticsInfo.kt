/*
 * Holds mutable player statistics: business scene, anchor and current-user ids, version and device
 * info, pull-stream quality and other optional strings.
 */
package tv.athena.live.player.bean

import androidx.annotation.Keep

@Keep
data class PlayerStatisticsInfo(
    var scene: Int, //业务线
    var anchorUid: String, //主播uid
    var euid: String, //当前用户uid
    var cln: String,
    var appinfo: String, // 版本信息
    var hdid: String?, // 设备id
    var lsq: String?,
    var pkg: String?,
    var fbl: String?, // 拉流质量
    var cdps: String?
)
