package tv.athena.filetransfer.impl.iface

/** The transfer process keeps itself awake while tasks run: retain per task added, release per task removed. */
interface IFileTransferProcessCallback {
    fun retain()
    fun release()
}
