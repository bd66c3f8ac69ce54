package app.sharing

import app.auth2.ImageSource
import tv.athena.sharesdkapi.entity.sinaweibo.IWeiboBaseConfig
import weiboshare.WeiboShareType

/** A Weibo text post. */
class WeiboTextConfig(val text: String) : IWeiboBaseConfig {
    override val weiboConfig: WeiboShareType
        get() = WeiboShareType.SHARE_TEXT

    override fun toString(): String = "WeiboTextConfig(text=$text)"
}

/** A Weibo post with text and one image. */
class WeiboImageTextConfig(val text: String, val imageConfig: ImageSource) : IWeiboBaseConfig {
    override val weiboConfig: WeiboShareType
        get() = WeiboShareType.SHARE_IMAGE

    override fun toString(): String = "WeiboImageTextConfig(text=$text, imageConfig=$imageConfig)"
}

/** A Weibo post with text and a local video file. */
class WeiboVideoConfig(val text: String, val filePath: String) : IWeiboBaseConfig {
    override val weiboConfig: WeiboShareType
        get() = WeiboShareType.SHARE_VIDEO

    override fun toString(): String = "WeiboVideoConfig(text=$text, filePath=$filePath)"
}
