package core

import app.render2.RendererInstaller
import com.yy.render.RenderLogger

/** Sets up the render process when its service starts: the log sink its lines go to, if one is given. */
class RenderInitializer private constructor() {

    @Volatile
    var isSetUp = false
        private set

    fun setup(logger: RenderLogger?) {
        logger?.let { RendererInstaller.install(it) }
        isSetUp = true
    }

    companion object {
        private val INSTANCE = RenderInitializer()

        @JvmStatic
        fun getInstance(): RenderInitializer = INSTANCE
    }
}
