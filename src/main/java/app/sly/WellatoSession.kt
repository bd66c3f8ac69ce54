package app.sly

import app.channel.ModuleConfig

/** The send task of a statistics pipeline: messages from a Reporter go through its interceptors to a MessageSender. */
interface WellatoSession {
    /** Starts the session with the primary module's config. */
    fun init(config: ModuleConfig)
}
