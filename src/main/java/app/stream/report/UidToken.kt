package app.stream.report

/**
 * The object ThunderReportUtil's timeout messages carry: the uid that timeout is about
 * (one token per uid).
 */
class UidToken {
    var uid: String? = null
}
