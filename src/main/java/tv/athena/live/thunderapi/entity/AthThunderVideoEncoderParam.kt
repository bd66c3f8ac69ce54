package tv.athena.live.thunderapi.entity

/**
 *  视频编码配置.
 */
data class AthThunderVideoEncoderParam(
    /**
     * 视频宽度
     */
    var width: Int = 0,
    /**
     * 视频高度
     */
    var height: Int = 0,
    /**
     * 采集帧率
     */
    var frameRate: Int = 0,
    /**
     * 视频码率
     */
    var bitrate: Int = 0,
    /**
     * 最低适配码率(默认值为0).
     * 不希望接收低分辨率数据的场景下，该参数可以适当放大.
     * 如 360p 采集帧率为 25，码率若小于 200kbs ,接收端会接收到低分辨率数据。
     * 如果 360p 流编码码率 1000，设置最低适配码率 180，能有效避免低流完全掉帧的可能。
     * 该值越大， 当发送码率低于最低适配码率时，会发送黑帧以保持最低适配码率，避免出现不停降分辨率的现象
     */
    var minBitrate: Int = 0,
    /**
     * 视频编码策略.
     */
    var degradationStrategy: Int = 0,
    /**
     * 设置视频采集和编码输出策略.
     */
    var cameraOutputStrategy: Int = 0
)
