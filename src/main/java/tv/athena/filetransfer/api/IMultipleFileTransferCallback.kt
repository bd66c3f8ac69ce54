package tv.athena.filetransfer.api

/** Hears a batch of downloads, file by file, then once at the end with the urls that failed. */
interface IMultipleFileTransferCallback {
    fun onSingleProgressChange(url: String, progress: Int)
    fun onSingleComplete(url: String, filePath: String)
    fun onSingleFail(url: String, errorCode: Int, errorInfo: String)
    fun onComplete(isSuccess: Boolean, failUrls: List<String>)
}
