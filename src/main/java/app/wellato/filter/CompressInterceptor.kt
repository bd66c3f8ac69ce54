package app.wellato.filter

/** Compresses a statistics message body; one step of a statistics session's interceptor list. */
class CompressInterceptor
