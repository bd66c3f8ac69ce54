package com.duowan.appupdatelib.bean

import android.text.TextUtils
import java.io.File
import core.NetworkService
import logging.LogRegistry as Logger
class UpdateEntity {

    companion object {
        const val TAG = "UpdateEntity"
    }

    var upgradetype = 0
    var cdnList: List<String>? = null
    var ruleId = 0
    var sourceChannel = ""
    var sourceVersion = ""
    var sourceVerMd5 = "" //源包Md5值
    var sourcePkgUri = "" //源包下载地址

    var md5: String? = null
    var ver: String? = null
    var diffPatchUrl: String? = null
    var diffPatchMd5: String? = null
    var apkUrl: String? = null
    var configPath: String? = null

    var isSilentDownload = false
    var isForce = false
    var progress = 0
    var des: String = ""

    var networkService: NetworkService? = null

    private fun getCdnDiffPatchUrl(whichServer: Int): String? {
        val server = getCdnAddr(whichServer)
        return if (!TextUtils.isEmpty(diffPatchUrl)) {
            "https://$server$diffPatchUrl"
        } else null
    }

    /**
     * Returns null when cdnList is null or empty. An index past the end falls back to the first
     * host; for example, two hosts and which = 5 give list[0].
     */
    fun getCdnAddr(which:Int): String? {
        cdnList?.let { list ->
            return if (list.isNullOrEmpty()) {
                null
            } else {
                if (list.size > which) {
                    list[which]
                }else{
                    list[0]
                }
            }
        }
        return null
    }

    fun getCdnApkUrl(whichServer: Int): String? {
        // server is used only by the full-apk branch; the diff branch looks up its own host.
        val server = getCdnAddr(whichServer)
        return when (upgradetype) {
            1 -> {
                getCdnDiffPatchUrl(whichServer)
            }
            0 -> {
                if (!TextUtils.isEmpty(apkUrl)) {
                    "https://$server$apkUrl"
                } else null
            }
            else -> {
                null
            }
        }
    }

    fun getCdnConfigPath(whichServer: Int): String? {
        val server = getCdnAddr(whichServer)
        return if (!TextUtils.isEmpty(configPath)) {
            "https://$server$configPath"
        } else null
    }

    val downloadFileName: String get() {
        return when (upgradetype) {
            1 -> {
                diffPatchFileName
            }
            0 -> {
                getDownloadFileName(apkUrl)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Takes the text after the last File.separatorChar, so "/pkg/v2/app.apk" gives "app.apk". A
     * null or empty url, or one with no separator, gives "", and each call logs the result.
     */
    fun getDownloadFileName(url: String?): String {
        var fileName = ""
        if (!TextUtils.isEmpty(url)) {
            var i = url!!.lastIndexOf(File.separatorChar)
            if (i != -1) {
                fileName = url.substring(i + 1)
            }
        }
        Logger.info(TAG, "filename = $fileName")
        return fileName
    }

    /**
     * The diff, source and target names all reuse getDownloadFileName on their own url field.
     */
    val diffPatchFileName: String get() {
        return getDownloadFileName(diffPatchUrl)
    }

    val sourceApkFileName: String get() {
        return getDownloadFileName(sourcePkgUri)
    }

    val targetApkFileName: String get() {
        return getDownloadFileName(apkUrl)
    }

    override fun toString(): String {
        return "UpdateEntity(cdnList=$cdnList, ruleId=$ruleId, md5=$md5, ver=$ver, " +
                "apkUrl=$apkUrl, isSilentDownload=$isSilentDownload, isForce=$isForce, " +
                "des='$des', networkService=$networkService, configPath=$configPath)"
    }
}
