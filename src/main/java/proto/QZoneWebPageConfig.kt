/*
 * QZone web page share request made of title, click URL, text and image location; the init block
 * fixes qZoneConfig to SHARE_WEBPAGE.
 */
package proto

import app.auth2.ImageSource.ImageLocation
import tv.athena.sharesdkapi.entity.qq.IQZoneBaseConfig

class QZoneWebPageConfig(
    val title: String,
    val titleUrl: String,
    val text: String,
    val imageConfig: ImageLocation
) : IQZoneBaseConfig{
    override val qZoneConfig: QZoneShareType

    init {
        qZoneConfig = QZoneShareType.SHARE_WEBPAGE
    }

    override fun toString(): String = "QZoneWebPageConfig(title=$title, titleUrl=$titleUrl, text=$text, imageConfig=$imageConfig)"
}
