/*
 * Live-room component registered under ILinkMicComponentApi that builds an empty link-mic view, a
 * view model, and an API wrapping that view model, keeping each in a field.
 */
package tv.athena.live.component

import androidx.annotation.Keep
import tv.athena.live.annotation.ComponentRegister
import tv.athena.live.api.ILinkMicComponentApi
import tv.athena.live.base.mvvm.LiveRoomComponent
import tv.athena.live.component.baseviewer.LinkMicComponentApiImpl
import tv.athena.live.component.baseviewer.LinkMicEmptyView
import tv.athena.live.component.baseviewer.LinkMicViewModel

@ComponentRegister(componentApiClazz = ILinkMicComponentApi::class)
@Keep
class LinkMicComponent : LiveRoomComponent<ILinkMicComponentApi, LinkMicEmptyView, LinkMicViewModel>() {
    /**
     * Each of these three fields holds the object that its matching create method last built, and
     * is replaced on every call.
     */
    private var mLinkMicApiImpl: LinkMicComponentApiImpl? = null
    private var mLinkMicView: LinkMicEmptyView? = null
    private var mLinkMicViewModel: LinkMicViewModel? = null

    override fun onCreateApi(): ILinkMicComponentApi {
        // Throws if mViewModel is null or not a LinkMicViewModel, so the view model must exist
        // before the API is created.
        mLinkMicApiImpl = LinkMicComponentApiImpl(mViewModel as LinkMicViewModel)
        return mLinkMicApiImpl!!
    }

    override fun onCreateView(): LinkMicEmptyView {
        mLinkMicView = LinkMicEmptyView()
        return mLinkMicView!!
    }

    override fun onCreateViewModel(): LinkMicViewModel {
        mLinkMicViewModel = LinkMicViewModel()
        return mLinkMicViewModel!!
    }

    override fun onAllComponentsReady() {
    }

    override fun getInitPriority(): Int = 1
}
