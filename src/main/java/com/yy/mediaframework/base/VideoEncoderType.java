package com.yy.mediaframework.base;

/** The encoder a video frame came from: both give H.264 frames. */
public enum VideoEncoderType {
    HARD_ENCODER_H264,
    SOFT_ENCODER_X264
}
