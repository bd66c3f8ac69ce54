package app.core

import app.channel.ModuleConfig
import app.sly.MessageSender
import app.sly.Reporter
import app.sly.WellatoSession

/** The send task of the thunder statistics pipeline: messages from [reporter] pass [interceptors], then [messageSender]. */
class ThunderSessionImpl(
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
