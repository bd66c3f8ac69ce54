package ads.reward

import android.content.Context

fun interface ImageLoader {
    /**
     * url must be non-null here, although ImageParam.url is nullable.
     */
    fun load(context: Context, url: String, style: HuichuanRequestInfo, listener: VideoStateListener)
}
