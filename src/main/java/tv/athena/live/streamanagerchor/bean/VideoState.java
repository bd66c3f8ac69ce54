package tv.athena.live.streamanagerchor.bean;

/** 视频推流状态。 */
public enum VideoState {
    Idle,
    Pending,
    Publishing
}
