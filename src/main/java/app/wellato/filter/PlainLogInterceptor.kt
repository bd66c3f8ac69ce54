package app.wellato.filter

/** Logs the plain statistics message; one step of a statistics session's interceptor list. */
class PlainLogInterceptor
