package app.sly

/** The statistics session of one module. */
interface Session
