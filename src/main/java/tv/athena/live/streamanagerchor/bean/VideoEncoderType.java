package tv.athena.live.streamanagerchor.bean;

/** 视频编码器：硬编/软编与 H.264/H.265，ERROR 为未知。 */
public enum VideoEncoderType {
    HARD_ENCODER_H264,
    HARD_ENCODER_H265,
    SOFT_ENCODER_X264,
    SOFT_ENCODER_H265,
    ERROR
}
