package app.stream.report

import tv.athena.live.streambase.api.ISMWellatoReportApi

/**
 * ISMWellatoReportApi over WellatoReporter (registered at start with the other live services).
 */
class SMWellatoReportApiImpl : ISMWellatoReportApi {
    override fun reportReturnCode(scode: Int, uri: String, time: Long, code: String?, extra: HashMap<String, String>?) {
        WellatoReporter.reportReturnCode(scode, uri, time, code, extra)
    }
}
