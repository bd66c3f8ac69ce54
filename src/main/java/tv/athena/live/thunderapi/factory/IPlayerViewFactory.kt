package tv.athena.live.thunderapi.factory

import android.content.Context
import android.view.SurfaceView
import android.view.View

/**
 * Player SurfaceView 工厂
 */
interface IPlayerViewFactory<T> {

    /**
     * 创建 PlayerView
     *
     * @param context Context
     */
    fun createView(context: Context): T

    /**
     * 销毁 PlayerView
     *
     * @param playerView PlayerView
     */
    fun destroyView(playerView: View)

    /**
     * 获取 SurfaceView
     *
     * @param playerView PlayerView
     *
     * @return SurfaceView
     */
    fun getSurfaceView(playerView: View): SurfaceView?

}
