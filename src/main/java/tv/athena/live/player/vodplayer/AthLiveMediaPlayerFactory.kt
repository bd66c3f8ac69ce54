/*
 * Provides one lazily created, process-wide factory, render-view constants and a cached resolver
 * for the cache directory. createPlayer and getPlayer2 return null for any input, and
 * destroyPlayer takes no action, so callers must handle a missing player.
 */
package tv.athena.live.player.vodplayer

import android.content.Context
import androidx.annotation.Keep
import java.io.File
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.vodplayer.reuse.PlayerKey

class AthLiveMediaPlayerFactory private constructor() {
    companion object {
        private const val TAG = "AthLiveMediaPlayerFactory"

        /**
         * SYNCHRONIZED mode makes concurrent first reads share one constructed instance.
         */
        val instance: AthLiveMediaPlayerFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AthLiveMediaPlayerFactory()
        }

        const val DEFAULT_RENDER_VIEW_TYPE = 4
        const val SURFACE_VIEW = "surfaceview"
        const val TEXTURE_VIEW = "textureview"

        /**
         * Stays null while external storage is unavailable, so the next resolveCacheDirectory call
         * tries again instead of reusing a failure.
         */
        private var cacheDirectory: String? = null

        /**
         * Example: an external files dir of "/data/x/files" yields "/data/x/files" + separator +
         * "yy_video". If getExternalFilesDir returns null, null is cached and returned.
         */
        fun resolveCacheDirectory(context: Context): String? {
            if (cacheDirectory != null) {
                return cacheDirectory
            }
            var filesDir = context.getExternalFilesDir(null)?.path
            if (filesDir != null) {
                filesDir = "$filesDir${File.separator}yy_video"
            }
            cacheDirectory = filesDir
            return filesDir
        }
    }

    @Keep
    data class PlayerInfo(val playerKey: PlayerKey, val player: IAthLiveMediaPlayer)

    fun createPlayer(context: Context?, cacheDirectory: String?, uuid: String, setRenderViewType: Int = -1, tag: String? = null): IAthLiveMediaPlayer? {
        return null
    }

    fun getPlayer2(uuid: String): IAthLiveMediaPlayer? {
        return null
    }

    fun destroyPlayer(uuid: String, force: Boolean) {

    }
}
