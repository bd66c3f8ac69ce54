package tv.athena.filetransfer.api

/** Hears one transfer: its progress, pause, cancel, and its end (result text or error). */
interface IFileTransferCallback {
    fun onProgressChange(progress: Int)
    fun onPaused()
    fun onCanceled()
    fun onComplete(jsonString: String)
    fun onFailure(errorCode: Int, errorInfo: String)
}
