package app.screenshot;

import tv.athena.live.streamanagerchor.MicEventHandler;
import tv.athena.live.streamanagerchor.bean.AudioMicCaptureDataInfo;

/**
 * 麦克风事件回调，各回调默认什么也不做；比 MicEventHandler 多一个音频路由变化。
 */
public abstract class AbsMicEventHandler implements MicEventHandler {
    @Override
    public void onAudioCaptureData(AudioMicCaptureDataInfo audioDataInfo) {
    }

    @Override
    public void onJoinChannelSuccess(int uid) {
    }

    @Override
    public void onLeaveChannelSuccess(int uid) {
    }

    @Override
    public void onLocalMicClosed(int lastError, int errorState, int connectionState) {
    }

    @Override
    public void onAudioCaptureStatus(int status) {
    }

    @Override
    public void onCaptureVolumeIndication(int volume, int vad, int track) {
    }

    @Override
    public void onMicStatus(int state) {
    }

    public void onAudioRouteChanged(int routing) {
    }
}
