package tv.athena.live.thunderapi.factory

import android.content.Context
import android.view.SurfaceView
import android.view.View

import java.util.HashMap

/**
 * PlayerView Factory 管理器
 */
class PlayerFactoryManager {

    /**
     * ViewType 对应的 Factory Map
     */
    private val mMap = HashMap<ViewType, IPlayerViewFactory<*>>()

    /**
     * 添加 Factory
     *
     * @param viewType ViewType
     * @param factory IPlayerViewFactory
     */
    fun <T> add(viewType: ViewType, factory: IPlayerViewFactory<T>) {
        // A later add for the same viewType replaces the earlier factory.
        mMap[viewType] = factory
    }

    /**
     * 创建 PlayerView
     *
     * @param context Context
     * @param viewType ViewType
     *
     * @return T
     */
    fun <T> create(context: Context, viewType: ViewType): T? {
        // Null if no factory is registered. The cast to an erased T is unchecked, so a wrong T
        // fails later, at the caller.
        return mMap[viewType]?.createView(context) as? T
    }

    /**
     * 销毁 PlayerView
     *
     * @param viewType ViewType
     * @param playerView PlayerView
     */
    fun destroy(viewType: ViewType, playerView: View) {
        // Without a registered factory this does nothing.
        mMap[viewType]?.destroyView(playerView)
    }

    /**
     * 获取 SurfaceView
     *
     * @param viewType ViewType
     * @param playerView PlayerView
     */
    fun getSurfaceView(viewType: ViewType, playerView: View): SurfaceView? {
        return mMap[viewType]?.getSurfaceView(playerView)
    }
}
