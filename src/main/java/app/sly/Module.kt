package app.sly

/** The network module a statistics message sender posts through. */
interface Module
