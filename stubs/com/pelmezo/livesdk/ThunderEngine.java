/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk;

import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import com.pelmezo.livesdk.audio.AudioFrameObserver;
import com.pelmezo.livesdk.audio.IAudioEncodedFrameObserver;
import com.pelmezo.livesdk.video.IVideoEncodedFrameObserver;
import com.pelmezo.livesdk.video.ThunderVideoCaptureObserver;
import com.pelmezo.livesdk.video.VideoTextureFrameObserver;
import com.pelmezo.livesdk.video.e_2;

/**
 * The engine. The stand-in keeps the settings it is given and answers the getters from them; joining and
 * leaving a room, and the start of sending local audio or video in a room (its first frame sent), report
 * back to the handler on the engine's looper, as the engine does; no audio or video is captured, sent or
 * received; a recording makes its (empty) output file and reports its start and stop.
 */
public class ThunderEngine {
    private static ThunderEngine current;
    private static String appId;
    private static IThunderLogCallback logCallback;
    private static String logFilePath;

    private final ThunderEngineConfig config;
    private final Handler handler;
    private String room;
    private String uid;
    private boolean audioCapture;
    private boolean audioEncoder;
    private boolean audioPublisher;
    private boolean audioSending;
    private boolean videoSending;
    private boolean videoCapture;
    private boolean frontCamera = true;
    private boolean loudspeaker;
    private boolean micDenoise;
    private boolean focusLocked;
    private int videoCaptureOrientation;
    private float zoomFactor = 1f;
    private float exposure;
    private MediaProjection playbackProjection;
    private ThunderVideoEncoderConfiguration encoderConfig;
    private String recording;

    private ThunderEngine(ThunderEngineConfig config, Looper looper) {
        this.config = config;
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public static ThunderEngine createEngine(ThunderEngineConfig config) {
        return createWithLoop(config, null);
    }

    public static ThunderEngine createWithLoop(ThunderEngineConfig config, Looper looper) {
        current = new ThunderEngine(config, looper);
        appId = config.appId;
        return current;
    }

    public static void destroyEngine() {
        current = null;
        appId = null;
    }

    public static ThunderEngine getCurrentEngine() {
        return current;
    }

    public static long getAppId() {
        try {
            return appId == null ? 0 : Long.parseLong(appId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static int setLogCallback(IThunderLogCallback callback) {
        logCallback = callback;
        return 0;
    }

    public static int setLogFilePath(String path) {
        logFilePath = path;
        return 0;
    }

    private void post(Runnable r) {
        handler.post(r);
    }

    public int joinRoom(byte[] token, final String roomName, final String uid) {
        this.room = roomName;
        this.uid = uid;
        final ThunderEventHandler h = config.handler;
        if (h != null) {
            post(() -> h.onJoinRoomSuccess(roomName, uid, 0));
        }
        return 0;
    }

    public int leaveRoom() {
        room = null;
        audioSending = false;
        videoSending = false;
        final ThunderEventHandler h = config.handler;
        if (h != null) {
            post(() -> h.onLeaveRoom(new ThunderEventHandler.RoomStats()));
        }
        return 0;
    }

    public int updateToken(byte[] token) { return 0; }
    public int addSubscribe(String uid, String cnameAndRtpuri) { return 0; }
    public int removeSubscribe(String uid, String cnameAndRtpuri) { return 0; }
    public Bitmap captureLocalScreenShot() { return null; }
    public Bitmap captureRemoteScreenShot(String uid) { return null; }
    public ThunderAudioFilePlayer createAudioFilePlayer() { return new ThunderAudioFilePlayer(); }
    public int setAudioSourceType(int type) { return 0; }

    public int enableAGC(boolean enable) { return 0; }
    public int enableAIDenoise(boolean enable) { return 0; }
    public int enableAIVAD(boolean enable) { return 0; }
    public int enableAudioPlaybackCapture(boolean enable) { return 0; }
    public int enableCaptureVolumeIndication(int enable, int interval, int smooth, int reportVad) { return 0; }
    public int enableLocalAudioCapture(boolean enable) { audioCapture = enable; return 0; }
    public int enableLocalAudioEncoder(boolean enable) { audioEncoder = enable; return 0; }
    public int enableLocalAudioPublisher(boolean enable) { audioPublisher = enable; return 0; }
    public int enableLocalVideoCapture(boolean enable) { videoCapture = enable; return 0; }
    public int enableLocalVideoEncoder(boolean enable) { return 0; }
    public int enableLoudspeaker(boolean enable) { loudspeaker = enable; return 0; }
    public int enableMicDenoise(boolean enable) { micDenoise = enable; return 0; }

    public MediaProjection getAudioPlaybackCaptureProjection() { return playbackProjection; }
    public float getCameraExposureCompensation() { return exposure; }
    public float getCameraMaxZoomFactor() { return 1f; }
    public int getVideoCaptureOrientation() { return videoCaptureOrientation; }

    /**
     * The encoder settings the engine uses for a publish mode: the stand-in's own ladder by the mode's
     * level (its last two digits), software H.264 throughout.
     */
    public ThunderVideoEncodeParam getVideoEncoderParam(ThunderVideoEncoderConfiguration configuration) {
        int[][] ladder = {{368, 640, 15, 600}, {544, 960, 15, 1300}, {720, 1280, 24, 2000}, {1080, 1920, 30, 3500}};
        int level = configuration == null ? 1 : Math.max(0, Math.min(ladder.length - 1, configuration.publishMode % 100));
        ThunderVideoEncodeParam param = new ThunderVideoEncodeParam();
        param.width = ladder[level][0];
        param.height = ladder[level][1];
        param.frameRate = ladder[level][2];
        param.codeRate = ladder[level][3];
        param.codecType = 2;
        param.encodedType = 2;
        return param;
    }

    public boolean isAudioCaptureEnabled() { return audioCapture; }
    public boolean isAudioEncoderEnabled() { return audioEncoder; }
    public boolean isAudioPublisherEnabled() { return audioPublisher; }
    public boolean isCameraFocusAndExposureModeLocked() { return focusLocked; }
    public boolean isCameraFocusSupported() { return false; }
    public boolean isCameraOpen() { return videoCapture; }
    public boolean isCameraZoomSupported() { return false; }
    public boolean isFrontCamera() { return frontCamera; }
    public boolean isLoudspeakerEnabled() { return loudspeaker; }
    public boolean isMicDenoiseEnabled() { return micDenoise; }
    public boolean isSDKSupportAudioPlaybackCapture() { return false; }

    public int pauseLocalVideoCapture(boolean pause) { return 0; }
    public int pushCustomAudioFrame(byte[] buf, long timestampMs) { return 0; }
    public int pushCustomAudioFrame(int trackNum, byte[] buf, int sampleRate, int channels, long duration) { return 0; }

    public int registerAudioEncodedFrameObserver(IAudioEncodedFrameObserver observer) { return 0; }
    public int registerAudioFrameObserver(AudioFrameObserver observer) { return 0; }
    public int registerVideoCaptureFrameObserver(ThunderVideoCaptureObserver observer) { return 0; }
    public int registerVideoCaptureTextureFrameObserver(VideoTextureFrameObserver observer) { return 0; }
    public int registerVideoDecodeFrameObserver(String uid, e_2 observer) { return 0; }
    public int registerVideoEncodedFrameObserver(IVideoEncodedFrameObserver observer) { return 0; }

    public int sendMediaExtraInfo(ByteBuffer data, int length) { return 0; }
    public int sendUserAppMsgData(byte[] data) { return 0; }
    public int setArea(int area) { return 0; }
    public int setAudioConfig(int profile, int scenario, int channels) { return 0; }
    public void setAudioPlaybackCaptureMode(int mode) { }
    public void setAudioPlaybackCaptureProjection(MediaProjection projection) { playbackProjection = projection; }
    public void setAudioPlaybackCaptureUid(int[] uids) { }
    public void setAudioPlaybackCaptureVolume(int volume) { }
    public int setAudioVolumeIndication(int interval, int smooth, int reportVad, int localMainReport) { return 0; }
    public int setCameraExposureCompensation(float value) { exposure = value; return 0; }
    public int setCameraFocusAndExposureModeLocked(boolean locked) { focusLocked = locked; return 0; }
    public int setCameraFocusPositionInPreview(float x, float y) { return 0; }
    public int setCameraTorchOn(boolean on) { return 0; }
    public float setCameraZoomFactor(float factor) { zoomFactor = factor; return zoomFactor; }
    public int setCaptureReplaceImage(Bitmap bitmap) { return 0; }
    public int setCaptureReplaceVideo(d_2 config) { return 0; }
    public int setCustomAudioSource(boolean enable, int sampleRate, int channels) { return 0; }
    public int setCustomVideoSource(ThunderCustomVideoSource source) { return 0; }
    public int setEnableEqualizer(boolean enable) { return 0; }
    public void setEnableInEarMonitor(boolean enable) { }
    public int setEnableLimiter(boolean enable) { return 0; }
    public int setEnableReverb(boolean enable) { return 0; }
    public int setEqGains(int[] gains) { return 0; }
    public int setLimiterParam(ThunderRtcConstant.LimterParam param) { return 0; }
    public int setLocalCanvasScaleMode(int mode) { return 0; }
    public int setLocalVideoCanvas(ThunderVideoCanvas canvas) { return 0; }
    public int setLocalVideoMirrorMode(int mode) { return 0; }
    public int setLoudSpeakerVolume(int volume) { return 0; }
    public int setMediaExtraInfoCallback(IThunderMediaExtraInfoCallback callback) { return 0; }
    public int setMediaMode(int mode) { return 0; }
    public int setMicVolume(int volume) { return 0; }
    public int setMixedAudioFrameParameters(int sampleRate, int channel, int state) { return 0; }
    public int setMultiVideoViewLayout(ThunderMultiVideoViewParam param) { return 0; }
    public int setParameters(String parameters) { return 0; }
    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) { return 0; }
    public int setRemoteAudioStreamsVolume(String uid, int volume) { return 0; }
    public int setRemoteCanvasMode(String uid, int mode, int seat) { return 0; }
    public int setRemoteVideoCanvas(ThunderVideoCanvas canvas) { return 0; }
    public int setReverbExParameter(ThunderRtcConstant.ReverbExParameter param) { return 0; }
    public int setRoomMode(int mode) { return 0; }
    public void setSceneId(long sceneId) { config.sceneId = sceneId; }
    public void setSoundEffect(int mode) { }
    public int setUse64bitUid(boolean use64bit) { return 0; }
    public int setVideoCaptureOrientation(int orientation) { videoCaptureOrientation = orientation; return 0; }
    public int setVideoEncoderConfig(ThunderVideoEncoderConfiguration configuration) { encoderConfig = configuration; return 0; }
    public int setVideoEncoderParameters(ThunderVideoEncoderParam param, ArrayList<ThunderRtcVideoTransParam> trans) { return 0; }
    public int setVideoWatermark(ThunderBoltImage image) { return 0; }
    public void setVoiceChanger(int mode) { }
    public int startAudioRecord(String path, int sampleRate, int mode, int quality) { return 0; }
    public int startInputDeviceTest() { return 0; }
    public int startLocalVideoPreview() { videoCapture = true; return 0; }
    /** Recording makes its output file at the given path (no media is written into it) and reports its start. */
    public int startMediaRecording(g_2 config) {
        if (config == null || config.a == null) return -1;
        try {
            java.io.File out = new java.io.File(config.a);
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            out.createNewFile();
        } catch (java.io.IOException e) {
            return -1;
        }
        recording = config.a;
        postRecordingStatus(0);
        return 0;
    }
    public int stopAllRemoteAudioStreams(boolean mute) { return 0; }
    public int stopAllRemoteVideoStreams(boolean mute) { return 0; }
    public int stopAudioRecord() { return 0; }
    public int stopInputDeviceTest() { return 0; }
    public int stopLocalAudioStream(boolean mute) {
        final ThunderEventHandler h = config.handler;
        if (!mute && !audioSending && room != null && h != null) {
            post(() -> h.onFirstLocalAudioFrameSent(0));
        }
        audioSending = !mute && room != null;
        return 0;
    }
    public int stopLocalVideoPreview() { return 0; }
    public int stopLocalVideoStream(boolean mute) {
        final ThunderEventHandler h = config.handler;
        if (!mute && !videoSending && room != null && h != null) {
            post(() -> h.onFirstLocalVideoFrameSent(0));
        }
        videoSending = !mute && room != null;
        return 0;
    }
    public int stopMediaRecording() {
        if (recording == null) return -1;
        recording = null;
        postRecordingStatus(1);
        return 0;
    }
    /** Tells the handler the recording's status (0 started, 1 stopped), as the engine's muxer does. */
    private void postRecordingStatus(final int status) {
        final ThunderEventHandler h = config.handler;
        if (h != null) post(() -> h.onMediaRecordingStatus(status));
    }
    public int stopRemoteAudioStream(String uid, boolean mute) { return 0; }
    public int stopRemoteVideoStream(String uid, boolean mute) { return 0; }
    public int switchFrontCamera(boolean front) { frontCamera = front; return 0; }
}
