/*
 * Holds reporting settings (app name, device id, report ratio and reporter) that a fluent builder
 * collects step by step. The builder then hands them to the ReportConfig base constructor.
 */
package tv.athena.revenue.api

import androidx.annotation.Keep
import app.pay.ReportConfig
import com.yy.mobile.framework.revenuesdk.baseapi.reporter.IReporter

@Deprecated("废弃不再使用")
@Keep
class MiddleReportConfig(builder: MiddleReportConfigBuilder) : ReportConfig(
    builder.appName,
    builder.deviceId,
    builder.reportRatio,
    builder.reporter
) {

    /**
     * Assigns the same builder values again to the inherited properties; deviceId is set only
     * through the constructor.
     */
    init {
        appName = builder.appName
        reportRatio = builder.reportRatio
        reporter = builder.reporter
    }

    @Keep
    class MiddleReportConfigBuilder {
        /**
         * These are the defaults when a with method is not called: empty names, a ratio of 1.0 and
         * no reporter.
         */
        var appName :String = ""
        var deviceId :String = ""
        var reportRatio :Float = 1.0f
        var reporter: IReporter? = null
        fun withAppName(appName :String): MiddleReportConfigBuilder{
            this.appName = appName;
            return this;
        }

        fun withDeviceId(deviceId :String): MiddleReportConfigBuilder{
            this.deviceId = deviceId;
            return this;
        }

        fun withReportRatio(reportRatio :Float): MiddleReportConfigBuilder{
            this.reportRatio = reportRatio;
            return this;
        }

        fun withReporter(reporter :IReporter?): MiddleReportConfigBuilder{
            this.reporter = reporter;
            return this;
        }

        fun build(): MiddleReportConfig {
            return MiddleReportConfig(this)
        }
    }

}
