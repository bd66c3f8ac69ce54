package tv.athena.live.streambase.api

/**
 * Return-code reporting service used by WellatoMethodReporter (SMWellatoReportApiImpl).
 */
interface ISMWellatoReportApi {
    fun reportReturnCode(scode: Int, uri: String, time: Long, code: String?, extra: HashMap<String, String>?)
}
