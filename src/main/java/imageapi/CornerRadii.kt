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
interface CornerRadii {
    fun with(fragmentActivity: FragmentActivity): GradientSpec
    fun with(fragment: Fragment): GradientSpec
    fun with(context: Context): GradientSpec
    fun with(view: View): GradientSpec
    fun bitmapProvider(): GifDecoder.BitmapProvider
}
