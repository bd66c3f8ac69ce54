package h4

/**
 * The login service registered for the plugins (no code of the app calls its members).
 */
interface LoginService
