/*
 * QQ share request with the same fields and output as QQMiniProgramConfig. The only difference is
 * that its qqConfig getter always returns QQShareType.OPEN_QQMINIPROGRAM.
 */
package proto

import app.auth2.ImageSource.ImageUrl
import tv.athena.sharesdkapi.entity.qq.IQQBaseConfig

class QQOpenMiniProgramConfig(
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
        get() = QQShareType.OPEN_QQMINIPROGRAM

    /**
     * Uses the value string for the type, so TrialProgramType prints as trial.
     */
    override fun toString(): String =
        "QQOpenMiniProgramConfig(title=$title, titleUrl=$titleUrl, text=$text, imageUrl=$imageUrl, miniProgramAppId=$miniProgramAppId, miniProgramPath=$miniProgramPath, miniProgramType=${miniProgramType.value})"
}
