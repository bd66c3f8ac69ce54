package tv.athena.live.api

import androidx.annotation.Keep
import tv.athena.live.api.player.IBasicPlayerApi
import tv.athena.live.base.arch.IComponentApi

/**
 * 基础观看组件：创建播放器。
 */
@Keep
interface IBaseViewerComponentApi : IComponentApi {
    fun createBaseViewerPlayer(): IBasicPlayerApi
}
