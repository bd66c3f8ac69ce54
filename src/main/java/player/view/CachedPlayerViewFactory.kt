/*
 * Creates a new ThunderPlayerView on each createView call and tracks it in a set until destroyView
 * removes it. getSurfaceView answers only for views still in that set, returning the player's
 * inner view when it is a SurfaceView, else null.
 */
package player.view

import android.content.Context
import android.view.SurfaceView
import android.view.View
import com.pelmezo.livesdk.video.ThunderPlayerView
import tv.athena.live.thunderapi.factory.IPlayerViewFactory

/**
 * 播放器View Pool创建工厂
 */
class CachedPlayerViewFactory : IPlayerViewFactory<View> {

    private val views = mutableSetOf<View>()

    override fun createView(context: Context): View {
        val playerView = ThunderPlayerView(context)
        views.add(playerView)
        return playerView
    }

    override fun destroyView(playerView: View) {
        views.remove(playerView)
    }

    override fun getSurfaceView(playerView: View): SurfaceView? {
        return views.find { it == playerView }?.let { if (it is ThunderPlayerView) it.view else null }
                as? SurfaceView?
    }
}
