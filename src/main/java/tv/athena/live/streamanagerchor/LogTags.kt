/*
 * Constant prefixes for log text (PublisherEventLogger writes anpeTag's text literally) and the
 * "AnchorLog" column name.
 */
package tv.athena.live.streamanagerchor

object LogTags {

    const val ansrTag = "ansr=="
    const val anpsTag = "anps=="
    const val anpeTag = "anpe=="
    const val acsTag = "acs=="
    const val anshbTag = "anshb=="
    const val aesTag = "aes=="

    /**
     * 设置整体的LOG栏目
     */
    const val anchorLogTag = "AnchorLog"
}
