/*
 * Declares the publisher-side contract for a stream. Callers push filter info, audio config codes
 * and extra metadata into the stream. They read the cloud-delivered business configs and the lines
 * (LiveConfig) of one stream, query the current line and switch to another. Video, audio and group
 * state are reported as snapshots. Callers can also plug in an ICustomLiveConfig and an
 * IAnchorConfigCallback, which is told through onFinishRefresh when a configuration refresh ends.
 */
package tv.athena.live.streamanagerchor.api

import org.json.JSONException
import streamdata.FilterVAInfo
import tv.athena.live.streamanagerchor.ICustomLiveConfig
import tv.athena.live.streamanagerchor.bean.AudioConfigExtra
import tv.athena.live.streamanagerchor.bean.AudioState
import tv.athena.live.streamanagerchor.bean.BusinessLiveConfigs
import tv.athena.live.streamanagerchor.bean.GroupState
import tv.athena.live.streamanagerchor.bean.LiveConfig
import tv.athena.live.streamanagerchor.bean.VideoEncoderType
import tv.athena.live.streamanagerchor.bean.VideoState
import tv.athena.live.streambase.model.MetaData

interface IPublisherApi {

    /**
     * 这个是供filter的info信息
     */
    @Throws(JSONException::class)
    fun setFilterVAInfos(vaInfos: List<FilterVAInfo>?)

    /**
     * 设置音频配置
     *
     * @param configCode 音频配置
     */
    fun setAudioConfig(configCode: String?, extra: AudioConfigExtra?)
    /**
     * Overload that passes only the config code, with no AudioConfigExtra carrying communication
     * and scenario modes.
     */
    fun setAudioConfig(configCode: String?)
    /**
     * The return type is nullable, so callers must handle a missing map as well as an empty one.
     */
    fun getAudioConfigMap(): Map<String, String>?
    fun clearAudioConfig()

    /**
     * 设置额外的元数据
     */
    fun setExtraMetaData(metaData: MetaData): Int

    /**
     * 获取云控下发的业务配置
     */
    fun getBusinessConfig(): BusinessLiveConfigs?

    /**
     * 获取一路流下的所有线路(核心线路)
     */
    fun getSingleLiveConfig(): List<LiveConfig>?

    /**
     * 当前视频编码策略
     */
    fun getVideoEncoderType(liveConfig: LiveConfig?): VideoEncoderType?

    /**
     * 视频线路切换
     */
    fun switchQuality(liveConfig: LiveConfig?): Int?

    /**
     * 获取当前线路
     */
    fun getCurrentLiveConfig(): LiveConfig?

    /**
     * 获取当前视频源状态
     */
    fun getVideoState(): VideoState

    /**
     * Audio counterpart of getVideoState; the result is non-null.
     */
    fun getAudioState(): AudioState

    /**
     * Takes a caller-supplied ICustomLiveConfig; the signature allows null.
     */
    fun setICustomLiveConfig(config: ICustomLiveConfig?)

    /**
     * The registered callback's onFinishRefresh receives the AnchorConfigStatus; the signature
     * allows null.
     */
    fun setAnchorConfigCallback(callback: IAnchorConfigCallback?)

    fun getGroupState(): GroupState

    /**
     * Nullable result, so callers must handle the case where no default-quality line is returned.
     */
    fun getLiveConfigDefaultQuality(): LiveConfig?
}
