package core

import com.duowan.appupdatelib.bean.UpdateEntity

/** Confirms a found update against its CDN config file (DefaultConfigXmlChecker). */
interface UpdateConfigChecker {
    fun checkConfig(updateEntity: UpdateEntity?, listener: ConfigCheckListener)

    interface ConfigCheckListener {
        fun onSuccess(updateEntity: UpdateEntity)

        fun onError()
    }
}
