package tv.athena.feedback.hide.logupload.logcompress

import java.io.File

/** Packs a file or folder into an archive beside it, and unpacks one into its folder. */
interface LogCompress {
    @Throws(Exception::class)
    fun compressToSibling(src: File)

    @Throws(Exception::class)
    fun decompressToParent(src: File)
}
