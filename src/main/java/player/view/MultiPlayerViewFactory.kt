/*
 * Hands out one shared ThunderPlayerView: createView builds it on the first call and returns that
 * same instance afterwards, ignoring later contexts. destroyView drops the instance whatever view
 * is passed, so the next createView builds a new one, and getSurfaceView always returns null.
 */
package player.view

import android.content.Context
import android.view.SurfaceView
import android.view.View
import com.pelmezo.livesdk.video.ThunderPlayerView
import tv.athena.live.thunderapi.factory.IPlayerViewFactory
import tv.athena.live.thunderimpl.ThunderLogWrapper

/**
 * 复用单个 ThunderPlayerView 的 playerView 工厂类
 */
class MultiPlayerViewFactory : IPlayerViewFactory<View> {

    private var player: ThunderPlayerView? = null
    override fun createView(context: Context): View {
        if (player == null) {
            player = ThunderPlayerView(context)
        }
        ThunderLogWrapper.log("MultiPlayerViewFactory", "createView $player")
        return player!!
    }

    override fun destroyView(playerView: View) {
        player = null
        ThunderLogWrapper.log("MultiPlayerViewFactory", "destroyView $playerView")
    }

    override fun getSurfaceView(playerView: View): SurfaceView? {
        return null
    }

}
