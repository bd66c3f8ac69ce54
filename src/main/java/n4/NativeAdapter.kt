package n4

/**
 * A service registered for the plugins, made by ServiceFactory (no code of the app calls its members).
 */
interface NativeAdapter
