/*
 * A WechatShareConfig variant that forwards all its fields unchanged to the base class and fixes
 * the open type to opening a mini program.
 */
package ads.reward

import app.auth2.ImageSource
import app.share.WechatShareConfig
import app.share.WechatShareType

public class WechatMiniProgramConfig(
    title: String,
    text: String,
    imageConfig: ImageSource,
    url: String,
    wxUserName: String,
    wxPath: String,
    wxMiniProgramType: Int = 0
) : WechatShareConfig(title, text, imageConfig, url, wxUserName, wxPath, wxMiniProgramType) {
    /**
     * The getter returns the same constant on every access, whatever arguments were passed in.
     */
    override val openType: WechatShareType
        get() = WechatShareType.OPEN_WXMINIPROGRAM

    /**
     * Prints every field in full, including title and text, under a label that differs from the
     * class name.
     */
    override fun toString(): String {
        return "WechatOpenMiniProgramConfig(" +
                "title=$title, " +
                "text=$text, " +
                "imageConfig=$imageConfig, " +
                "url=$url, " +
                "wxUserName=$wxUserName, " +
                "wxPath=$wxPath, " +
                "wxMiniProgramType=$wxMiniProgramType" +
                ")"
    }
}
