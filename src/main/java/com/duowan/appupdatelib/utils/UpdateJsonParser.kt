/*
 * Turns the update-check response body into an UpdateEntity, returning null when the top-level
 * code is non-zero or when any step of parsing throws. Fields come from the data object, and
 * absent keys are left at the org.json defaults of 0 or an empty string. The source channel and
 * version are copied from UpdateManager, not from the response.
 */
package com.duowan.appupdatelib.utils

import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import logging.LogRegistry as Logger3
import org.json.JSONObject

object UpdateJsonParser {

    private const val TAG = "JsonParse"

    fun parse(response: String): UpdateEntity? {
        try {
            val updateEntity = UpdateEntity()
            val jsonObject = JSONObject(response)
            val code = jsonObject.optInt("code")
            val message = jsonObject.optString("message")

            // Any non-zero code returns null after logging the message, without reading data.
            if (code != 0) {
                Logger3.i(TAG, "code = $code , message = $message ")
                return null
            } else {
                // getJSONObject throws when data is missing or not an object, and the catch turns
                // that into a null result.
                val data = jsonObject.getJSONObject("data")
                updateEntity.ruleId = data.optInt("ruleId")
                // Only a value that reads as 1 sets isForce; 0, a missing key or any other number
                // leaves it false.
                val boolean = data.optInt("force") == 1
                updateEntity.isForce = boolean
                val ver = data.optString("targetVersion")
                updateEntity.ver = ver
                val appUrl = data.optString("apkUri")
                updateEntity.apkUrl = appUrl
                val md5 = data.optString("hash")
                updateEntity.md5 = md5

                //增量包下载链接
                val diffPatchUrl = data.optString("diffPkgUri")
                updateEntity.diffPatchUrl = diffPatchUrl

                //增量包的md5
                val diffPatchMD5 = data.optString("diffPkgMd5")
                updateEntity.diffPatchMd5 = diffPatchMD5

                //被升级的apk的md5
                val sourceVerMD5 = data.optString("sourceVerMd5")
                updateEntity.sourceVerMd5 = sourceVerMD5

                //源版本包的下载链接
                val sourcePkgUri = data.optString("sourcePkgUri")
                updateEntity.sourcePkgUri = sourcePkgUri

                //是否静默下载
                updateEntity.isSilentDownload = data.opt("isSilentDownload") == 1

                //升级的描述
                val des = data.optString("discription")
                updateEntity.des = des

                //配置路径
                val configPath = data.optString("configPath")
                updateEntity.configPath = configPath

                //当前的渠道与版本
                updateEntity.sourceChannel = UpdateManager.getChannel()
                updateEntity.sourceVersion = UpdateManager.getSourceVersion()
                // optString gives an empty string, not null, for a missing key, so cdnList is
                // assigned on every successful parse.
                val cdn = data.optString("cdn")
                cdn?.let {
                    // Splits on a literal pipe and drops trailing empty pieces: "a|b|" gives [a,
                    // b] and an empty cdn gives an empty list, while "a||b" keeps the empty middle
                    // entry.
                    val urls = cdn.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    val cdnList: java.util.ArrayList<String> = java.util.ArrayList()
                    for (url in urls) {
                        cdnList!!.add(url)
                    }
                    updateEntity.cdnList = cdnList
                }
                return updateEntity
            }
        } catch (e: Exception) {
            Logger3.e(TAG, "json parse error:", e)
            return null
        }
    }
}
