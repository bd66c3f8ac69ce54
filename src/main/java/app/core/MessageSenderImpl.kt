package app.core

import app.sly.MessageSender
import app.sly.Module
import app.sly.PageCache

/** Sends statistics messages through [module], keeping unsent ones in [pageCache]; [retry] marks the sender that resends. */
class MessageSenderImpl(val module: Module?, val pageCache: PageCache?, val retry: Boolean) : MessageSender
