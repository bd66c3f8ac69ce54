package tv.athena.live.streamanagerchor.api

import tv.athena.live.streambase.model.YLKInitParams

/**
 * 开播模块初始化：无参时用已有的 LIVE KIT 参数，有参时先更新参数。
 */
interface IAnchorKitApi {
    fun init()

    fun init(params: YLKInitParams)
}
