package tv.athena.klog.api

/** Told when a requested flush of the log files has finished. */
interface IKLogFlush {
    fun callback(isSuccess: Boolean)
}
