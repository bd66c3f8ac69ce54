package api

import com.duowan.appupdatelib.bean.RequestEntity

/** Checks the update server for a new version (DefaultChecker is the app's one). */
interface UdbAuthCallback {
    fun checkUpdate(url: String, params: RequestEntity, updateHelper: UpdateHelper)
}
