/*
 * Gives every Thunder engine callback an empty body, so a subclass overrides only the events it
 * needs; ThunderManager subclasses it inline for its own listener and accepts further instances
 * through registerThunderEventListener. Most methods override AthThunderEventHandler, while
 * onInitThunderEngine, onStartPreview and onStopPreview are extra hooks declared here without
 * @Override. Because every body is empty, calling super from an override, as ThunderManager's
 * listener does, has no effect.
 */
package tv.athena.live.streambase.thunder;

import androidx.annotation.Keep;

import tv.athena.live.thunderapi.AthThunderEventHandler;
import tv.athena.live.thunderapi.entity.AthThunderNotification;

/**
 * Thunder事件回调的空实现基类，子类按需覆盖
 */
@Keep
public abstract class AbscThunderEventListener extends AthThunderEventHandler {

    /**
     * Not an engine override; ThunderManager.init calls onInitThunderEngine on its event
     * dispatcher right after createEngine and setMediaExtraInfoCallback, so it marks the point
     * where an engine has just been created.
     */
    public void onInitThunderEngine(){}

    /**
     * ThunderManager's internal listener overrides this to move its state from JOINING to
     * JOIN_SUCCESS and to flush the dispatcher's join-room cache.
     */
    @Override
    public void onJoinRoomSuccess(String channel, String uid, int elapsed){}

    @Override
    public void onError(int err){}

    @Override
    public void onLeaveRoom(AthThunderEventHandler.RoomStats stats){}

    @Override
    public void onRoomStats(AthThunderNotification.RoomStats stats){}

    @Override
    public void onRecvUserAppMsgData(final byte[] data, final String uid){}

    @Override
    public void onSendAppMsgDataFailedStatus(final int status){}

    @Override
    public void onCaptureVolumeIndication(int totalVolume, int vad,int enableFec){}

    @Override
    public void onPlayVolumeIndication(AthThunderEventHandler.AudioVolumeInfo[] speakers, int totalVolume){}

    @Override
    public void onParamsCallback(int params_type, String json){}

    @Override
    public void onNetworkQuality(String uid, int txQuality, int rxQuality){}

    @Override
    public void onConnectionStatus(int state){}

    @Override
    public void onTokenWillExpire(byte[] token){}

    @Override
    public void onTokenRequested(){}

    @Override
    public void onUserBanned(boolean banned){}

    @Override
    public void onBizAuthResult(boolean isHaveAuth, int requestId){}

    @Override
    public void onBizAuthStreamResult(boolean isHaveAuth, int requestId, int subid){}

    @Override
    public void onSdkAuthResult(int result){}

    @Override
    public void onConnectionInterrupted(){}

    @Override
    public void onConnectionLost(){}

    @Override
    public void onCameraOpenSuccess(){}

    @Override
    public void onFirstLocalVideoFrameSent(int elapsed){}

    @Override
    public void onFirstLocalAudioFrameSent(int elapsed){}

    @Override
    public void onVideoSizeChanged(final String uid, int width, int height, int rotation){}

    public void onStartPreview(){}

    public void onStopPreview(){}

    @Override
    public void onVideoCaptureStatus(int state){}

    @Override
    public void onAudioCaptureStatus(int state){}

    @Override
    public void onLocalVideoStats(AthThunderEventHandler.LocalVideoStats stats) {}

    @Override
    public void onLocalAudioStats(AthThunderEventHandler.LocalAudioStats stats){}

    @Override
    public void onRemoteAudioArrived(String uid, String streamId, boolean hasArrived){}

    @Override
    public void onRemoteAudioStatsOfUid(String uid, AthThunderEventHandler.RemoteAudioStats stats){}

    @Override
    public void onRemoteVideoArrived(String uid, String streamId, boolean hasArrived){}

    @Override
    public void onRemoteVideoPlay(String uid, int width, int height, int elapsed){}

    @Override
    public void onRemoteVideoStatsOfUid(String uid, AthThunderEventHandler.RemoteVideoStats stats){}

    @Override
    public void onLocalAudioStatusChanged(int state, int error){}

    @Override
    public void onNetworkTypeChanged(int networkType){}

    @Override
    public void onPublishStreamToCDNStatus(String url, int errorCode){}

    @Override
    public void onAudioPlayData(byte[] data, long time, long sampleRate, String bitsFormat, long frameCount){}

    @Override
    public void onAudioPlaySpectrumData(byte[] data){}

    @Override
    public void onAudioQuality(String uid, int quality, short delay, short lost){}

    @Override
    public void onAudioRouteChanged(int data){}

}
