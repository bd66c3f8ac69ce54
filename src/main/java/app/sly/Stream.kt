package app.sly

/** The stream of statistics records of one module. */
interface Stream
