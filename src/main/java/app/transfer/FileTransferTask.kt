package app.transfer

import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.UploadInfo

data class FileTransferTask(
    var url: String,
    var status: Int = 0,
    var type: Int = 0,
    var downloadInfo: DownloadInfo? = null,
    var uploadInfo: UploadInfo? = null,
) {
    /**
     * Prints the same fields as the generated data-class toString; the override pins this exact
     * format.
     */
    override fun toString(): String {
        return "FileTransferTask(url=$url, status=$status, type=$type, downloadInfo=$downloadInfo, uploadInfo=$uploadInfo)"
    }
}
