/*
 * Holds how a BannerView media view is presented: its optional layout params, shake-area params,
 * blur-background settings, and loading and extra image options. Every option defaults to null,
 * and the blur flag defaults to false.
 */
package ads.reward

import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView

public class MediaViewInfo2(
    public val mediaView: BannerView,
    public val mediaViewLayoutParams: ViewGroup.LayoutParams? = null,
    public val shakeLayoutParams: ViewGroup.LayoutParams? = null,
    public val enableBlurBackground: Boolean = false,
    public val blurBackgroundBitmapOption: BitmapOption2? = null,
    public val loadingImage: Bitmap? = null,
    public val loadingImageScaleType: ImageView.ScaleType? = null,
    public val extImageBitmapOption: BitmapOption2? = null
) {
    /**
     * Logs only whether each optional field is set, never its content. It omits mediaView
     * entirely, so bitmaps and views are not dumped into logs. The label also differs from the
     * class name.
     */
    override fun toString(): String {
        return "HuichuanMediaViewInfo(" +
                "hasMediaViewLayoutParams=${mediaViewLayoutParams != null}, " +
                "hasShakeLayoutParams=${shakeLayoutParams != null}, " +
                "enableBlurBackground=$enableBlurBackground, " +
                "hasBlurBackgroundBitmapOption=${blurBackgroundBitmapOption != null}, " +
                "hasLoadingImage=${loadingImage != null}, " +
                "loadingImageScaleType=$loadingImageScaleType, " +
                "hasExtImageBitmapOption=${extImageBitmapOption != null}" +
                ")"
    }
}
