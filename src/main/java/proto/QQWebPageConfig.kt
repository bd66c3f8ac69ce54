/*
 * QQ web page share request made of title, click URL, text and image location, always reporting
 * SHARE_WEBPAGE.
 */
package proto

import app.auth2.ImageSource.ImageLocation
import tv.athena.sharesdkapi.entity.qq.IQQBaseConfig

class QQWebPageConfig(
    val title: String,
    val titleUrl: String,
    val text: String,
    val imageConfig: ImageLocation
) : IQQBaseConfig {
    override val qqConfig: QQShareType
        get() = QQShareType.SHARE_WEBPAGE

    override fun toString(): String =
        "QQWebPageConfig(title=$title, titleUrl=$titleUrl, text=$text, imageConfig=$imageConfig)"
}
