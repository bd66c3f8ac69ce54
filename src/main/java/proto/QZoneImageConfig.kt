/*
 * QZone share request for one image location whose qZoneConfig getter always returns
 * QZoneShareType.SHARE_IMAGE.
 */
package proto

import app.auth2.ImageSource.ImageLocation
import tv.athena.sharesdkapi.entity.qq.IQZoneBaseConfig

class QZoneImageConfig(val imageConfig: ImageLocation) : IQZoneBaseConfig {
    override val qZoneConfig: QZoneShareType
        get() = QZoneShareType.SHARE_IMAGE

    override fun toString(): String = "QZoneImageConfig(imageConfig=$imageConfig)"
}
