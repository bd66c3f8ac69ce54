/*
 * Mutable start-live settings built on AbsLiveParam, adding optional titles, a cover URL and cover
 * options.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep

@Keep
open class StartLiveParam : AbsLiveParam() {
    /**
     * 直播放题
     */
    var liveTitle:String?=null
    /**
     * 长直播放题
     */
    var longLiveTitle:String?=null
    /**
     * 封面
     */
    var uploadedCoverUrl: String? = null
    /**
     * 封面尺寸，默认1:1
     */
    var coverSize:String? = "1:1"
    /**
     * 是否裁剪封面
     */
    var openCutCover = false

    /**
     * Nullable and defaults to false; toString leaves it out.
     */
    var force: Boolean?=false
    override fun toString(): String {
        // Appends the superclass string so the base fields show up in the same output.
        return "StartLiveParam(liveTitle=$liveTitle, longLiveTitle=$longLiveTitle, uploadedCoverUrl=$uploadedCoverUrl) coverSize=$coverSize openCutCover=$openCutCover, ${super.toString()}"
    }
}
