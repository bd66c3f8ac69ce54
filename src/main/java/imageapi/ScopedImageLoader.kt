package imageapi

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import java.io.File

/**
 * An image loader bound to one request scope: a placeholder and a transform that apply to its
 * later loads, and loads into a view or as a drawable, bitmap or file.
 */
interface ScopedImageLoader {
    fun placeholder(id: Int): ScopedImageLoader
    fun transform(transform: ImageTransform): ScopedImageLoader
    fun loadInto(url: String?, imageView: ImageView)
    suspend fun loadDrawable(url: String?, width: Int, height: Int): Drawable?
    suspend fun loadDrawable(url: String?): Drawable?
    suspend fun loadBitmap(url: String?): Bitmap?
    suspend fun loadBitmap(url: String?, width: Int, height: Int): Bitmap?
    suspend fun loadFile(url: String?): File?
}
