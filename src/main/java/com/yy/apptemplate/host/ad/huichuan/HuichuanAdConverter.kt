/*
 * Converts SDK ad objects into the platform's ad model types, and parses reward data that arrives
 * as loosely typed maps. The SDK-side mappers copy fields across and turn null lists into empty
 * ones. The reward parser reads a top-level map and then its nested reward list. Every field read
 * goes through firstValue, so camelCase and snake_case keys both work, and a value of the wrong
 * type becomes null instead of throwing.
 */
package com.yy.apptemplate.host.ad.huichuan

import ads.reward.AdCreateType
import ads.reward.DownloadApkInfo2
import ads.reward.HuichuanRewardInfo
import ads.reward.ImageParam
import ads.reward.NativeAdAssets
import ads.reward.RewardQueryExtra
import ads.reward.RewardType
import ads.reward.VoucherData
import com.elravo.api.DownloadApkInfo
import com.elravo.api.NativeAd
import com.elravo.common.Image
import com.elravo.common.VoucherInfo

/**
 * Null permissions and permissionDescriptions become empty lists; a null in any other field stays
 * null.
 */
fun DownloadApkInfo.toApkInfo() = DownloadApkInfo2(
    iconUrl = iconUrl,
    appName = appName,
    versionName = versionName,
    authorName = authorName,
    permissions = permissions ?: emptyList(),
    privacyAgreementUrl = privacyAgreementUrl,
    apkPublishTime = apkPublishTime,
    fileSize = fileSize,
    permissionUrl = permissionUrl,
    functionDescUrl = functionDescUrl,
    permissionDescriptions = permissionDescriptions ?: emptyList(),
)

private fun Image.toInfo() = ImageParam(
    url = url,
    width = width,
    height = height,
    scale = scale,
    radius = radius,
    isAutoFit = isAutoFit,
    verticalTypeDisplayRate = verticalTypeDisplayRate,
    isGif = isGif,
    tag = tag,
    gifLoopCount = gifLoopCount,
)

/**
 * Icon, cover and covers are converted through Image.toInfo. A null covers list becomes an empty
 * list, while a null icon, cover or voucher stays null. The SDK's createType value is wrapped in
 * AdCreateType.
 */
fun NativeAd.NativeAssets.toAssetsInfo() = NativeAdAssets(
    title = title,
    description = description,
    buttonText = callToAction,
    createType = AdCreateType(createType),
    adLogo = adLogo,
    isAppAd = isAppAd,
    expiredTime = expiredTime,
    price = price,
    icon = icon?.toInfo(),
    cover = cover?.toInfo(),
    videoUrl = videoUrl,
    covers = covers?.map { it.toInfo() } ?: emptyList(),
    appName = assetId,
    voucherInfo = voucherInfo?.toVoucherInfo(),
    adnId = adnId,
    source = source,
    deepLink = adnPlacementId,
    landingPage = slotKey,
    isVideo = isVideo,
    isRenderBySdk = isRenderBySdk,
    isValid = isValid,
    templateId = templateId,
    customData = adSid,
    incentiveTaskType = incentiveTaskType,
    incentiveTaskConvertType = incentiveTaskConvertType,
    incentiveTaskSugTime = incentiveTaskSugTime,
)

/**
 * 解析任务奖励；map 为 null 或为空时返回 null。
 * 每个字段同时接受驼峰与下划线两种键名。
 */
fun Map<*, *>?.parseTaskReward(): RewardQueryExtra? {
    if (this == null || isEmpty()) return null
    // A missing or non-iterable reward list gives an empty rewardInfoList, not null. The top-level
    // rewardType stays null when it is absent, unlike each list entry, which falls back to
    // RewardType.Invalid.
    return RewardQueryExtra(
        pid = getStringValue("pid"),
        taskType = getIntValue("taskType", "task_type"),
        sessionId = getStringValue("sessionId", "session_id"),
        completeTime = getLongValue("completeTime", "complete_time"),
        rewardName = getStringValue("rewardName", "reward_name"),
        rewardCount = getIntValue("rewardCount", "reward_count"),
        rewardInfoList = firstValue("rewardInfoList", "reward_info_list").parseRewardList(),
        rewardType = getIntValue("rewardType", "reward_type")?.toAdDisplayType(),
    )
}

/**
 * 非集合时返回空列表；集合中只解析 [Map] 元素，其余跳过。
 */
private fun Any?.parseRewardList(): List<HuichuanRewardInfo> {
    // For a list such as [map, "x", map], the result has two entries.
    return (this as? Iterable<*>)?.mapNotNull { p ->
        (p as? Map<*, *>)?.parseRewardInfo()
    } ?: emptyList()
}

private fun Map<*, *>.parseRewardInfo(): HuichuanRewardInfo {
    // Every field is optional, so a missing or wrong-typed key gives null. The exception is an
    // absent or non-numeric rewardType, which becomes RewardType.Invalid, so each entry carries a
    // type.
    return HuichuanRewardInfo(
        slotKey = getStringValue("slotKey", "slot_key"),
        sid = getStringValue("sid"),
        pid = getStringValue("pid"),
        adnId = getStringValue("adnId", "adn_id"),
        rewardTime = getLongValue("rewardTime", "reward_time"),
        rewarded = getBooleanValue("rewarded"),
        appId = getStringValue("appId", "app_id"),
        price = getDoubleValue("price"),
        rewardType = getIntValue("rewardType", "reward_type")
            ?.toAdDisplayType()
            ?: RewardType.Invalid,
    )
}

private fun VoucherInfo.toVoucherInfo() = VoucherData(
    amount = amount,
    amountDouble = amountDouble,
    isFixAmount = isFixAmount,
    hasCondition = hasCondition,
    isAll = isAll,
    popupStyleType = popupStyleType,
    amountYuan = amountYuan,
)

/**
 * Only a real Boolean counts; the string "true" or the number 1 gives null.
 */
private fun Map<*, *>.getBooleanValue(vararg names: String): Boolean? {
    return firstValue(*names) as? Boolean
}

/**
 * Only a String counts; a number stored under the key gives null and is not formatted.
 */
private fun Map<*, *>.getStringValue(vararg names: String): String? {
    return firstValue(*names) as? String
}

/**
 * Any Number is accepted, so the Double 1.5 becomes 1; numeric strings are not parsed and give
 * null.
 */
private fun Map<*, *>.getLongValue(vararg names: String): Long? {
    return (firstValue(*names) as? Number)?.toLong()
}

private fun Map<*, *>.getDoubleValue(vararg names: String): Double? {
    return (firstValue(*names) as? Number)?.toDouble()
}

/**
 * Any Number is narrowed with toInt. The Double 3.7 becomes 3, and the Long 4294967297 wraps to 1.
 */
private fun Map<*, *>.getIntValue(vararg names: String): Int? {
    return (firstValue(*names) as? Number)?.toInt()
}

/** 按给出的顺序返回第一个非 null 的值 */
private fun Map<*, *>.firstValue(vararg names: String): Any? {
    // A key whose value is null falls through to the next alias. For {"task_type": 2, "taskType":
    // null}, getIntValue("taskType", "task_type") returns 2.
    for (name in names) {
        val value = get(name)
        if (value != null) return value
    }
    return null
}
