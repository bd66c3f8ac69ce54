package core

import com.duowan.appupdatelib.bean.UpdateEntity

/** Runs the apk download in the download service (DownloadServiceConnector). */
interface DownloadConnector {
    fun startBinding(updateEntity: UpdateEntity, listener: UpdateDownloaderListener?)

    fun unbind()

    fun destroy()
}
