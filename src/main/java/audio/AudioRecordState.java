package audio;

/**
 * 本地录音状态：开始、结束、出错。
 */
public enum AudioRecordState {
    BEGIN,
    END,
    ERROR
}
