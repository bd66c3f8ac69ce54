/*
 * Implements the base viewer API; each createBaseViewerPlayer call returns a new BasePlayerApiImpl
 * rather than a shared one.
 */
package tv.athena.live.component

import tv.athena.live.api.IBaseViewerComponentApi
import tv.athena.live.api.player.IBasicPlayerApi
import tv.athena.live.component.player.BasePlayerApiImpl

class BaseViewerComponentApiImpl(private val vh: BaseViewerViewModel) :
    IBaseViewerComponentApi {
    override fun createBaseViewerPlayer(): IBasicPlayerApi {
        return BasePlayerApiImpl()
    }
}
