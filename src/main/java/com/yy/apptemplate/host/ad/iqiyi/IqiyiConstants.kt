/*
 * Holds the fixed iQiyi SDK identity, log tag and fallback error code used by IqiyiSdkService.
 */
package com.yy.apptemplate.host.ad.iqiyi

object IqiyiConstants {
    const val TAG = "IqiyiSdkService"

    /** 应用 ID */
    const val APP_ID = "YOUR_IQIYI_APP_ID"

    /** 应用名称 */
    const val APP_NAME = "示例应用"

    /** 初始化失败错误码 */
    const val INIT_ERROR_CODE = -1
}
