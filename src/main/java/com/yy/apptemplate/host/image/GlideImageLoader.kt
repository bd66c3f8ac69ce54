/*
 * Adapts a Glide RequestManager to ScopedImageLoader, either loading straight into a view or
 * suspending until a Drawable, Bitmap or File arrives. Callers configure it fluently through
 * placeholder and transform. These store mutable state that every later load on the same instance
 * reads, so they must be set before the loads they should affect. Each suspending load wraps its
 * continuation in a ContinuationHolder and gives it to a Glide target that hands back the resource
 * on success or null on failure. Request options are built by applyOptions, which goes to
 * applyPlaceholder, which in turn applies the transform first.
 */
package com.yy.apptemplate.host.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import imageapi.ImageTransform
import imageapi.ScopedImageLoader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.apptemplate.host.image.transform.CornerTransform
import kmp.athena.api.ContinuationHolder
import kotlinx.coroutines.suspendCancellableCoroutine
import kmp.athena.api.resume
import com.bumptech.glide.request.RequestOptions
import java.io.File

class GlideImageLoader(private val mRequestManager: RequestManager) : ScopedImageLoader {
    /**
     * Drawable resource used as both the loading placeholder and the error image; 0 means neither
     * is set.
     */
    private var placeholderId = 0

    /**
     * Null leaves images untransformed; otherwise applyTransform turns it into a Glide
     * transformation on every request.
     */
    private var transform: ImageTransform? = null

    override fun placeholder(@DrawableRes id: Int): ScopedImageLoader {
        placeholderId = id
        return this
    }

    override fun transform(transform: ImageTransform): ScopedImageLoader {
        this.transform = transform
        return this
    }

    /**
     * The ImageView itself is the Glide target, so this neither suspends nor needs a holder, but
     * still gets the placeholder and transform.
     */
    override fun loadInto(url: String?, imageView: ImageView) {
        mRequestManager.load(url).applyPlaceholder().into(imageView)
    }

    override suspend fun loadDrawable(url: String?, width: Int, height: Int): Drawable?{
        return suspendCancellableCoroutine { continuation ->
            val holder = ContinuationHolder(continuation)
            // override makes Glide decode to the requested size, e.g. 200 by 100, instead of the
            // source dimensions.
            mRequestManager.asDrawable().override(width, height).load(url).applyOptions()
                .into(SizedDrawableHolderTarget(holder))
        }
    }

    override suspend fun loadDrawable(url: String?): Drawable?{
        return suspendCancellableCoroutine { continuation ->
            val holder = ContinuationHolder(continuation)
            mRequestManager.asDrawable().load(url).applyOptions()
                .into(DrawableHolderTarget(holder))
        }
    }

    override suspend fun loadBitmap(url: String?): Bitmap?{
        return suspendCancellableCoroutine { continuation ->
            val holder = ContinuationHolder(continuation)
            mRequestManager.asBitmap().load(url).applyOptions()
                .into(BitmapHolderTarget(holder))
        }
    }

    override suspend fun loadBitmap(url: String?, width: Int, height: Int): Bitmap?{
        return suspendCancellableCoroutine { continuation ->
            val holder = ContinuationHolder(continuation)
            // Same as the sized drawable load, but decoding to a Bitmap delivered through
            // SizedBitmapHolderTarget.
            mRequestManager.asBitmap().override(width, height).load(url).applyOptions()
                .into(SizedBitmapHolderTarget(holder))
        }
    }

    override suspend fun loadFile(url: String?): File?{
        return suspendCancellableCoroutine { continuation ->
            val holder = ContinuationHolder(continuation)
            // File loads skip applyOptions, so neither the placeholder nor the transform affects
            // them.
            mRequestManager.asFile().load(url)
                .into(FileHolderTarget(holder))
        }
    }

    /**
     * Single hook for per-request options; it delegates to applyPlaceholder, which also carries
     * the transform.
     */
    private fun <T> RequestBuilder<T>.applyOptions(): RequestBuilder<T> {
        return applyPlaceholder()
    }

    /**
     * The transform goes on first, then placeholder and error drawables only when placeholderId is
     * nonzero; with id 0 the transformed builder comes back unchanged.
     */
    private fun <T> RequestBuilder<T>.applyPlaceholder(): RequestBuilder<T> {
        return applyTransform().let {
            if (placeholderId != 0) {
                it.placeholder(placeholderId)
                    .error(placeholderId)
            } else {
                it
            }
        }
    }

    private fun <T> RequestBuilder<T>.applyTransform(): RequestBuilder<T> {
        // The stored transform is copied into a local so the is-checks can smart-cast it. Rounded
        // corners pass radius and corners to CornerTransform, Radius uses Glide's RoundedCorners
        // in pixels, and CircleCrop applies Glide's circle-crop options. Null or any other case
        // returns the builder untouched.
        return (when (val transform = transform) {
            is ImageTransform.CenterCrop -> this.transform(CornerTransform())
            is ImageTransform.CircleCrop -> this.apply(RequestOptions.circleCropTransform())
            is ImageTransform.RoundedCorners -> this.transform(CornerTransform(transform.radius, transform.corners))
            is ImageTransform.Radius -> this.transform(RoundedCorners(transform.px))
            else -> this
        })
    }

    /**
     * Completes loadBitmap: a ready bitmap goes to the held continuation, and a failed load sends
     * null, so the suspending call returns null rather than throwing.
     */
    class BitmapHolderTarget(private val holder: ContinuationHolder<Bitmap?>) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            holder.continuation?.resume(resource)
        }

        override fun onLoadFailed(drawable: Drawable?) {
            holder.continuation?.resume(null)
        }
    }

    /**
     * Completes the sized loadBitmap the same way, with the bitmap already decoded to the override
     * size.
     */
    class SizedBitmapHolderTarget(private val holder: ContinuationHolder<Bitmap?>) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            holder.continuation?.resume(resource)
        }

        override fun onLoadFailed(drawable: Drawable?) {
            holder.continuation?.resume(null)
        }
    }

    /**
     * Completes the unsized loadDrawable, giving null to the caller when Glide reports a failure.
     */
    class DrawableHolderTarget(private val holder: ContinuationHolder<Drawable?>) : SimpleTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            holder.continuation?.resume(resource)
        }

        override fun onLoadFailed(drawable: Drawable?) {
            holder.continuation?.resume(null)
        }
    }

    /**
     * Completes the sized loadDrawable; the error drawable passed to onLoadFailed is ignored and
     * null is returned instead.
     */
    class SizedDrawableHolderTarget(private val holder: ContinuationHolder<Drawable?>) : SimpleTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            holder.continuation?.resume(resource)
        }

        override fun onLoadFailed(drawable: Drawable?) {
            holder.continuation?.resume(null)
        }
    }

    /**
     * Like the other targets, this one resumes from both onResourceReady and onLoadFailed.
     */
    class FileHolderTarget(private val holder: ContinuationHolder<File?>) : SimpleTarget<File>() {
        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            holder.continuation?.resume(resource)
        }

        /**
         * The file load sets no error drawable, so only the null result matters here.
         */
        override fun onLoadFailed(drawable: Drawable?) {
            holder.continuation?.resume(null)
        }
    }
}
