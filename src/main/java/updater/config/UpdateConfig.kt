/*
 * Collects the settings an update check needs. Construction fills each field from UpdateManager,
 * or with library default implementations. Chained with* calls then override single values, and
 * build() hands the object to UpdateHelper. The with* methods change this same instance and return
 * it, not a copy, and the fields are public vars that can also be set directly.
 */
package updater.config

import android.content.Context
import com.duowan.appupdatelib.UpdateHelper
import com.duowan.appupdatelib.UpdateManager
import core.NetworkService
import core.UpdateCheckListener
import core.UpdateDialog
import core.UpdateDownloaderListener

/**
 * 更新配置
 */
class UpdateConfig(context: Context) {

    /**
     * Holds the Context given at construction; no with* method replaces it.
     */
    var context: Context
    var appId: String
    var versionName: String
    var hdid: String
    var yyno: String
    var channel: String
    var ispType: String
    var netType: String
    var osVersion: String
    var uid: String
    var code: String
    /**
     * The false default never survives construction; init replaces it with UpdateManager.isWifiOnly().
     */
    var isWifiOnly: Boolean = false
    var storageDir: String
    var downloaderListener: UpdateDownloaderListener
    var forceUpdate: Boolean
    var appVersion: String
    var packageName: String

    /**
     * 检查更新后回调
     */
    var checkListener: UpdateCheckListener

    /**
     * 网络服务
     */
    var networkService: NetworkService

    /**
     * 提示框
     */
    var updateDialog: UpdateDialog

    /**
     * Each field is read once here, so UpdateManager values that change after construction are not
     * seen unless set again through a with* call or direct assignment.
     */
    init {
        this.context = context
        this.appId = UpdateManager.getAppId()
        this.versionName = UpdateManager.getSourceVersion()
        this.hdid = UpdateManager.getHdid()
        this.yyno = UpdateManager.getYyno()
        this.channel = UpdateManager.getChannel()
        this.ispType = UpdateManager.getIspType()
        this.netType = UpdateManager.getNetType()
        this.osVersion = UpdateManager.getOsVersion()
        this.uid = UpdateManager.getUid()
        this.code = UpdateManager.getCountryCode()
        this.isWifiOnly = UpdateManager.isWifiOnly()
        this.storageDir = UpdateManager.getDir()
        this.downloaderListener = com.duowan.appupdatelib.defaultimp.DefaultDownloadListener()
        // forceUpdate starts from UpdateManager.isAutoInstall(); only setForceUpdateEnabled or
        // direct assignment changes it later.
        this.forceUpdate = UpdateManager.isAutoInstall()
        // appVersion and packageName come from getFlavor() and getExtend() and have no with*
        // setter.
        this.appVersion = UpdateManager.getFlavor()
        this.packageName = UpdateManager.getExtend()

        // The listener, network service and dialog start as library defaults; the matching with*
        // calls swap them out.
        this.checkListener = com.duowan.appupdatelib.defaultimp.NoOpUpdateListener()
        this.networkService = com.duowan.appupdatelib.defaultimp.DefaultNetworkService()
        this.updateDialog = com.duowan.appupdatelib.defaultimp.DefaultUpdateRemind()

    }

    /**
     * Returns this so calls chain, as every with* method below does.
     */
    fun withStorageDir(storageDir: String): UpdateConfig {
        this.storageDir = storageDir
        return this
    }

    fun withAppId(appId: String): UpdateConfig {
        this.appId = appId
        return this
    }

    fun withCode(code: String): UpdateConfig {
        this.code = code
        return this
    }

    fun withChannel(channel: String): UpdateConfig {
        this.channel = channel
        return this
    }

    fun withCheckListener(checkListener: UpdateCheckListener): UpdateConfig {
        this.checkListener = checkListener
        return this
    }

    fun withDownloaderListener(downloaderListener: UpdateDownloaderListener): UpdateConfig {
        this.downloaderListener = downloaderListener
        return this
    }

    fun withHdid(hdid: String): UpdateConfig {
        this.hdid = hdid
        return this
    }

    fun withIspType(ispType: String): UpdateConfig {
        this.ispType = ispType
        return this
    }

    fun withNetType(netType: String): UpdateConfig {
        this.netType = netType
        return this
    }

    fun withNetworkService(networkService: NetworkService): UpdateConfig {
        this.networkService = networkService
        return this
    }

    fun withOsVersion(osVersion: String): UpdateConfig {
        this.osVersion = osVersion
        return this
    }

    fun withUid(uid: String): UpdateConfig {
        this.uid = uid
        return this
    }

    fun withUpdateDialog(updateDialog: UpdateDialog): UpdateConfig {
        this.updateDialog = updateDialog
        return this
    }

    fun withYyno(yyno: String): UpdateConfig {
        this.yyno = yyno
        return this
    }

    /**
     * Overrides the UpdateManager.isWifiOnly() value set during init.
     */
    fun withWifiOnly(wifiOnly: Boolean): UpdateConfig {
        isWifiOnly = wifiOnly
        return this
    }

    /**
     * Unlike the with* methods it returns Unit, so it cannot sit inside a chain.
     */
    fun setForceUpdateEnabled(done: Boolean) {
        this.forceUpdate = done
    }

    /**
     * Each call constructs a new UpdateHelper and passes it this instance itself.
     */
    fun build(): UpdateHelper {
        return UpdateHelper(this)
    }

}
