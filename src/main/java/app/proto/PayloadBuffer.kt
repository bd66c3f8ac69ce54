package app.proto

/**
 * The body of a protocol message: marshall writes the packed bytes in, unmarshall reads the received bytes out.
 */
class PayloadBuffer(private var bytes: ByteArray = ByteArray(0)) {
    fun write(data: ByteArray) {
        bytes = data
    }

    fun read(): ByteArray = bytes
}
