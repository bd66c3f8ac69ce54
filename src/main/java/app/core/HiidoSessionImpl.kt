package app.core

import app.channel.ModuleConfig
import app.sly.MessageSender
import app.sly.Reporter
import app.sly.WellatoSession

/** The statistics send task: messages from [reporter] pass [interceptors] in order, then [messageSender]. */
class HiidoSessionImpl(
    val reporter: Reporter?,
    val messageSender: MessageSender?,
    val interceptors: List<*>,
) : WellatoSession {
    @Volatile
    var config: ModuleConfig? = null
        private set

    override fun init(config: ModuleConfig) {
        this.config = config
        config.setStarted(true)
    }
}
