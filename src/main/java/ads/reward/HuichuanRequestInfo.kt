/*
 * Immutable bundle of per-request ad options: user identifiers, download confirmation rules,
 * personalization, rendering and autoplay choices, image size and slot type. The three map
 * arguments are copied into insertion-ordered unmodifiable maps, so later changes to the caller's
 * maps do not reach this object and consumers cannot mutate them. toString logs identifiers only
 * in redacted form and reports map sizes instead of contents.
 */
package ads.reward

import java.util.Collections

/**
 * Every parameter has a default, so a no-argument instance means a task timeout of 0, download
 * confirmation required, mobile-network confirmation not forced, personalized ads allowed, HTML
 * rendering, unspecified autoplay, a 0x0 image size and an unknown slot type.
 */
class HuichuanRequestInfo(
    /** SDK内部任务超时时间 */
    val sdkTaskTimeout: Long = 0L,
    /** 当前用户的userId */
    val userId: String? = null,
    /** 当前用户设备的sn */
    val sn: String? = null,
    /**
     * 广告调用时，需要传递的游戏业务侧定制化字段
     * 例如：
     * {“custome_key”，“custome_value”}
     */
    appBusinessInfo: Map<String, String> = emptyMap(),
    /** 广告下载时是否需要二次确认,默认需要二次确认 */
    val needDownloadConfirm: Boolean = true,
    /** 移动网络下是否强制展示下载二次确认弹窗，默认不强制展示**/
    val requireMobileNetworkDownloadConfirm: Boolean = false,
    /**
     * 广告加载时一次请求几则广告
     */
    val requestCount: Int? = null,
    /** 禁止个性化广告请求标志位,默认不禁止 */
    val forbidPersonalizedAd: Boolean = false,
    rewardVideoMediaExtraData: Map<String, String> = emptyMap(),
    /** 是否需要注册视图 */
    val needRegistView: Boolean = false,
    /**
     * 将应用相关的参数传递到SDK(例如: region, channel等)
     * 例如：{"region" : "xxx"}
     */
    appParams: Map<String, String> = emptyMap(),
    /**
     * 渲染类型，true:原生渲染；false:html渲染
     */
    val isUseNative: Boolean = false,
    /**
     * 是否为 Draw 原生广告
     */
    val isDrawNativeAd: Boolean = false,
    /**
     * 是否要求永不自动播放
     */
    val requireNeverAutoPlay: Boolean = false,
    /**
     * 自动播放类型
     */
    val autoPlayType: AutoPlayType = AutoPlayType.Unspecified,
    /** 是否需要展示adchoice标签 */
    val needShowAdChoice: Boolean? = null,
    /**
     * 图片宽度
     */
    val requestImageWidth: Int = 0,
    /**
     * 图片高度
     */
    val requestImageHeight: Int = 0,
    /**
     * 广告视频是否支持点击暂停/播放
     */
    val enableVideoClickPlayPause: Boolean = false,
    /**
     * 广告位类型
     */
    val adSlotType: AdSlotType = AdSlotType.Unknown,
) {

    /**
     * 广告调用时，需要传递的游戏业务侧定制化字段
     * 例如：
     * {“custome_key”，“custome_value”}
     */
    val appBusinessInfo: Map<String, String> = Collections.unmodifiableMap(LinkedHashMap(appBusinessInfo))

    /** 激励视频的额外参数 */
    val rewardVideoMediaExtraData: Map<String, String> =
        Collections.unmodifiableMap(LinkedHashMap(rewardVideoMediaExtraData))

    /**
     * 将应用相关的参数传递到SDK(例如: region, channel等)
     * 例如：{"region" : "xxx"}
     */
    val appParams: Map<String, String> = Collections.unmodifiableMap(LinkedHashMap(appParams))

    /**
     * userId and sn go through redact, so a userId of "abc12" logs only as its length 5, and null
     * prints as null; the three maps show only their sizes.
     */
    override fun toString(): String {
        // Each property is listed by hand, so a newly added property appears in logs only if it is
        // also added to this string.
        return "HuichuanRequestInfo(" +
                "sdkTaskTimeOut=$sdkTaskTimeout, " +
                "userId=${userId.redact()}, " +
                "sn=${sn.redact()}, " +
                "appBusinessInfoSize=${appBusinessInfo.size}, " +
                "needDownloadConfirm=$needDownloadConfirm, " +
                "requireMobileNetworkDownloadConfirm=$requireMobileNetworkDownloadConfirm, " +
                "requestCount=$requestCount, " +
                "forbidPersonalizedAd=$forbidPersonalizedAd, " +
                "rewardVideoMediaExtraDataSize=${rewardVideoMediaExtraData.size}, " +
                "needRegistView=$needRegistView, " +
                "appParamsSize=${appParams.size}, " +
                "isUseNative=$isUseNative, " +
                "isDrawNativeAd=$isDrawNativeAd, " +
                "requireNeverAutoPlay=$requireNeverAutoPlay, " +
                "autoPlayType=$autoPlayType, " +
                "needShowAdChoice=$needShowAdChoice, " +
                "requestImageWidth=$requestImageWidth, " +
                "requestImageHeight=$requestImageHeight, " +
                "enableVideoClickPlayPause=$enableVideoClickPlayPause, " +
                "adSlotType=$adSlotType" +
                ")"
    }
}
