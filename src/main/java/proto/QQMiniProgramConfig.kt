/*
 * QQ mini-program share request carrying the link, text, image URL and mini-program target. Its
 * qqConfig getter always returns QQShareType.QQ_MINI_PROGRAM.
 */
package proto

import app.auth2.ImageSource.ImageUrl
import tv.athena.sharesdkapi.entity.qq.IQQBaseConfig

class QQMiniProgramConfig(
    /**
     * 分享标题
     */
    val title: String,
    /**
     * 分享点击后的URL
     */
    val titleUrl: String,
    /**
     * 分享内容
     */
    val text: String,
    /**
     * 分享图片的地址
     */
    val imageUrl: ImageUrl,
    /**
     * 小程序ID
     */
    val miniProgramAppId: String,
    /**
     * 小程序页面路径
     */
    val miniProgramPath: String,
    /**
     * 小程序版本
     */
    val miniProgramType: QQMiniProgramType
) : IQQBaseConfig {
    override val qqConfig: QQShareType
        get() = QQShareType.QQ_MINI_PROGRAM

    /**
     * The type is printed by its value string, so ReleaseProgramType shows as release rather than
     * as the plain object's default class-and-hash text.
     */
    override fun toString(): String =
        "QQMiniProgramConfig(title=$title, titleUrl=$titleUrl, text=$text, imageUrl=$imageUrl, miniProgramAppId=$miniProgramAppId, miniProgramPath=$miniProgramPath, miniProgramType=${miniProgramType.value})"
}
