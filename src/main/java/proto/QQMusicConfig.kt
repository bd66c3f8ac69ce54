/*
 * QQ music share request pairing title, link, text and a cover image location with a music URL;
 * qqConfig always reports SHARE_MUSIC.
 */
package proto

import app.auth2.ImageSource.ImageLocation
import tv.athena.sharesdkapi.entity.qq.IQQBaseConfig

class QQMusicConfig(
    val title: String,
    val titleUrl: String,
    val text: String,
    val imageConfig: ImageLocation,
    val musicUrl: String
) : IQQBaseConfig {
    override val qqConfig: QQShareType
        get() = QQShareType.SHARE_MUSIC

    override fun toString(): String =
        "QQMusicConfig(title=$title, titleUrl=$titleUrl, text=$text, imageConfig=$imageConfig, musicUrl=$musicUrl)"
}
