package core

import com.duowan.appupdatelib.bean.RequestEntity
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.defaultimp.DownloadService
import java.io.File

/** The update server's check request and the apk download (DefaultNetworkService is the library's one). */
interface NetworkService {
    fun checkForUpdate(path: String, params: RequestEntity, callBack: Callback)

    fun startDownload(updateEntity: UpdateEntity, callback: DownloadService.ServiceDownloadListener)

    fun cancelDownload()

    interface Callback {
        fun onSuccess(result: String)

        fun onError(throwable: Throwable)
    }

    interface DownloadListener {
        fun onStart()

        fun onProgress(downloaded: Long, total: Long)

        fun onComplete(file: File)

        fun onError(throwable: Throwable)
    }
}
