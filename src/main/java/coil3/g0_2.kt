/*
 * Adds a File mapper plus file and ByteBuffer fetchers to an image loader builder, and returns the
 * same builder for chaining.
 */
package coil3

import fetchers.ByteBufferFetcher
import fetchers.FileFetcher
import java.io.File
import java.nio.ByteBuffer
import mapper.FileMapper

object g0_2 {
    @JvmStatic
    fun a(
        builder: h_2.a_2,
        options: b0_2.a_2,
    ): h_2.a_2 {
        return builder
            // Mappers
            .n(FileMapper(), File::class)
            // Fetchers
            .i(FileFetcher.Factory(), n0_2::class)
            .i(ByteBufferFetcher.Factory(), ByteBuffer::class)
    }
}
