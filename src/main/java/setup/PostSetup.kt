package setup

import app.report2.Elapsed
import com.yy.android.small.plugin.PluginManager
import com.yy.android.smallx.config.data.PluginInfo
import kmp.athena.api.ApiResult

/** The last step of a plugin's activation: records it as activated. */
class PostSetup(private val pluginInfo: PluginInfo) {
    fun execute(): ApiResult<Elapsed.ElapsedValue> {
        val begin = System.currentTimeMillis()
        PluginManager.recordPluginActivateSuccess(pluginInfo)
        return ApiResult.Success(Elapsed.ElapsedValue(System.currentTimeMillis() - begin))
    }
}
