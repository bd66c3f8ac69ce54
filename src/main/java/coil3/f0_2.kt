/*
 * Adds Android-specific parts to an image loader and links requests to their targets. a registers
 * mappers, keyers, fetchers and decoders, with one semaphore shared so both decoders draw from the
 * same concurrency limit. c wraps a request's Deferred result, tying it to the view when the
 * target is a ViewTarget. e runs a transition only when the target can take one. d reports whether
 * the request has a view target or a non-null n_2.L value.
 */
package coil3

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import fetchers.AssetFetcher
import fetchers.BitmapFetcher
import fetchers.ContentFetcher
import fetchers.DrawableFetcher
import fetchers.ResourceFetcher
import obberex.ResourceKeyer
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.Semaphore
import mapper.DrawableIntMapper
import mapper.UriMapper
import targets.Target
import targets.ViewTarget

object f0_2 {

    @JvmStatic
    fun a(
        builder: h_2.a_2,
        options: b0_2.a_2,
    ): h_2.a_2 {
        // Mappers
        builder.n(UriMapper(), Uri::class)
        builder.n(DrawableIntMapper(), Int::class)
        // Keyers
        builder.l(ResourceKeyer(), n0_2::class)
        // Fetchers
        builder.i(ResourceFetcher.Factory(), n0_2::class)
        builder.i(AssetFetcher.Factory(), n0_2::class)
        builder.i(ContentFetcher.Factory(), n0_2::class)
        builder.i(DrawableFetcher.Factory(), Drawable::class)
        builder.i(BitmapFetcher.Factory(), Bitmap::class)

        // Decoders
        val decodeConcurrency = Semaphore(x_2.d(options))
        // The extra decoder is added only on API 29 and above when x_2.c(options) is one of two
        // s_2 values. It is registered ahead of the general decoder.
        if (b(options)) {
            builder.g(coil3.decode.e0_2.a_2(decodeConcurrency))
        }
        builder.g(coil3.decode.e_2.c_2(decodeConcurrency, x_2.c(options)))

        return builder
    }

    private fun b(options: b0_2.a_2): Boolean {
        return Build.VERSION.SDK_INT >= 29 &&
            x_2.c(options).let { it == coil3.decode.s_2.c || it == coil3.decode.s_2.d }
    }

    @JvmStatic
    fun c(
        request: coil3.request.i_2,
        deferred: Deferred<coil3.request.o_2>,
    ): coil3.request.d_2 {
        return if (request.B() is ViewTarget) {
            coil3.request.b0_2.a((request.B() as ViewTarget).view).b(deferred)
        } else {
            coil3.request.s_2(deferred)
        }
    }

    @JvmStatic
    fun e(
        result: coil3.request.o_2,
        target: Target?,
        eventListener: j_2,
        onTransitionComplete: () -> Unit,
    ) {
        // Targets that can't take a transition finish at once, with no listener events.
        if (target !is coil3.transition.e_2) {
            onTransitionComplete()
            return
        }

        val transition = coil3.request.n_2.V(result.a()).a(target, result)
        // A c_2 transition also finishes at once. Any other transition runs between two listener
        // callbacks, r before and q after.
        if (transition is coil3.transition.c_2) {
            onTransitionComplete()
        } else {
            eventListener.r(result.a(), transition)
            transition.a()
            eventListener.q(result.a(), transition)
        }
    }

    @JvmStatic
    fun d(request: coil3.request.i_2): Boolean {
        return request.B() is ViewTarget || coil3.request.n_2.L(request) != null
    }
}
