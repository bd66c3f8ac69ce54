/*
 * Holds only the most recently created ThunderPreviewView: each createView replaces the held
 * preview, and destroyView clears it whatever view is passed. getSurfaceView returns the held
 * preview's surfaceView, or null once the preview is cleared.
 */
package player.view

import android.content.Context
import android.view.SurfaceView
import android.view.View
import com.pelmezo.livesdk.video.ThunderPreviewView
import tv.athena.live.thunderapi.factory.IPlayerViewFactory

    /**
     * 预览View创建工厂
     */
    class PreviewViewFactory : IPlayerViewFactory<View> {

        private var preview: ThunderPreviewView? = null

        override fun createView(context: Context): View {
            preview = ThunderPreviewView(context)
            return preview!!
        }

        override fun destroyView(playerView: View) {
            preview = null
        }

        override fun getSurfaceView(playerView: View): SurfaceView? {
            return preview?.surfaceView
        }
    }
