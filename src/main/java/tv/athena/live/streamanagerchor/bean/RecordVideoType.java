package tv.athena.live.streamanagerchor.bean;

/** 本地录制的文件格式。 */
public enum RecordVideoType {
    MP4
}
