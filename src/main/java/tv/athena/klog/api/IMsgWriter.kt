package tv.athena.klog.api

/**
 * A filter over the log lines about to be written to file: false drops the line.
 * level is the entry's log level, logger its tag.
 */
interface IMsgWriter {
    fun shouldMsgWrite(level: Int, logger: String, msg: String): Boolean
}
