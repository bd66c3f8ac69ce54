package app.wellato.filter

/** Encrypts a statistics message body; one step of a statistics session's interceptor list. */
class EncryptInterceptor
