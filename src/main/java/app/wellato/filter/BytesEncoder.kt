package app.wellato.filter

/** Encodes the packed statistics message to bytes; one step of a statistics session's interceptor list. */
class BytesEncoder
