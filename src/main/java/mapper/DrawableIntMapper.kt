/*
 * Turns a drawable resource id into an android.resource URI, or into null when the current context
 * cannot resolve that id.
 */
package mapper

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import androidx.annotation.DrawableRes
import coil3.Uri
import coil3.request.Options
import coil3.toUri

class DrawableIntMapper : Mapper<Int, Uri> {
    override fun map(data: Int, options: Options): Uri? = mapDrawable(data, options)

    /**
     * 加载 应用内的资源图片
     */
    fun mapDrawable(@DrawableRes resId: Int, options: Options): Uri? = when {
        !hasResource(resId, options.context) -> null
        else -> {
            "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.context.packageName}/$resId".toUri()
        }
    }

    private fun hasResource(@DrawableRes resId: Int, context: Context): Boolean = try {
        // Ensure that the resource exists.
        context.resources.getResourceEntryName(resId) != null
    } catch (e: Resources.NotFoundException) {
        // A missing resource is reported as false rather than thrown.
        false
    }
}
