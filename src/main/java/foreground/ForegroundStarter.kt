package foreground

/**
 * Starts the background-play service and hands back its controller.
 */
interface ForegroundStarter {
    fun start(): ForegroundController
}
