/*
 * Extends the basic player contract with one extra dynamic-parameter setter.
 */
package tv.athena.live.api.player

import tv.athena.live.player.bean.ATHJoyPkPipParameter

/**
 * desc:观众端slide屏幕
 */
interface IViewerSlidePlayerApi: IBasicPlayerApi {

    fun setDynamicParams(params: ATHJoyPkPipParameter?)
}
