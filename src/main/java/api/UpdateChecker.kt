package api

import com.duowan.appupdatelib.bean.RequestEntity
import core.UpdateCore

/** Checks the update server for a new version (DefaultChecker is the app's one). */
interface UpdateChecker {
    fun checkUpdate(url: String, params: RequestEntity, updateHelper: UpdateCore)
}
