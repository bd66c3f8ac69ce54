/*
 * An immutable snapshot of one native ad's creative, pricing, link, validity and incentive-task
 * data. The covers list is copied on construction.
 */
package ads.reward

import android.graphics.Bitmap

public class NativeAdAssets(
    public val title: String?,
    public val description: String?,
    public val buttonText: String?,
    public val createType: AdCreateType,
    public val adLogo: Bitmap?,
    public val isAppAd: Boolean,
    public val expiredTime: Long,
    public val price: Double,
    public val icon: ImageParam?,
    public val cover: ImageParam?,
    public val videoUrl: String?,
    covers: List<ImageParam>,
    public val appName: String?,
    public val voucherInfo: VoucherData?,
    public val adnId: Int,
    public val source: String?,
    public val deepLink: String?,
    public val landingPage: String?,
    public val isVideo: Boolean,
    public val isRenderBySdk: Boolean,
    public val isValid: Boolean,
    public val templateId: Int,
    public val customData: String?,
    public val incentiveTaskType: Int,
    public val incentiveTaskConvertType: Int,
    public val incentiveTaskSugTime: Int
) {
    /**
     * toList builds a new list, so later changes to the caller's list, if it is mutable, do not
     * show up here.
     */
    public val covers: List<ImageParam> = covers.toList()

    /**
     * Text fields such as title, description, button text, app name, source, links and customData
     * are left out of the output. Images and voucher data show only as presence flags, covers as a
     * count, and videoUrl as present only when it is non-null and non-empty.
     */
    override fun toString(): String {
        return "HuichuanNativeAdAssets(" +
                "createType=$createType, " +
                "hasAdLogo=${adLogo != null}, " +
                "isAppAd=$isAppAd, " +
                "expiredTime=$expiredTime, " +
                "price=$price, " +
                "hasIcon=${icon != null}, " +
                "hasCover=${cover != null}, " +
                "hasVideoUrl=${!videoUrl.isNullOrEmpty()}, " +
                "coverCount=${covers.size}, " +
                "hasVoucherInfo=${voucherInfo != null}, " +
                "adnId=$adnId, " +
                "isVideo=$isVideo, " +
                "isRenderBySdk=$isRenderBySdk, " +
                "isValid=$isValid, " +
                "templateId=$templateId, " +
                "incentiveTaskType=$incentiveTaskType, " +
                "incentiveTaskConvertType=$incentiveTaskConvertType, " +
                "incentiveTaskSugTime=$incentiveTaskSugTime" +
                ")"
    }
}
