package com.yy.apptemplate.host.image.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import imageapi.ImageTransform.Corner
import java.security.MessageDigest

/**
 * Center-crops the bitmap, then rounds the given corners by radius pixels (no radius: a plain
 * center crop).
 */
class CornerTransform(
    private val radius: Float = 0f,
    private val corners: Set<Corner> = Corner.entries.toSet()
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        if (radius <= 0f || corners.isEmpty()) return cropped
        val result = pool.get(cropped.width, cropped.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        fun radiusOf(corner: Corner) = if (corner in corners) radius else 0f
        val radii = floatArrayOf(
            radiusOf(Corner.TOP_LEFT), radiusOf(Corner.TOP_LEFT), radiusOf(Corner.TOP_RIGHT), radiusOf(Corner.TOP_RIGHT),
            radiusOf(Corner.BOTTOM_RIGHT), radiusOf(Corner.BOTTOM_RIGHT), radiusOf(Corner.BOTTOM_LEFT), radiusOf(Corner.BOTTOM_LEFT)
        )
        val path = Path().apply {
            addRoundRect(RectF(0f, 0f, cropped.width.toFloat(), cropped.height.toFloat()), radii, Path.Direction.CW)
        }
        Canvas(result).drawPath(path, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("CornerTransform($radius,${corners.sorted()})".toByteArray())
    }

    override fun equals(other: Any?) =
        other is CornerTransform && other.radius == radius && other.corners == corners

    override fun hashCode() = 31 * radius.hashCode() + corners.hashCode()
}
