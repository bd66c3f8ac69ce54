/*
 * Deprecated callback interface for microphone capture, captured audio data and channel join and
 * leave events. Every value arrives as a plain int code or one AudioMicCaptureDataInfo object, and
 * the interface sets no calling thread or call order.
 */
package tv.athena.live.streamanagerchor;

import tv.athena.live.streamanagerchor.bean.AudioMicCaptureDataInfo;

@Deprecated
public interface MicEventHandler {
    // 通知音频有一小片数据待处理 Type: AudioMicCaptureDataInfo
    void onAudioCaptureData(final AudioMicCaptureDataInfo audioDataInfo);

    // 通知用户加入频道成功
    void onJoinChannelSuccess(final int uid);

    // 通知用户离开频道成功
    void onLeaveChannelSuccess(final int uid);

    // 处理本地麦克风关闭
    void onLocalMicClosed(final int lastError, final int errorState, final int connectionState);

    // 麦克风采集状态
    void onAudioCaptureStatus(final int status);

    // 采集音量
    void onCaptureVolumeIndication(final int volume, final int vad, final int track);

    // 麦克风开关状态变化
    void onMicStatus(final int state);
}
