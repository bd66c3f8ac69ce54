/*
 * Declares what a file transfer service offers: single downloads, batch downloads and uploads
 * report through callbacks, and continuing, pause and cancel select a transfer by its url.
 */
package tv.athena.filetransfer.api

interface IFileTransferService {

    fun setHttpClient(okHttpClient: Any)

    fun downloadFile(downloadInfo: DownloadInfo, callback: IFileTransferCallback)

    fun downloadMultipleFiles(downloadInfoList: List<DownloadInfo>, callback: IMultipleFileTransferCallback)

    fun uploadFile(downloadInfo: UploadInfo, callback: IFileTransferCallback)

    fun continuing(url: String, callback: IFileTransferCallback?)

    fun pause(url: String)

    fun cancel(url: String)
}
