package b4

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.gifdecoder.GifDecoder
import imageapi.GradientSpec

/**
 * Image requests bound to a lifecycle, for the plugins (served by the host's GlideRequestProvider).
 */
interface ImageCache {
    fun with(fragmentActivity: FragmentActivity): GradientSpec

    fun with(fragment: Fragment): GradientSpec

    fun with(context: Context): GradientSpec

    fun with(view: View): GradientSpec

    fun bitmapProvider(): GifDecoder.BitmapProvider
}
