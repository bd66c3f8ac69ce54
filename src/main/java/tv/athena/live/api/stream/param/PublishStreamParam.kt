package tv.athena.live.api.stream.param

/**
 * Parameters of a video publish (ILiveStreamPublishApi.startVideoPublish).
 */
class PublishStreamParam : AbsStreamParam() {

    /**
     * 是否首麦：首麦推流的麦序为 0，其他为 1
     */
    var isFirstMic: Boolean = true

    override fun toString(): String {
        return "PublishStreamParam(isFirstMic=$isFirstMic, ${super.toString()})"
    }
}
