package app.stream.report

/**
 * The object ThunderReportUtil's timeout messages carry: the uid the last armed timeout is about.
 */
class UidToken {
    var uid: String? = null
}
