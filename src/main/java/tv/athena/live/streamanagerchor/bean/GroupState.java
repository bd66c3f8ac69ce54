package tv.athena.live.streamanagerchor.bean;

/** 流组（音视频组合）推流状态。 */
public enum GroupState {
    Idle,
    Pending,
    Publishing
}
