package tv.athena.live.streamanagerchor.bean;

/** 音频推流状态。 */
public enum AudioState {
    Idle,
    Pending,
    Publishing,
    PublishFailed
}
