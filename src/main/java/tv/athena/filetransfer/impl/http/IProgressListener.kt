package tv.athena.filetransfer.impl.http

/**
 * progress grows with each call up to total, e.g. (20000, 8192).
 */
interface IProgressListener {
    /**
     * total 总字节数
     * progress 已下载/上传的字节数
     */
    fun onProgress(total: Long, progress: Long)
}
