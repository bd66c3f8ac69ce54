/*
 * Adapts SDK callbacks from ThunderEventHandler to the AthThunderEventHandler given at
 * construction, forwarding each event to it on the same thread that delivered it. Plain values
 * such as ints, strings, booleans and byte arrays are passed on unchanged. SDK-specific data
 * objects (audio volume info, device stats, room stats and local or remote audio and video stats)
 * are first turned into their AthThunderEventHandler counterparts through
 * ThunderEventConverters.Companion. The single wrapped handler is the only state, and every
 * callback dereferences it, so it must be non-null before the SDK starts delivering events.
 */
package tv.athena.live.thunderimpl;

import app.thunder.compat.ThunderEventConverters;

import com.pelmezo.livesdk.ThunderEventHandler;
import com.pelmezo.livesdk.ThunderNotification;

import tv.athena.live.thunderapi.AthThunderEventHandler;

public class AthThunderEventHandlerAdapter extends ThunderEventHandler {
    /**
     * Target of every forwarded callback; assigned once in the constructor and never replaced
     * afterwards.
     */
    private AthThunderEventHandler handler;

    public AthThunderEventHandlerAdapter(AthThunderEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCameraOpenSuccess() {
        // The log line is written before forwarding, so it appears even if the wrapped handler
        // throws from its own onCameraOpenSuccess.
        ThunderLogWrapper.log("AthThunderEventHandlerImpl","====onCameraOpenSuccess");
        handler.onCameraOpenSuccess();
    }

    @Override
    public void onPlayVolumeIndication(ThunderEventHandler.AudioVolumeInfo[] audioVolumeInfos, int vad) {
        // A null array is forwarded as null rather than being turned into an empty array, so the
        // receiver sees exactly what the SDK sent.
        if (audioVolumeInfos == null) {
            handler.onPlayVolumeIndication(null, vad);
            return;
        }
        // The converted array has the same length as the input; an empty input yields a
        // zero-length array that is still forwarded.
        int volumeArraySize = audioVolumeInfos.length;
        AthThunderEventHandler.AudioVolumeInfo[] athAudioVolumeInfo =
            new AthThunderEventHandler.AudioVolumeInfo[volumeArraySize];
        // Each entry is converted at the same index, so order is kept: for three SDK entries,
        // index 0 maps to 0, 1 to 1 and 2 to 2, and the vad value is passed through untouched.
        for (int index = 0; index < audioVolumeInfos.length; index++) {
            ThunderEventHandler.AudioVolumeInfo originInfo = audioVolumeInfos[index];
            AthThunderEventHandler.AudioVolumeInfo info = ThunderEventConverters.Companion.convertAudioVolumeInfo(originInfo);
            athAudioVolumeInfo[index] = info;
        }
        handler.onPlayVolumeIndication(athAudioVolumeInfo, vad);
    }

    @Override
    public void onAudioCaptureStatus(int status) {
        handler.onAudioCaptureStatus(status);
    }

    @Override
    public void onAudioPlayData(byte[] data, long cpt, long pts, String uid, long duration) {
        handler.onAudioPlayData(data, cpt, pts, uid, duration);
    }

    @Override
    public void onAudioPlaySpectrumData(byte[] data) {
        handler.onAudioPlaySpectrumData(data);
    }

    @Override
    public void onAudioQuality(String uid, int quality, short delay, short lost) {
        handler.onAudioQuality(uid, quality, delay, lost);
    }

    @Override
    public void onAudioRecordState(int state, int reason) {
        handler.onAudioRecordState(state, reason);
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        handler.onAudioRouteChanged(routing);
    }

    @Override
    public void onBizAuthResult(boolean publish, int result) {
        handler.onBizAuthResult(publish, result);
    }

    @Override
    public void onBizAuthStreamResult(boolean publish, int streamType, int result) {
        handler.onBizAuthStreamResult(publish, streamType, result);
    }

    @Override
    public void onCaptureVolumeIndication(int totalVolume, int cpt, int micVolume) {
        handler.onCaptureVolumeIndication(totalVolume, cpt, micVolume);
    }

    @Override
    public void onConnectionInterrupted() {
        handler.onConnectionInterrupted();
    }

    @Override
    public void onConnectionLost() {
        handler.onConnectionLost();
    }

    @Override
    public void onConnectionStatus(int status) {
        handler.onConnectionStatus(status);
    }

    @Override
    public void onDeviceStats(ThunderEventHandler.DeviceStats deviceStats) {
        // Device stats are converted into the AthThunderEventHandler type before forwarding, so
        // the receiver never sees the SDK's own class.
        handler.onDeviceStats(ThunderEventConverters.Companion.convertDeviceStats(deviceStats));
    }

    @Override
    public void onEchoDetectResult(boolean detected) {
        handler.onEchoDetectResult(detected);
    }

    @Override
    public void onError(int error) {
        handler.onError(error);
    }

    @Override
    public void onFirstLocalAudioFrameSent(int elapsed) {
        handler.onFirstLocalAudioFrameSent(elapsed);
    }

    @Override
    public void onFirstLocalVideoFrameSent(int elapsed) {
        handler.onFirstLocalVideoFrameSent(elapsed);
    }

    @Override
    public void onHowlingDetectResult(boolean detected) {
        handler.onHowlingDetectResult(detected);
    }

    @Override
    public void onJoinRoomSuccess(String room, String uid, int elapsed) {
        handler.onJoinRoomSuccess(room, uid, elapsed);
    }

    /**
     * The SDK reports leave-room stats as ThunderEventHandler.RoomStats, so this uses
     * convertRoomStats, not convertRoomStats.
     */
    @Override
    public void onLeaveRoom(ThunderEventHandler.RoomStats stats) {
        // The converted stats object is built here and handed to the receiver; it is not cached by
        // the adapter.
        handler.onLeaveRoom(ThunderEventConverters.Companion.convertRoomStats(stats));
    }

    @Override
    public void onLocalAudioStats(ThunderEventHandler.LocalAudioStats localAudioStats) {
        // Local audio stats go through their own converter; the SDK object itself is not passed
        // on.
        handler.onLocalAudioStats(ThunderEventConverters.Companion.convertLocalAudioStats(localAudioStats));
    }

    @Override
    public void onLocalAudioStatusChanged(int status, int errorReason) {
        handler.onLocalAudioStatusChanged(status, errorReason);
    }

    @Override
    public void onLocalVideoStats(ThunderEventHandler.LocalVideoStats localVideoStats) {
        // Local video stats are converted the same way as local audio stats, each with its own
        // converter method.
        handler.onLocalVideoStats(ThunderEventConverters.Companion.convertLocalVideoStats(localVideoStats));
    }

    @Override
    public void onLocalVideoStatusChanged(int status, int error) {
        handler.onLocalVideoStatusChanged(status, error);
    }

    @Override
    public void onMediaRecordingStatus(int status) {
        handler.onMediaRecordingStatus(status);
    }

    @Override
    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
        handler.onNetworkQuality(uid, txQuality, rxQuality);
    }

    @Override
    public void onNetworkTypeChanged(int type) {
        handler.onNetworkTypeChanged(type);
    }

    @Override
    public void onParamsCallback(int type, String params) {
        handler.onParamsCallback(type, params);
    }

    @Override
    public void onPublishStreamToCDNStatus(String url, int errorCode) {
        handler.onPublishStreamToCDNStatus(url, errorCode);
    }

    @Override
    public void onRecvUserAppMsgData(byte[] data, String uid) {
        handler.onRecvUserAppMsgData(data, uid);
    }

    @Override
    public void onRemoteAudioArrived(String uid, String roomName, boolean arrived) {
        handler.onRemoteAudioArrived(uid, roomName, arrived);
    }

    @Override
    public void onRemoteAudioPlay(String uid, int elapsed) {
        handler.onRemoteAudioPlay(uid, elapsed);
    }

    @Override
    public void onRemoteAudioStateChangedOfUid(String uid, int state, int reason, int elapsed) {
        handler.onRemoteAudioStateChangedOfUid(uid, state, reason, elapsed);
    }

    @Override
    public void onRemoteAudioStatsOfUid(String uid, ThunderEventHandler.RemoteAudioStats remoteAudioStats) {
        // The uid is forwarded unchanged alongside the converted remote audio stats, so the
        // receiver can still tell which user they belong to.
        handler.onRemoteAudioStatsOfUid(uid, ThunderEventConverters.Companion.convertRemoteAudioStats(remoteAudioStats));
    }

    @Override
    public void onRemoteVideoArrived(String uid, String roomName, boolean arrived) {
        handler.onRemoteVideoArrived(uid, roomName, arrived);
    }

    @Override
    public void onRemoteVideoPlay(String uid, int width, int height, int elapsed) {
        handler.onRemoteVideoPlay(uid, width, height, elapsed);
    }

    @Override
    public void onRemoteVideoStateChangedOfUid(String uid, int state, int reason, int elapsed) {
        handler.onRemoteVideoStateChangedOfUid(uid, state, reason, elapsed);
    }

    @Override
    public void onRemoteVideoStatsOfUid(String uid, ThunderEventHandler.RemoteVideoStats remoteVideoStats) {
        // Same pattern as the remote audio stats: the uid passes through and only the stats object
        // is converted.
        handler.onRemoteVideoStatsOfUid(uid, ThunderEventConverters.Companion.convertRemoteVideoStats(remoteVideoStats));
    }

    @Override
    public void onRoomStats(ThunderNotification.RoomStats roomStats) {
        // These room stats arrive as ThunderNotification.RoomStats, a different SDK type from the
        // ThunderEventHandler.RoomStats seen in onLeaveRoom, so they need
        // convertNotificationRoomStats and not convertRoomStats.
        handler.onRoomStats(ThunderEventConverters.Companion.convertNotificationRoomStats(roomStats));
    }

    @Override
    public void onSdkAuthResult(int result) {
        handler.onSdkAuthResult(result);
    }

    @Override
    public void onSendAppMsgDataFailedStatus(int statusCode) {
        handler.onSendAppMsgDataFailedStatus(statusCode);
    }

    @Override
    public void onTokenRequested() {
        handler.onTokenRequested();
    }

    @Override
    public void onTokenWillExpire(byte[] token) {
        // The token bytes are passed on as the same array reference, so any change the receiver
        // makes to it is visible to whoever else holds that array.
        handler.onTokenWillExpire(token);
    }

    @Override
    public void onUserBanned(boolean banned) {
        handler.onUserBanned(banned);
    }

    @Override
    public void onVideoCaptureStatus(int status) {
        handler.onVideoCaptureStatus(status);
    }

    @Override
    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
        handler.onVideoSizeChanged(uid, width, height, rotation);
    }

}
