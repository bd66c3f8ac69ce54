/*
 * Supplies ScopedImageLoader instances tied to Glide's request scope for an activity, fragment,
 * context or view. Each call creates a new GlideImageLoader, so placeholder and transform settings
 * never leak between callers. It also exposes a GIF bitmap provider that draws on Glide's bitmap
 * pool.
 */
package com.yy.apptemplate.host.image

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import imageapi.ImageLoaderProvider
import imageapi.ScopedImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import appcontext.AppContextHolder

class GlideRequestProvider : ImageLoaderProvider {
    override fun with(fragmentActivity: FragmentActivity): ScopedImageLoader {
        val requestManager = Glide.with(fragmentActivity)
        return requestManager.newImageLoader()
    }

    override fun with(fragment: Fragment): ScopedImageLoader {
        val requestManager = Glide.with(fragment)
        return requestManager.newImageLoader()
    }

    override fun with(context: Context): ScopedImageLoader {
        val requestManager = Glide.with(context)
        return requestManager.newImageLoader()
    }

    override fun with(view: View): ScopedImageLoader {
        val requestManager = Glide.with(view)
        return requestManager.newImageLoader()
    }

    /**
     * Glide.get is called with the application context from AppContextHolder, so GIF decoding
     * reuses the same bitmap pool as the image loads.
     */
    override fun bitmapProvider(): GifDecoder.BitmapProvider {
        return GifBitmapProvider(Glide.get(AppContextHolder.get()).bitmapPool)
    }

}
