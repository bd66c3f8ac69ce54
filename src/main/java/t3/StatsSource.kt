package t3

/**
 * The statistics service registered for the plugins (no code of the app calls its members).
 */
interface StatsSource
