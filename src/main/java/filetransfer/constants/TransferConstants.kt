/*
 * Shared constants: integer codes grouped as 1001–1008 and 2001–2003, with -1 as a no-code value,
 * a fully qualified service class name held as a string, and string keys for bundle or map entries
 * that carry responses, messages, download and upload info, status and a url.
 */
package filetransfer.constants

object TransferConstants {
    const val CODE_2001: Int = 2001
    const val CODE_2002: Int = 2002
    const val CODE_2003: Int = 2003
    const val PROCESS_SERVICE_CLASS: String = "tv.athena.filetransfer.impl.service.FileTransferProcess"
    const val CODE_NONE: Int = -1
    const val CODE_1001: Int = 1001
    const val CODE_1002: Int = 1002
    const val CODE_1003: Int = 1003
    const val CODE_1004: Int = 1004
    const val CODE_1005: Int = 1005
    const val CODE_1006: Int = 1006
    const val CODE_1007: Int = 1007
    const val CODE_1008: Int = 1008
    const val BUNDLE_RESPOND1_KEY: String = "bundle_respond1"
    const val BUNDLE_RESPOND3_KEY: String = "bundle_respond3"
    const val BUNDLE_RESPOND_MSG_KEY: String = "bundle_respond_msg"
    const val DOWNLOAD_INFO_KEY: String = "download_info"
    const val UPLOAD_INFO_KEY: String = "upload_info"
    const val STATUS_KEY: String = "status"
    const val URL_KEY: String = "url"
}
