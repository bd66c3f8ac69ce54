package app.sly

/** Sends packed statistics messages through a Module, keeping unsent ones in a PageCache. */
interface MessageSender
