/*
 * Declares one arrow-image setter per direction, each taking a nullable ImageView.
 */
package arrow

import android.widget.ImageView

class ImageViewActions {

    fun setLeftArrowImage(imageView: ImageView?) {

    }

    fun setRightArrowImage(imageView: ImageView?) {

    }

    fun setTopArrowImage(imageView: ImageView?) {

    }

    fun setBottomArrowImage(imageView: ImageView?) {

    }

}
