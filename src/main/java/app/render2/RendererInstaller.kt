/*
 * Makes the given engine logger the shared RenderLogger target for all later logs.
 */
package app.render2

/**
 * @note 安装引擎,安装后所有的log 输出直接走引擎.
 */
class RendererInstaller{
    companion object{
        @JvmStatic
        fun install(rendererLogger:com.yy.render.RenderLogger){
            RenderLogger.renderer = rendererLogger
        }
    }
}
