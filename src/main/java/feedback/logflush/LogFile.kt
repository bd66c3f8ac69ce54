/*
 * Pairs a log file with its creation time. compareTo orders newer files first, so sorting a list
 * gives newest to oldest.
 */
package feedback.logflush

import java.io.File

class LogFile(
    /**
     *日志文件
     */
    var file: File,
    /**
     *日志文件创建时间
     */
    var logCreateTime: Long
) :
    Comparable<LogFile> {
    override fun compareTo(logFile: LogFile): Int {
        return if (logFile.logCreateTime > logCreateTime) {
            1
        } else if (logFile.logCreateTime < logCreateTime) {
            -1
        } else {
            0
        }
    }
}
