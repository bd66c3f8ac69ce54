/*
 * Registers the viewer component for IYYViewerComponentApi and declares the base viewer API as its
 * forced dependency. onCreateApi builds the API object once and returns that same cached object on
 * later calls. On room detach the component logs and then forwards the detach to that cached
 * implementation, which unhooks its own listeners.
 */
package tv.athena.live.component

import androidx.annotation.Keep
import tv.athena.live.annotation.ComponentRegister
import tv.athena.live.api.IBaseViewerComponentApi
import tv.athena.live.api.IYYViewerComponentApi
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.base.mvvm.LiveRoomComponentV2
import tv.athena.live.utils.AthLiveLog

@Keep
@ComponentRegister(componentApiClazz = IYYViewerComponentApi::class)
class YYViewerComponent : LiveRoomComponentV2<IYYViewerComponentApi, YYViewerViewModel>() {


    /**
     * Spreads a one-element array into a mutable ArrayList, so the result is the list holding only
     * IBaseViewerComponentApi.
     */
    override fun getForceDependenciesComponentApi(): MutableList<Class<out IComponentApi>> {
        return arrayListOf(
            *arrayOf<Class<out IComponentApi>>(
                IBaseViewerComponentApi::class.java
            )
        )
    }

    override fun onAllComponentsReady() {
        AthLiveLog.info("YYViewerComponent", "onAllComponentsReady")
    }

    /**
     * Runs the base detach first and then the cached API's onDetachedFromRoom; the cast depends on
     * onCreateApi having set mViewerComponentApi, since no other code assigns it.
     */
    override fun onDetachedFromRoom() {
        super.onDetachedFromRoom()
        AthLiveLog.info("YYViewerComponent", "onDetachedFromRoom() called")
        (mViewerComponentApi as YYViewerComponentApiImpl).onDetachedFromRoom()
    }

    private var mViewerComponentApi: IYYViewerComponentApi? = null
    override fun onCreateApi(): IYYViewerComponentApi {
        if (mViewerComponentApi == null) {
            // Passes the base class's mViewModel, so the view model must exist before the API is
            // built.
            mViewerComponentApi = YYViewerComponentApiImpl(componentManager,mViewModel)
        }
        return mViewerComponentApi!!
    }

    override fun onCreateViewModel(): YYViewerViewModel {
        return YYViewerViewModel()
    }
}
