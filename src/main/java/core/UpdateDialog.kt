package core

import com.duowan.appupdatelib.UpdateHelper
import com.duowan.appupdatelib.bean.UpdateEntity
import java.io.File

/** The prompts of an update run (DefaultUpdateRemind is the library's own). */
interface UpdateDialog {
    /** A check the user asked for found this version. */
    fun onManualDialog(updateInfo: UpdateEntity, updateHelper: UpdateHelper)

    /** An automatic check found this optional version. */
    fun onAutoDialog(updateInfo: UpdateEntity, updateHelper: UpdateHelper)

    fun onForceDialog(updateInfo: UpdateEntity, updateHelper: UpdateHelper)

    fun onNoUpdate(updateHelper: UpdateHelper)

    /** The apk of this version is already on disk. */
    fun onFileExists(updateInfo: UpdateEntity, file: File, existFileVerifySuccess: Boolean)

    /** A check or download is still running. */
    fun onDownloading(updateHelper: UpdateHelper)
}
