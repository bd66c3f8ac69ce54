/*
 * Models the image to share either as a location (a URL or file path string) or as an in-memory
 * Bitmap. Callers can match on ImageLocation to handle both string forms together.
 */
package app.auth2

import android.graphics.Bitmap

/**
 * 分享图片类型
 */
sealed class ImageSource {
    /**
     * Only ImageUrl and ImagePath extend this branch, while ImageData sits directly under
     * ImageSource.
     */
    sealed class ImageLocation : ImageSource()

    /**
     * 图片地址
     * @property imageUrl String
     */
    class ImageUrl(val imageUrl: String) : ImageLocation() {
        /**
         * These are plain classes, so only toString is overridden, and equality stays
         * identity-based even for equal strings.
         */
        override fun toString(): String {
            return "ImageUrl(imageUrl=$imageUrl)"
        }
    }

    /**
     * 文件路径
     * @property imagePath String
     */
    class ImagePath(val imagePath: String) : ImageLocation() {
        override fun toString(): String {
            return "ImagePath(imagePath=$imagePath)"
        }
    }

    /**
     * 图片数据
     */
    class ImageData(val imageData: Bitmap) : ImageSource() {
        override fun toString(): String {
            return "ImageData(imageData=$imageData)"
        }
    }
}
