/*
 * Implements ImageLoader with one-off Glide requests and no stored state, so each call builds its
 * whole request from its arguments. View loads take their scope from the view's context or from a
 * given fragment. The placeholder overloads use one drawable id for both the placeholder and the
 * error image.
 */
package com.yy.apptemplate.host.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import imageapi.ImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.suspendCancellableCoroutine
import appcontext.AppContextHolder
import kotlin.coroutines.resume

class GlideSimpleImageLoader : ImageLoader {
    override fun loadInto(url: String?, imageView: ImageView){
        Glide.with(imageView.context)
            .load(url)
            .into(imageView)
    }

    /**
     * Uses the application context from AppContextHolder, so the request is not bound to any
     * screen's lifecycle; override decodes to width by height.
     */
    override suspend fun loadDrawable(url: String?, width: Int, height: Int): Drawable? {
        return suspendCancellableCoroutine { continuation ->
            Glide.with(AppContextHolder.get())
                .asDrawable()
                .override(width, height)
                .load(url)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // The isActive check skips resuming a continuation that is no longer
                        // waiting, e.g. after the caller's coroutine was cancelled.
                        if (continuation.isActive) {
                            continuation.resume(resource)
                        }
                    }

                    // A failure ends the call with null rather than an exception, matching the
                    // scoped loader.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                    }
                })
        }
    }

    /**
     * placeholderId goes to Glide as both the placeholder and the error drawable.
     */
    override fun loadInto(url: String?, imageView: ImageView, placeholderId: Int){
        Glide.with(imageView.context)
            .load(url)
            .placeholder(placeholderId)
            .error(placeholderId)
            .into(imageView)
    }

    override fun loadInto(fragment: Fragment, url: String?, imageView: ImageView) {
        Glide.with(fragment)
            .load(url)
            .into(imageView)
    }

    override fun loadInto(
        fragment: Fragment,
        url: String?,
        imageView: ImageView,
        placeholderId: Int
    ) {
        // The fragment scopes the request to its lifecycle, unlike the overloads that take the
        // view's context.
        Glide.with(fragment)
            .load(url)
            .placeholder(placeholderId)
            .error(placeholderId)
            .into(imageView)
    }
}
