/*
 * A mutable record of a transfer task's URL, status and type, with optional download and upload
 * info.
 */
package app.transfer

import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.UploadInfo

data class FileTransferTask(
    var urlValue: String,
    var status: Int = 0,
    var typeValue: Int = 0,
    var downloadInfoValue: DownloadInfo? = null,
    var uploadInfoValue: UploadInfo? = null,
) {
    /**
     * The output uses the short labels url, type, downloadInfo and uploadInfo instead of the
     * property names.
     */
    override fun toString(): String {
        return "FileTransferTask(url=$urlValue, status=$status, type=$typeValue, downloadInfo=$downloadInfoValue, uploadInfo=$uploadInfoValue)"
    }
}
