/*
 * Converts between Huichuan SDK types and the business ads-module types. SDK errors and raw Int
 * codes become value objects and sealed cases, and business request and render settings are copied
 * into new SDK objects. Every Int mapper has a fallback case that keeps the unmatched raw value,
 * so no input throws and no number is lost. The outbound converters build a new SDK object on each
 * call and set its fields one by one. They share no state and can be called in any order.
 */
package com.yy.apptemplate.host.ad.huichuan

import ads.reward.DownloadStartType
import ads.reward.ActionTypeValue
import ads.reward.AdErrorCodeValue
import ads.reward.AdErrorInfo
import ads.reward.AdRenderParams
import ads.reward.BitmapOption2
import ads.reward.HuichuanRequestInfo
import ads.reward.RewardQueryStatus
import ads.reward.RewardTaskAction
import ads.reward.RewardType
import com.elravo.api.AdError
import com.elravo.api.AdRenderParam
import com.elravo.api.BitmapOption
import com.elravo.api.RequestInfo
import java.util.HashMap

// ================================================================
// Huichuan SDK 类型 ↔ 业务 ads 模块类型 的映射工具
//
// 汇川的 `AdError.getErrorCode()` 等返回 Int，统一在此转为密封类型 / data 类。
// ================================================================

/**
 * 汇川 [AdError] → 业务 [AdErrorInfo] 值对象。
 */
fun AdError.toAdErrorInfo(): AdErrorInfo = AdErrorInfo(
    code        = errorCode,
    subCode     = errorSubCode,
    description = errorMessage ?: ""
)

/**
 * Each listed SDK code maps to its own named case. Any other value, for example 12, becomes
 * Unknown(12), so the original number is still there for logging or comparison.
 */
fun Int.toAdErrorCode(): AdErrorCodeValue = when (this) {
    1   -> AdErrorCodeValue.Code1
    2   -> AdErrorCodeValue.Code2
    3   -> AdErrorCodeValue.Code3
    4   -> AdErrorCodeValue.Code4
    5   -> AdErrorCodeValue.Code5
    6   -> AdErrorCodeValue.Code6
    7   -> AdErrorCodeValue.Code7
    8   -> AdErrorCodeValue.Code8
    9   -> AdErrorCodeValue.Code9
    10  -> AdErrorCodeValue.Code10
    11  -> AdErrorCodeValue.Code11
    25  -> AdErrorCodeValue.Code25
    45  -> AdErrorCodeValue.Code45
    105 -> AdErrorCodeValue.Code105
    else -> AdErrorCodeValue.Unknown(this)
}

/**
 * 0 is a fresh start and 1 a resume; any other value is kept raw inside Unknown.
 */
fun Int.toDownloadStartType(): DownloadStartType = when (this) {
    0    -> DownloadStartType.Start
    1    -> DownloadStartType.Resume
    else -> DownloadStartType.Unknown(this)
}

/**
 * Values 1 through 5 map in order to Type1 through Type5. Zero, negative values and 6 or more
 * become Unknown with the raw value.
 */
fun Int.toActionType(): ActionTypeValue = when (this) {
    1    -> ActionTypeValue.Type1
    2    -> ActionTypeValue.Type2
    3    -> ActionTypeValue.Type3
    4    -> ActionTypeValue.Type4
    5    -> ActionTypeValue.Type5
    else -> ActionTypeValue.Unknown(this)
}

// ================================================================
// Int 值 → 业务类型映射
// ================================================================

fun Int.toAdDisplayType(): RewardType = when (this) {
    // Only 0, 1, 2 and -1 have named cases, and -1 is kept apart as Invalid. A value such as 3
    // becomes UnknownType(3).
    0    -> RewardType.Base
    1    -> RewardType.Advanced
    2    -> RewardType.All
    -1   -> RewardType.Invalid
    else -> RewardType.UnknownType(this)
}

/**
 * Non-negative codes 0 to 4 and the negative codes -1 and -2 have named statuses. Anything else,
 * for example 5 or -3, is wrapped in UnknownStatus.
 */
fun Int.toAdStatusCode(): RewardQueryStatus = when (this) {
    0     -> RewardQueryStatus.Rewarded
    1     -> RewardQueryStatus.NoReward
    2     -> RewardQueryStatus.RequestError
    3     -> RewardQueryStatus.NoAdn
    4     -> RewardQueryStatus.NoAsync
    -1    -> RewardQueryStatus.InternalError
    -2    -> RewardQueryStatus.Timeout
    else  -> RewardQueryStatus.UnknownStatus(this)
}

/**
 * Codes 0 through 7 are named, and 8 or more (or any negative) becomes Other with the raw value.
 */
fun Int.toAdSlotType(): RewardTaskAction = when (this) {
    0    -> RewardTaskAction.None
    1    -> RewardTaskAction.Download
    2    -> RewardTaskAction.Install
    3    -> RewardTaskAction.View2
    4    -> RewardTaskAction.DownloadAndView
    5    -> RewardTaskAction.Game
    6    -> RewardTaskAction.ShortPlay
    7    -> RewardTaskAction.Live
    else -> RewardTaskAction.Other(this)
}

/**
 * 业务 [HuichuanRequestInfo] → 汇川 [RequestInfo]。
 *
 * @param forceGroupAdSlot 为 true 时 adSlotType 固定为 3；
 *   false 则沿用调用方传入的 adSlotType。
 */
fun HuichuanRequestInfo.toRequestInfo(
    forceGroupAdSlot: Boolean
): RequestInfo {
    // A new SDK object is built on every call. Fields not set below keep whatever defaults
    // RequestInfo gives them.
    val info = RequestInfo()
    info.sdkTaskTimeOut              = sdkTaskTimeout
    info.userId                      = userId
    info.sn                          = sn
    // HashMap(...) makes a shallow copy, so adding or removing entries on the SDK side does not
    // change the business object's map. The same holds for the two other map fields below.
    info.appBusinessInfo             = HashMap(appBusinessInfo)
    info.needDownloadConfirm         = needDownloadConfirm
    info.requireMobileNetworkDownloadConfirm = requireMobileNetworkDownloadConfirm
    // requestCount is nullable. When it is null the SDK default stays in place; otherwise the
    // value is converted with toInt().
    requestCount?.let { info.requestCount = it.toInt() }
    info.forbidPersonalizedAd        = forbidPersonalizedAd
    info.rewardVideoMediaExtraData   = HashMap(rewardVideoMediaExtraData)
    info.needRegistView              = needRegistView
    info.appParams                   = HashMap(appParams)
    info.isUseNative                 = isUseNative
    info.isDrawNativeAd              = isDrawNativeAd
    info.requireNeverAutoPlay        = requireNeverAutoPlay
    // autoPlayType is a wrapper, and only its raw value is passed to the SDK.
    info.autoPlayType                = autoPlayType.value
    info.needShowAdChoice            = needShowAdChoice
    info.requestImageWidth           = requestImageWidth
    info.requestImageHeight          = requestImageHeight
    info.enableVideoClickPlayPause   = enableVideoClickPlayPause
    // Set to true unconditionally, so the SDK is always asked to call back on the main thread,
    // whatever the business object holds.
    info.mustCallbackOnMainThread    = true
    // HuichuanRewardedVideoLoader passes false, so its requests keep the caller's adSlotType
    // value. For example, a value of 1 stays 1, while with true it would be sent as 3.
    info.adSlotType = if (forceGroupAdSlot)
        3
    else
        adSlotType.value
    return info
}

// ================================================================
// AdRenderParams / BitmapOption2 → 汇川 AdRenderParam / BitmapOption
// ================================================================

fun AdRenderParams.toAdRenderParam(): AdRenderParam {
    // A new SDK parameter object is built on each call and filled field by field from the business
    // render settings.
    val param = AdRenderParam()

    param.verticalAdMediaHeight = verticalAdMediaHeight
    param.isDebug               = isDebug

    // If the business object has no group image settings, the SDK field is set to null. Otherwise
    // a new GroupImageParam gets the three values copied in.
    param.groupImageParam = groupImageParam?.let { gp ->
        AdRenderParam.GroupImageParam().apply {
            needShowGroupImageDivider = gp.needShowGroupImageDivider
            groupImageDividerWidth    = gp.groupImageDividerWidth
            imageRadio                = gp.imageRadio
        }
    }

    param.width            = width
    param.height           = height
    param.leftMargin       = leftMargin
    param.rightMargin      = rightMargin

    return param
}

fun BitmapOption2.toBitmapOption(): BitmapOption {
    // A straight field-for-field copy into a new BitmapOption, with no conversion or validation of
    // the values.
    val option = BitmapOption()

    option.width                 = width
    option.height                = height
    option.useStackBoxBlur       = useStackBoxBlur
    option.autoFitType           = autoFitType
    option.needGroupImageDivider = needGroupImageDivider

    return option
}
