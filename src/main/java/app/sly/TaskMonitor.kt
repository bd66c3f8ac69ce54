package app.sly

/** Watches the statistics tasks of one module. */
interface TaskMonitor
