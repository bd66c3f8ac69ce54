/*
 * QZone text share whose init block fixes qZoneConfig to SHARE_TEXT for every instance.
 */
package proto

import tv.athena.sharesdkapi.entity.qq.IQZoneBaseConfig

class QZoneTextConfig(val text: String) : IQZoneBaseConfig{
    override val qZoneConfig: QZoneShareType

    init {
        qZoneConfig = QZoneShareType.SHARE_TEXT
    }

    override fun toString(): String = "QZoneTextConfig(text=$text)"
}
