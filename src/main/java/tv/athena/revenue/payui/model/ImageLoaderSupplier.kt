/*
 * Lets the host plug in image loading: onLoad gets the target ImageView and an ImageParam whose
 * placeholder and error resource ids default to 0.
 */
package tv.athena.revenue.payui.model

import android.content.Context
import android.widget.ImageView
import androidx.annotation.Keep

@Keep
abstract class ImageLoaderSupplier {

    abstract fun onLoad(context: Context, imageView: ImageView, param: ImageParam)

    @Keep
    data class ImageParam(
        val imageUrl: String?,
        val placeHolderResId: Int = 0,
        val errorHolderResId: Int = 0,
    )

}
