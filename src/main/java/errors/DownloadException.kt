package errors

/** A download that ended without a complete file. */
class DownloadException(message: String) : Exception(message)
