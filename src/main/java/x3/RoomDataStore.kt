package x3

/**
 * The debug settings registered for the plugins, served by env.DebugSwitch (no code of the app calls its
 * members).
 */
interface RoomDataStore
