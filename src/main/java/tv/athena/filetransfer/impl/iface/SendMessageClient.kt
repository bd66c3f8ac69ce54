/*
 * Contract for sending a data payload under a key, with an integer type that defaults to zero.
 */
package tv.athena.filetransfer.impl.iface

interface SendMessageClient {
    fun sendMessage(key: String, type: Int = 0, data: Any)
}
