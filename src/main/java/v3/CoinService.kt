package v3

/**
 * The coin service registered for the plugins (no code of the app calls its members).
 */
interface CoinService
