package tv.athena.core.sly

/** An event that SlyBridge.post hands to the handlers bound to its class. */
interface SlyMessage
