package app.wellato.filter

/** Logs the packed statistics message; one step of a statistics session's interceptor list. */
class LogInterceptor
