package ads.reward

import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView

/**
 * 原生广告的素材视图（图片或视频）。
 */
interface BannerView {
    fun getView(): ViewGroup
    fun setNativeAd(nativeAd: NativeAdObject)
    fun setNativeAdWithLayout(nativeAd: NativeAdObject, layoutParams: ViewGroup.LayoutParams)
    fun setImageOption(bitmapOption: BitmapOption2)
    fun setDefaultImage(bitmap: Bitmap, scaleType: ImageView.ScaleType)
    fun setCornerRadius(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float)
    fun enableBlurBackground(enable: Boolean, bitmapOption: BitmapOption2?)
    fun destroy()
}
