/*
 * QQ share request for one image location whose qqConfig getter always returns
 * QQShareType.SHARE_IMAGE.
 */
package proto

import app.auth2.ImageSource.ImageLocation
import tv.athena.sharesdkapi.entity.qq.IQQBaseConfig

class QQImageConfig(val imageConfig: ImageLocation) : IQQBaseConfig {
    override val qqConfig: QQShareType
        get() = QQShareType.SHARE_IMAGE

    override fun toString(): String = "QQImageConfig(imageConfig=$imageConfig)"
}
