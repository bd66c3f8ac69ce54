/*
 * Streams a Ktor byte channel into a file or an Okio sink, and takes a direct file-channel path
 * only for the real file system.
 */
package app.resources

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.nio.copyTo
import java.io.RandomAccessFile
import okio.BufferedSink
import okio.FileSystem
import okio.Path

internal suspend fun ByteReadChannel.writeToFile(system: FileSystem, path: Path) {
    // This is an identity check, so only the SYSTEM instance itself takes the RandomAccessFile
    // branch; a wrapper around it does not.
    if (system !== FileSystem.SYSTEM) {
        system.write(path) {
            copyTo(this)
        }
    } else {
        // The real file system can be written through a file channel directly.
        RandomAccessFile(path.toFile(), "rw").use { file ->
            copyTo(file.channel)
        }
    }
}

internal suspend fun ByteReadChannel.writeToSink(sink: BufferedSink) {
    copyTo(sink)
}
