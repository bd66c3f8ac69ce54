/*
 * Callbacks keyed by URL that report a result text, a failure message or a progress value.
 */
package tv.athena.filetransfer.impl.iface

interface IDownloadRequestCallback {
    fun onSuccess(url: String, result: String)
    fun onFailure(url: String, message: String)
    fun onProgress(url: String, progress: Int)
}
