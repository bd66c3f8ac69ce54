package b4

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment

/**
 * Image loading for the plugins (served by the host's GlideSimpleImageLoader).
 */
interface ImageLoader {
    fun loadInto(url: String?, imageView: ImageView)

    fun loadInto(url: String?, imageView: ImageView, placeholderId: Int)

    fun loadInto(fragment: Fragment, url: String?, imageView: ImageView)

    fun loadInto(fragment: Fragment, url: String?, imageView: ImageView, placeholderId: Int)

    suspend fun loadDrawable(url: String?, width: Int, height: Int): Drawable?
}
