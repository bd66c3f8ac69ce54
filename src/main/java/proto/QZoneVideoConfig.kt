/*
 * QZone video share naming a file path, with qZoneConfig fixed to SHARE_VIDEO in init and never
 * changed.
 */
package proto

import tv.athena.sharesdkapi.entity.qq.IQZoneBaseConfig

class QZoneVideoConfig(val filePath: String) : IQZoneBaseConfig {
    override val qZoneConfig: QZoneShareType

    init {
        qZoneConfig = QZoneShareType.SHARE_VIDEO
    }

    override fun toString(): String = "QZoneVideoConfig(filePath=$filePath)"
}
