package app.pay

import com.yy.mobile.framework.revenuesdk.baseapi.reporter.IReporter

/**
 * Deprecated. reportRatio is the sampling rate, and reporter may be null.
 */
@Deprecated("废弃不再使用")
open class ReportConfig(
    var appName: String,                         // Application name
    var deviceId: String,                        // Device id
    var reportRatio: Float,                      // Report sampling rate
    var reporter: IReporter?,
) {
}
