package tv.athena.live.thunderapi;

import tv.athena.live.thunderapi.entity.AthThunderNotification;

/**
 * Events of the Thunder engine, as the live SDK hands them on (AthThunderEventHandlerAdapter converts
 * the engine's own events to these). Every callback does nothing unless overridden.
 */
public abstract class AthThunderEventHandler {

    public static class AudioVolumeInfo {
        public String uid;
        public int volume;
        public int pts;
    }

    public static class DeviceStats {
        public double cpuTotalUsage;
        public double cpuAppUsage;
        public double memoryAppUsage;
        public double memoryTotalUsage;
    }

    public static class LocalAudioStats {
        public int encodedBitrate;
        public int numChannels;
        public int sendSampleRate;
        public int sendBitrate;
        public boolean enableVad;
    }

    public static class LocalVideoStats {
        public int sentBitrate;
        public int sentFrameRate;
        public int renderOutputFrameRate;
        public int targetBitRate;
        public int targetFrameRate;
        public int qualityAdaptIndication;
        public int encoderOutputFrameRate;
        public int encodedBitrate;
        public int encodedFrameWidth;
        public int encodedFrameHeight;
        public int encodedFrameCount;
        public int encodedType;
        public int codecType;
        public int configBitRate;
        public int configFrameRate;
        public int configWidth;
        public int configHeight;
    }

    public static class MixAudioInfo {
        public String uid;
        public int volume;
    }

    public static class MixVideoInfo {
        public String uid;
        public int width;
        public int height;
        public int cropX;
        public int cropY;
        public int cropW;
        public int cropH;
        public int layoutX;
        public int layoutY;
        public int layoutW;
        public int layoutH;
        public int zOrder;
        public float alpha;
    }

    public static class RemoteAudioStats {
        public int quality;
        public int networkTransportDelay;
        public int jitterBufferDelay;
        public int totalDelay;
        public int frameLossRate;
        public int numChannels;
        public int receivedSampleRate;
        public int receivedBitrate;
        public int totalFrozenTime;
        public int frozenRate;
    }

    public static class RemoteVideoStats {
        public int delay;
        public int width;
        public int height;
        public int receivedBitrate;
        public int decoderOutputFrameRate;
        public int rendererOutputFrameRate;
        public int packetLossRate;
        public int rxStreamType;
        public int totalFrozenTime;
        public int frozenRate;
        public int codecType;
        public int decodedType;
    }

    public static class RoomStats {
        public int temp;
    }

    public void onCameraOpenSuccess() {}
    public void onPlayVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {}
    public void onAudioCaptureStatus(int status) {}
    public void onAudioPlayData(byte[] data, long cpt, long pts, String uid, long duration) {}
    public void onAudioPlaySpectrumData(byte[] data) {}
    public void onAudioQuality(String uid, int quality, short delay, short lost) {}
    public void onAudioRecordState(int state, int reason) {}
    public void onAudioRouteChanged(int routing) {}
    public void onBizAuthResult(boolean publish, int result) {}
    public void onBizAuthStreamResult(boolean publish, int streamType, int result) {}
    public void onCaptureVolumeIndication(int totalVolume, int cpt, int micVolume) {}
    public void onConnectionInterrupted() {}
    public void onConnectionLost() {}
    public void onConnectionStatus(int status) {}
    public void onDeviceStats(DeviceStats stats) {}
    public void onEchoDetectResult(boolean detected) {}
    public void onError(int error) {}
    public void onFirstLocalAudioFrameSent(int elapsed) {}
    public void onFirstLocalVideoFrameSent(int elapsed) {}
    public void onHowlingDetectResult(boolean detected) {}
    public void onJoinRoomSuccess(String room, String uid, int elapsed) {}
    public void onLeaveRoom(RoomStats stats) {}
    public void onLocalAudioStats(LocalAudioStats stats) {}
    public void onLocalAudioStatusChanged(int status, int errorReason) {}
    public void onLocalVideoStats(LocalVideoStats stats) {}
    public void onLocalVideoStatusChanged(int status, int error) {}
    public void onMediaRecordingStatus(int status) {}
    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {}
    public void onNetworkTypeChanged(int type) {}
    public void onParamsCallback(int type, String params) {}
    public void onPublishStreamToCDNStatus(String url, int errorCode) {}
    public void onRecvUserAppMsgData(byte[] data, String uid) {}
    public void onRemoteAudioArrived(String uid, String roomName, boolean arrived) {}
    public void onRemoteAudioPlay(String uid, int elapsed) {}
    public void onRemoteAudioStateChangedOfUid(String uid, int state, int reason, int elapsed) {}
    public void onRemoteAudioStatsOfUid(String uid, RemoteAudioStats stats) {}
    public void onRemoteVideoArrived(String uid, String roomName, boolean arrived) {}
    public void onRemoteVideoPlay(String uid, int width, int height, int elapsed) {}
    public void onRemoteVideoStateChangedOfUid(String uid, int state, int reason, int elapsed) {}
    public void onRemoteVideoStatsOfUid(String uid, RemoteVideoStats stats) {}
    public void onRoomStats(AthThunderNotification.RoomStats stats) {}
    public void onSdkAuthResult(int result) {}
    public void onSendAppMsgDataFailedStatus(int statusCode) {}
    public void onTokenRequested() {}
    public void onTokenWillExpire(byte[] token) {}
    public void onUserBanned(boolean banned) {}
    public void onVideoCaptureStatus(int status) {}
    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {}
}
