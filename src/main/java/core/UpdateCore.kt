package core

import android.content.Context
import com.duowan.appupdatelib.bean.UpdateEntity
import java.io.File

/**
 * One update run as the checker, the downloader and the prompts see it (UpdateHelper is the
 * library's one).
 */
interface UpdateCore {
    val context: Context?

    fun checkUpdate(manualMode: Int)

    fun checkRequiredParams()

    fun parseJson(json: String): UpdateEntity?

    fun onCheckResult(updateEntity: UpdateEntity, updateHelper: UpdateCore)

    fun onCheckFailed(updateHelper: UpdateCore)

    fun stopChecking()

    fun downloadApk(version: UpdateEntity, wifiOnly: Boolean, callback: DownloadCallback? = null)

    fun getDownloadFile(updateEntity: UpdateEntity): File?

    fun cancel()

    fun fetchNetworkService(): NetworkService?

    /** Told right before the system installer opens for the downloaded apk. */
    fun interface DownloadCallback {
        fun onStart()
    }
}
