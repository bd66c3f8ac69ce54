package tv.athena.live.thunderapi.callback

import tv.athena.live.thunderapi.entity.AthThunderExternalVideoFrame

/**
 * 视频消息消费
 */
interface IAthThunderVideoFrameConsumer {

    /**
     *  用于消费 byte array 类型的视频数据.
     *
     *  @param data 数据缓冲区地址。
     *  @param width 视频数据的宽度（像素）。
     *  @param height 视频数据的高度（像素）。
     *  @param rotation 视频数据顺时针旋转角度。
     *  @param format
     *      目前支持此值：
     *      1: I420 (YUV 格式)。
     */
    fun consumeByteArrayFrame(data: ByteArray?, width: Int, height: Int, rotation: Int, format: Int, timestampMs: Long)

    /**
     *  用于消费 texture 类型的视频数据.
     *
     *  @param textureId 纹理 ID。
     *  @param width 视频数据的宽度（像素）。
     *  @param height 视频数据的高度（像素）。
     *  @param format
     *      目前支持此值：
     *      1: I420 (YUV 格式)。
     *  @param transformMatrix 纹理坐标。
     */
    fun consumeTextureFrame(textureId: Int, width: Int, height: Int, rotation: Int, format: Int, timestampMs: Long, transformMatrix: FloatArray?)

    /**
     *  用于消费视频数据.
     *
     *  @param videoFrame 视频数据内容.
     */
    fun consumeVideoFrame(videoFrame: AthThunderExternalVideoFrame)


}
