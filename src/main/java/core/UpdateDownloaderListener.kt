package core

import com.duowan.appupdatelib.bean.UpdateEntity
import java.io.File

/** Progress of the apk download, told to the app. */
interface UpdateDownloaderListener {
    fun onStart()

    fun onProgress(progress: Long, total: Long)

    fun onError(throwable: Throwable)

    fun onDownloaded(file: File, updateEntity: UpdateEntity)
}
