/*
 * Checks an image share source against platform and size limits, returning a pass or a failure
 * that carries a ShareErrorCodes error. Rules run in order and stop at the first failure. For a
 * file path the file size is read on the IO dispatcher, which is why the check suspends.
 */
package share

import logging.LogRegistry as Logger2
import android.os.Build
import app.share.interceptor.ShareInterceptResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.auth2.ImageSource

private const val TAG = "ShareExt"

/**
 * byte 换算 MB
 */
fun ImageSource.ImageData.bitmapSizeMb() = imageData.allocationByteCount / (1024 * 1024.0)

/**
 * 换算KB
 */
fun String.stringSizeKb() = length.toDouble() / 1024

/**
 * 分享图片的一些限制，例如ImageData大小不能超过10M，android11以上不能使用ImageData
 */
internal suspend fun ImageSource.shareImageCheck(): ShareInterceptResult {
    // Above API level Q, a bitmap source fails at once, before its size is looked at.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && this is ImageSource.ImageData) {
        Logger2.e(TAG, "[shareImageCheck] Android ${Build.VERSION.SDK_INT} cannot use bitmap, ignore!")
        return ShareInterceptResult.ShareInterceptorFailure(ShareErrorCodes.toError(ShareErrorCodes.android11ImageData))
    }
    if (this is ImageSource.ImageData) {
        // Bytes over 1048576 give MB; e.g. 12582912 bytes is 12 MB, above 10, so it fails.
        val imageDataSize = imageData.allocationByteCount / (1024 * 1024f)
        //超过10M，返回失败
        if (imageDataSize > 10) {
            Logger2.e(TAG, "[shareImageCheck] imageDataSize:$imageDataSize M is exceed, ignore!")
            return ShareInterceptResult.ShareInterceptorFailure(ShareErrorCodes.toError(ShareErrorCodes.wechatImageDataLimit))
        }
    }

    if (this is ImageSource.ImagePath) {
        // This measures the path string's length, not the file: 10240 characters is exactly 10 KB
        // and passes, one more fails.
        val imagePathSize = imagePath.stringSizeKb()
        //超过10kb，返回失败
        if (imagePathSize > 10) {
            Logger2.e(TAG, "[shareImageCheck] imagePath long:$imagePathSize KB is exceed, ignore!")
            return ShareInterceptResult.ShareInterceptorFailure(ShareErrorCodes.toError(ShareErrorCodes.wechatImagePathLimit))
        }

        // Reached only once the path string passes; the file is then measured through
        // FileSizeFormatter and compared against 10 as megabytes.
        val imageFileSize = imageFileSizeMb()
        //超过10M，返回失败
        if (imageFileSize > 10) {
            Logger2.e(TAG, "[shareImageCheck] imagePathSize:$imageFileSize M is exceed, ignore!")
            return ShareInterceptResult.ShareInterceptorFailure(ShareErrorCodes.toError(ShareErrorCodes.wechatImageDataLimit))
        }
    }

    if (this is ImageSource.ImageUrl) {
        // URLs get only the string-length limit; the remote image's size is never checked.
        val imagePathSize = imageUrl.stringSizeKb()
        //超过10kb，返回失败
        if (imagePathSize > 10) {
            Logger2.e(TAG, "[shareImageCheck] imageUrl long:$imagePathSize KB is exceed, ignore!")
            return ShareInterceptResult.ShareInterceptorFailure(ShareErrorCodes.toError(ShareErrorCodes.wechatImagePathLimit))
        }
    }

    return ShareInterceptResult.ShareInterceptorPass
}

/**
 * 保存的图片文件大小
 */
suspend fun ImageSource.ImagePath.imageFileSizeMb() = withContext(Dispatchers.IO) {
    FileSizeFormatter.getFileSize(imagePath, 3)
}
