package kotlinutil

import android.content.Context
import com.yy.hiidostatis.config.ABNameDefine

/**
 * The statistics SDK's switches: the version of each AB-tested module (a version above 0 turns
 * the module on). A version kept in the app's "hdstatis_ab" preferences under the module's name
 * wins over the built-in one.
 */
object Util {
    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun setup(context: Context?) {
        this.context = context?.applicationContext ?: context
    }

    @JvmStatic
    fun getModuleVersion(module: ABNameDefine): Int =
        context?.getSharedPreferences("hdstatis_ab", Context.MODE_PRIVATE)?.getInt(module.getName(), module.getVersion())
            ?: module.getVersion()

    @JvmStatic
    fun isEnabled(version: Int): Boolean = version > 0
}
