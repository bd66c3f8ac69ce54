package imageapi

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.gifdecoder.GifDecoder

/**
 * Hands out image loaders scoped to an activity, fragment, context or view, and the bitmap
 * provider GIF decoding draws its frames from.
 */
interface ImageLoaderProvider {
    fun with(fragmentActivity: FragmentActivity): ScopedImageLoader
    fun with(fragment: Fragment): ScopedImageLoader
    fun with(context: Context): ScopedImageLoader
    fun with(view: View): ScopedImageLoader
    fun bitmapProvider(): GifDecoder.BitmapProvider
}
