/*
 * Describes an APK offered for download. The two list parameters are copied into read-only
 * properties at construction. toString shows URLs only as presence flags and lists only by count.
 */
package ads.reward

/**
 * APK 安装包信息类
 */
class DownloadApkInfo2(
    /** 图标地址 */
    val iconUrl: String?,
    /** 应用名称 */
    val appName: String?,
    /** 应用版本名 */
    val versionName: String?,
    /** 应用开发者名字 */
    val authorName: String?,
    /** 需要的权限列表 */
    permissions: List<String>,
    /** 隐私协议地址 */
    val privacyAgreementUrl: String?,
    /** 应用发布时间 */
    val apkPublishTime: Long,
    /** 应用大小 */
    val fileSize: Long,
    /** 权限说明的权限页地址 */
    val permissionUrl: String?,
    /** 功能介绍页地址 */
    val functionDescUrl: String?,
    /** 权限说明列表 */
    permissionDescriptions: List<String>
) {
    // 保存传入列表的副本
    val permissions: List<String> = permissions.toList()
    /**
     * toList builds a new list, so later changes to the caller's permissions or
     * permissionDescriptions list do not show up here.
     */
    val permissionDescriptions: List<String> = permissionDescriptions.toList()

    /**
     * A null or empty URL prints as false; for example, an iconUrl of "" gives hasIconUrl=false.
     * apkPublishTime and fileSize print as raw Longs with no unit conversion.
     */
    override fun toString(): String {
        return "HuichuanDownloadApkInfo(" +
                "hasIconUrl=${!iconUrl.isNullOrEmpty()}, " +
                "appName=$appName, " +
                "versionName=$versionName, " +
                "authorName=$authorName, " +
                "permissionCount=${permissions.size}, " +
                "hasPrivacyAgreementUrl=${!privacyAgreementUrl.isNullOrEmpty()}, " +
                "apkPublishTime=$apkPublishTime, " +
                "fileSize=$fileSize, " +
                "hasPermissionUrl=${!permissionUrl.isNullOrEmpty()}, " +
                "hasFunctionDescUrl=${!functionDescUrl.isNullOrEmpty()}, " +
                "permissionDescriptionCount=${permissionDescriptions.size}" +
                ")"
    }
}
