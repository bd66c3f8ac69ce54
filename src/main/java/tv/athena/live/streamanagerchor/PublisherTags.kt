package tv.athena.live.streamanagerchor

/**
 * 推流端日志 TAG
 */
object PublisherTags {
    /**
     * 推流端日志 TAG
     */
    const val publisherTag = "Publisher"
}
