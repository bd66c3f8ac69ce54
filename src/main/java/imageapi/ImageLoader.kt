package imageapi

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment

/**
 * The plain image loader: a url into a view (optionally with a placeholder, optionally scoped to a
 * fragment), or as a drawable of a given size.
 */
interface ImageLoader {
    fun loadInto(url: String?, imageView: ImageView)
    suspend fun loadDrawable(url: String?, width: Int, height: Int): Drawable?
    fun loadInto(url: String?, imageView: ImageView, placeholderId: Int)
    fun loadInto(fragment: Fragment, url: String?, imageView: ImageView)
    fun loadInto(fragment: Fragment, url: String?, imageView: ImageView, placeholderId: Int)
}
