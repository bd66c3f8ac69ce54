package com.duowan.appupdatelib.bean

import android.text.TextUtils
import java.io.File
import network.NetworkService
import logging.LogRegistry as Logger
class UpdateEntity {

    companion object {
        const val TAG = "UpdateEntity"
    }

    var upgradetype = 0
    /**
     * Stays null until setCdnList is called, which makes every CDN URL getter return null.
     */
    private var cdnList: List<String>? = null
    var ruleId = 0
    var sourceChannel = ""
    var sourceVersion = ""
    var sourceVerMd5 = "" //源包Md5值
    var sourcePkgUri = "" //源包下载地址

    private var md5: String? = null
    private var targetVer: String? = null
    var diffPatchUrl: String? = null
    var diffPatchMd5: String? = null
    private var apkUrl: String? = null
    private var configPath: String? = null

    var isSilentDownload = false
    private var isForce = false
    var progress = 0
    private var description: String = ""

    private var networkService: NetworkService? = null

    private fun getCdnDiffPatchUrl(whichServer: Int): String? {
        val server = getCdnAddr(whichServer)
        return if (!TextUtils.isEmpty(diffPatchUrl)) {
            "https://$server$diffPatchUrl"
        } else null
    }

    /**
     * Returns null when no list is set or it is empty. An index past the end falls back to the
     * first entry: with two servers, which = 5 gives list[0].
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

    /**
     * Type 1 yields the diff patch URL and type 0 the full apk URL; any other type yields null.
     * Empty paths also yield null.
     */
    fun getCdnApkUrl(whichServer: Int): String? {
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

    /**
     * Follows the same type rule as getCdnApkUrl. Unknown types give an empty name.
     */
    fun getDownloadFileName(): String {
        return when (upgradetype) {
            1 -> {
                getDiffPatchFileName()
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
     * Keeps the text after the last File.separatorChar, for example "/pkg/app.apk" gives
     * "app.apk". A null, empty or separator-free url gives "".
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

    fun getDiffPatchFileName(): String {
        return getDownloadFileName(diffPatchUrl)
    }

    fun getSourceApkFileName(): String {
        return getDownloadFileName(sourcePkgUri)
    }

    fun getTargetApkFileName(): String {
        return getDownloadFileName(apkUrl)
    }

    fun setApkUrl(apkUrl: String) {
        this.apkUrl = apkUrl
    }

    fun getCdnList(): List<String>? {
        return cdnList
    }

    fun setCdnList(cdnList: List<String>) {
        this.cdnList = cdnList
    }

    fun setConfigPath(configPath: String) {
        this.configPath = configPath
    }

    fun getDes(): String {
        return description
    }

    fun setDes(des: String) {
        description = des
    }

    fun getIsForce(): Boolean {
        return isForce
    }

    fun setIsForce(isForce: Boolean) {
        this.isForce = isForce
    }

    fun getMd5(): String? {
        return md5
    }

    fun setMd5(md5: String) {
        this.md5 = md5
    }

    fun getNetworkService(): NetworkService? {
        return networkService
    }

    fun setNetworkService(service: NetworkService) {
        networkService = service
    }

    fun getVer(): String? {
        return targetVer
    }

    fun setVer(ver: String) {
        targetVer = ver
    }

    override fun toString(): String {
        return "UpdateEntity(cdnList=$cdnList, ruleId=$ruleId, md5=$md5, targetVer=$targetVer, " +
                "apkUrl=$apkUrl, isSilentDownload=$isSilentDownload, isForce=$isForce, " +
                "description='$description', networkService=$networkService, configPath=$configPath)"
    }
}
