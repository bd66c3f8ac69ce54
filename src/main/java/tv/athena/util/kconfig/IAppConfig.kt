package tv.athena.util.kconfig

/** The app's build-time settings, each as text. */
interface IAppConfig {
    fun a(): String
    fun b(): String
    fun c(): String
    fun d(): String
    fun e(): String
    fun f(): String
    fun g(): String
    fun h(): String
    fun i(): String
    fun j(): String
    fun k(): String
    fun l(): String
    fun m(): String
    fun n(): String
}
