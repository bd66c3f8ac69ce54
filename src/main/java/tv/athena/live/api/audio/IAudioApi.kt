package tv.athena.live.api.audio

import androidx.annotation.Keep
import tv.athena.live.streamaudience.model.GlobalAudioBCData

/**
 * 主播的音频相关Api
 *
 */
@Keep
interface IAudioApi {

    /**
     * 本地麦克风状态
     *
     * @return true表示开启麦克风，false表示为关闭麦克风
     */
    fun isAudioEnable(): Boolean

    /**
     * 是否开启自动订阅所有人的音频
     */
    fun autoSubscribeAudio(enable: Boolean)

    /**
     * 本地麦克风控制
     *
     * @param enable true表示开启麦克风，false表示关闭麦克风
     */
    fun enableAudio(enable: Boolean)

    /**
     * 添加音频焦点变化监听 [AbsAudioFocusChangeListener]
     */
    fun addAudioFocusChangeListener(listener: AbsAudioFocusChangeListener)

    /**
     * 移除[AbsAudioFocusChangeListener]
     */
    fun removeAbsAudioFocusChangeListener(listener: AbsAudioFocusChangeListener)

    /**
     * 是否开启音频焦点管理
     */
    fun enableAudioFocusControl(enable: Boolean)

    /**
     * 音频焦点实时状态.
     *
     * @return true 丢失焦点，false 获得焦点，null 无该状态
     */
    fun isLoseAudioFocus(): Boolean?

    //*******************订阅、取消订阅音频相关******************

    /**
     * 订阅单个uid对应的音频
     *
     * @param uid 要订阅音频的用户uid
     */
    fun subscribeAudioByUid(uid: Long)

    fun setSubscribeGroupAppId(groupId: Int)

    /**
     * The same AudioSubInfo type is passed whether enable is true or false.
     */
    fun subGlobalAudioInfo(enable: Boolean, audioSubInfoCallback: GlobalAudioBCData.AudioSubInfo)
    fun queryGlobalAudioInfo()

    /**
     * 是否开启音量显示
     */
    fun enableRenderVolumeDisplay(enabled: Boolean)

    //******************UID SPEAKING 相关*******************

    /**
     * 获取正在说话的所有uid
     */
    fun getSpeakingUids(): List<Long>

    /**
     * 添加说话uid变化的监听
     */
    fun addSpeakingUidChangeListener(listener: SpeakingUidChangeListener)

    /**
     * 移除说话uid变化的监听
     * @param listener SpeakingUidChangeListener
     */
    fun removeSpeakingUidChangeListener(listener: SpeakingUidChangeListener)

}
