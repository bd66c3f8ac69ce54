package app.sly

/** The on-disk cache of statistics messages not yet sent. */
interface PageCache
