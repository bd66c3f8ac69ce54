/*
 * Wraps a Ktor byte channel as a Coil response body, copying it either into an Okio sink or into a
 * file.
 */
package app.resources

import coil3.network.NetworkResponseBody
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.cancel
import kotlin.jvm.JvmInline
import okio.BufferedSink
import okio.FileSystem
import okio.Path

@JvmInline
value class KtorNetworkResponseBody(val channel: ByteReadChannel) : NetworkResponseBody {
    override suspend fun writeTo(sink: BufferedSink) {
        channel.writeToSink(sink)
    }

    override suspend fun writeTo(
        fileSystem: FileSystem,
        path: Path,
    ) {
        channel.writeToFile(fileSystem, path)
    }

    /**
     * Closing cancels the channel, so unread bytes are dropped.
     */
    override fun close() {
        channel.cancel()
    }
}
