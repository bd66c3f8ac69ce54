package tv.athena.live.thunderapi

/**
 * 音乐文件播放器控制接口。
 */
interface IAthAudioFilePlayer {
    /**
     * 事件回调
     */
    interface IAudioPlayerEventCallback {
        /**
         *  音频播放状态回调.
         *
         *  @param stateCode 音频播放状态
         *  @param errorCode 异常码
         */
        fun onAudioFileStateChange(stateCode: Int, errorCode: Int) {}

        /**
         * 音频播放的音量和音量能量的回调。
         *
         *  @param totalVoiceLevel 该混音播放时音量（音量最小 0； 最大：32767）
         *  @param totalVoiceEnergy 该混音播放时音量能量（音量能量最小0, 最大 : 2^31-1 ）
         *  @param audioMixStreamId 混音流的编号
         *
         */
        fun onAudioFileVolume(totalVoiceLevel: Long, totalVoiceEnergy: Long, audioMixStreamId: Long) {}
    }

    /**
     * 设置音乐播放器事件回调
     * @param callback IAudioPlayerEventCallback
     * @return Int 操作结果
     */
    fun setPlayerEventCallback(callback: IAudioPlayerEventCallback): Int

    /**
     * 设置指定播放器的音量，及音量所影响的范围（[setPlayerLocalVolume]和[setPlayerPublishVolume]的融合）
     * @param volume 音量 0～100之间
     */
    fun setPlayVolume(volume: Int)

    /**
     * 设置指定播放器的本地音量
     * @param volume 音量 0～100之间
     */
    fun setPlayerLocalVolume(volume: Int)

    /**
     * 获取当前本地播放器的播放音量，范围为【0，100】
     * @return 本地播放音量，异常返回null
     */
    fun getPlayerLocalVolume(): Int?

    /**
     * 设置指定播放器的说话音量
     * @param volume 音量 0～100之间
     */
    fun setPlayerPublishVolume(volume: Int)

    /**
     * 获取当前本地播放器的说话音量，范围为【0，100】
     * @return 说话音量，异常返回null
     */
    fun getPlayerPublishVolume(): Int?

    /**
     * 是否开启上麦，auxiliary功能.
     * NOTE：当选择不开启时，音源将会混入主麦音源后发送给接收端。选择开启时，会单辟一路子音源发送给接收端
     * @param enablePublish 是否开启上传音源
     * @return Int 操作结果
     */
    fun enablePublish(enablePublish: Boolean): Int

    /**
     * 打开音乐文件。
     * @param filePath 文件名全路径
     */
    fun open(filePath: String)

    /**
     * 获取当前播放的媒体文件的时长，单位毫秒。
     * @return 返回当前播放音乐时长
     */
    fun getTotalPlayTimeMS(): Long?

    /**
     * 获取当前播放的媒体文件的进度，单位毫秒。
     * @return 返回当前播放进度，-1表示失败
     */
    fun getCurrentPlayTimeMS(): Long?

    /**
     * 获取当前播放的媒体文件的音轨数,目前只支持mp3和mp4文件，其它格式音轨数目返回0。
     * @return 返回当前播放的媒体文件的音轨数
     */
    fun getAudioTrackCount(): Int?

    /**
     * 选择要播放的音轨,目前只支持mp3、mp4文件，其他格式不生效。
     * @param index 音轨索引，根据[getAudioTrackCount]的返回值，输入0到音轨数-1的值。
     */
    fun selectAudioTrack(index: Int)

    /**
     * 播放音乐。
     * @return Int 操作结果
     */
    fun play(): Int

    /**
     * 停止播放指定的音乐。
     * @return Int 操作结果
     */
    fun stop(): Int

    /**
     * 暂停播放指定的音乐。
     * @return Int 操作结果
     */
    fun pause(): Int

    /**
     * 继续播放SDK已经加载的音乐文件。
     * @return Int 操作结果
     */
    fun resume(): Int

    /**
     * 设置播放进度,单位毫秒,范围是整个音乐文件。
     * @param timeMs 播放进度
     * @return Int 操作结果
     */
    fun seek(timeMs: Long): Int

    /**
     * 设置原始音频的混音音量。
     * @param volume 原始音频的混音音量,0-100,默认100
     */
    fun setPosition(volume: Int)

    /**
     * 设置是否循环播放指定的音乐。
     *
     * @param loopback 循环次数  0：不循环、-1：无限循环、 >=1：设置循环次数
     */
    fun setLooping(loopback: Int)

    /**
     * 设置升降调。调节范围为-12、-11、-10、-9、-8、-7、-6、-5、-4、-3、-2、-1、0、1、2、3、4、5、6、7、8、9、10、11、12。
     * 正值表示升调，负值表示降调，每个数代表升降的半音音阶,0表示原调。
     *
     * @param pitch 设置音乐升降调
     */
    fun setSemitone(pitch: Int)

    /**
     * 设置播放速度
     * @param tempo 播放速度
     */
    fun setTempo(tempo: Float)

    /**
     *  设置音乐播放模式
     *
     *  @param mode 播放模式：0，AGORA_RTC_AUDIO_MIXING_PLAYBACK_MODE_DUMMY，播放插件采样率。A2 模式
     * 1，AGORA_RTC_AUDIO_MIXING_PLAYBACK_MODE_DEFAULT 播放默认采样率。默认性能模式，A3 模式
     * 2，AGORA_RTC_AUDIO_MIXING_PLAYBACK_MODE_HIFI 播放 hifi 级别采样率。高保真模式
    */
    fun setAudioSourceType(mode: Int)

    /**
     * 设置是否使用标准采样率与混音流发送上行，即使用 AGORA_AUDIO_MIXING_SOURCE_TYPE_AUX_HIFI 而不是 AGORA_AUDIO_MIXING_SOURCE_TYPE_AUX，此设置同样适用于麦克风流
     * Note：在此接口后调用 setAudioSourceType 将会覆盖此设置的采样类型
     *
     * @param enable 是否使用标准采样率发送
     */
    fun setMixStandard(enable: Boolean)

    /**
     *  获取 使用标准采样率与混音流发送 的设置
     *
     *  @return false 使用默认采样类型
     *  @return true 使用标准采样率
     */
    fun isMixStandard(): Boolean?

    /**
     * 关闭音乐文件。
     * @return Int 操作结果
     */
    fun close(): Int

    /**
     * 销毁已经创建的音乐文件播放器。
     * @return Int 操作结果
     */
    fun destroyAudioFilePlayer(): Int

    /**
     * 启用混音音量提示。
     * 成功启用后,本地用户会定期收到 onAudioVolumeIndication 回调,并在回调中的 totalVolume 中报告混音音量
     * @param enable 启用或者禁用混音音量提示
     * @param interval 返回 onAudioVolumeIndication 回调的时间间隔。参数设置为小于等于 0 时，则禁用该功能。建议参数设为大于 200 毫秒。注意：开启混音音量提示时，不要同时调用 runDaeEnableAudioVolumeIndication，否则仅第一次设置生效。
     */
    fun enableVolumeIndication(enable: Boolean, interval: Int)
}
