/*
 * Controls the anchor's microphone, loudspeaker, audio processing, playback capture and local
 * audio recording through a Thunder audio engine, and fans the engine's audio events out to
 * listeners. Most control methods pass the call to thunderEngine after a null check, and return
 * false, -1 or Integer.MIN_VALUE when no engine is present. The engine reference is replaced
 * whenever ThunderManager reports that its engine has been initialised. Two Thunder listeners feed
 * events in: the record listener is registered in the constructor, while the capture listener only
 * starts receiving after registerThunderEventListener is called. Capture, route, volume, PCM and
 * mic-status events go to the single micEventHandler first, then to every handler in
 * eventHandlers.
 */
package tv.athena.live.streamanagerchor;

import audio.AudioRecordState;

import android.media.projection.MediaProjection;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.live.log.Logger2;
import app.screenshot.AbsMicEventHandler;
import tv.athena.live.streamanagerchor.api.AudioRecordListener;
import tv.athena.live.streamanagerchor.bean.AudioMicCaptureDataInfo;
import tv.athena.live.streamanagerchor.bean.AudioState;
import tv.athena.live.streamanagerchor.bean.GroupState;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.thunder.AbscThunderEventListener;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.thunderapi.IAthThunderEngineApi;
import tv.athena.live.thunderapi.callback.AbsAthAudioFrameObserver;
import tv.athena.live.thunderapi.callback.IAthAudioEncodedFrameObserver;

public class AudioMicrophone implements IMicrophone {

    private static final String TAG = "Microphone";

    /**
     * 麦克风状态（开麦克风）
     */
    public static final int STATE_ACTIVE = 1;
    /**
     * 麦克风状态（关麦克风）
     */
    public static final int STATE_INACTIVE = 2;

    /**
     * Supplies the uid for capture error reports, and gates onAudioCaptureStatus forwarding: while
     * it is null, capture status reaches no handler.
     */
    private YLKLive liveClient;

    /**
     * Single-slot handler that is replaced, not added to, by either setMicEventHandler overload;
     * it is notified before the handlers in eventHandlers.
     */
    private MicEventHandler micEventHandler;
    private PublisherEventHandler publisherEventHandler;

    /**
     * May be null at construction; onInitThunderEngine later overwrites it with ThunderManager's
     * engine, so every engine call re-checks it for null.
     */
    private IAthThunderEngineApi thunderEngine;

    /**
     * A copy-on-write set ignores duplicate handlers. Each dispatch loop iterates a snapshot, so
     * adding or removing a handler during dispatch does not disturb the loop.
     */
    private final Set<AbsMicEventHandler> eventHandlers = new CopyOnWriteArraySet<>();

    private AudioRecordListener audioRecordListener;
    /**
     * One instance is reused for every PCM frame, so handlers receive the same object each time
     * and its fields are overwritten by the next frame; a handler must copy anything it keeps.
     */
    private AudioMicCaptureDataInfo captureDataInfo = new AudioMicCaptureDataInfo();

    /**
     * Registered in the constructor, so recording-state and engine-init events arrive without
     * calling registerThunderEventListener.
     */
    private AbscThunderEventListener recordThunderListener = new AbscThunderEventListener() {
        @Override
        public void onAudioRecordState(int state, int duration) {
            super.onAudioRecordState(state, duration);
            // The listener is read into a local once, so a concurrent setAudioRecordListener(null)
            // between the null check and the call cannot cause a NullPointerException.
            AudioRecordListener l = audioRecordListener;
            Logger2.info(TAG, "onAudioRecordState:" + state + ", duration:" + duration + ", l:" + l);
            if (l == null) return;
            // Engine state 0 maps to BEGIN, 1 to END, and 4 or 5 to ERROR; any other state is
            // logged but not forwarded.
            if (state == 0) {
                l.onAudioRecordState(AudioRecordState.BEGIN, duration);
            } else if (state == 1) {
                l.onAudioRecordState(AudioRecordState.END, duration);
            } else if (state == 4 || state == 5) {
                l.onAudioRecordState(AudioRecordState.ERROR, duration);
            }
        }

        @Override
        public void onInitThunderEngine() {
            super.onInitThunderEngine();

            Logger2.info(TAG, "onInitThunderEngine call");
            // Replaces whatever engine was passed to the constructor, including a null one, so
            // engine calls start working once ThunderManager has an engine.
            thunderEngine = ThunderManager.getInstance().getEngine();
        }
    };

    /**
     * Only receives events between registerThunderEventListener and
     * unRegisterThunderEventListener.
     */
    private AbscThunderEventListener captureThunderListener = new AbscThunderEventListener() {
        @Override
        public void onAudioCaptureStatus(int status) {
            super.onAudioCaptureStatus(status);

            // Only status 1 is reported to the publisher handler as a capture error, and only when
            // both publisherEventHandler and liveClient are set; every status is still forwarded
            // to the mic handlers below.
            if (status == 1
                    && publisherEventHandler != null && liveClient != null) {
                publisherEventHandler.onAudioCaptureErrorEvent(liveClient.getUid(), status);
            }

            // The live client is read into a local once; if it is null, neither micEventHandler
            // nor the set handlers hear the capture status.
            YLKLive client = liveClient;
            if (client != null) {
                if (micEventHandler != null) {
                    micEventHandler.onAudioCaptureStatus(status);
                }

                for (AbsMicEventHandler handler : eventHandlers) {
                    handler.onAudioCaptureStatus(status);
                }
            }
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            // The route callback exists only on AbsMicEventHandler, so a plain MicEventHandler in
            // the single slot does not receive route changes.
            if (micEventHandler instanceof AbsMicEventHandler) {
                ((AbsMicEventHandler)micEventHandler).onAudioRouteChanged(routing);
            }
            for (AbsMicEventHandler handler : eventHandlers) {
                handler.onAudioRouteChanged(routing);
            }
        }

        @Override
        public void onCaptureVolumeIndication(int volume, int vad, int track) {
            super.onCaptureVolumeIndication(volume, vad, track);

            if (micEventHandler != null) {
                micEventHandler.onCaptureVolumeIndication(volume, vad, track);
            }

            for (AbsMicEventHandler handler : eventHandlers) {
                handler.onCaptureVolumeIndication(volume, vad, track);
            }
        }
    };

    /**
     * Used only while the PCM callback is enabled through enableAudioCapturePcmDataCallback; it
     * copies each recorded frame out of the engine buffer and hands it to the mic handlers.
     */
    private final AbsAthAudioFrameObserver recordFrameObserver = new AbsAthAudioFrameObserver() {
        @Override
        public boolean onRecordAudioFrame(ByteBuffer byteBuffer, int bytesPerSample, int samplesPerChannel, int channelsPerFrame, int samplesPerSec, long frameReadPos) {
            //区间的byte数大小
            int byteAreaSize = samplesPerChannel * bytesPerSample * channelsPerFrame;
            try {
                //注意：单次回调的buffer size 可通过 setRecordingAudioFrameParameters 设置，也就是samplesPerChannel参数
                byte[] b = new byte[byteAreaSize];
                // If the buffer holds fewer than byteAreaSize bytes remaining, get throws
                // BufferUnderflowException; this is caught below.
                byteBuffer.get(b, 0, byteAreaSize);
                captureDataInfo.setData(b);
                captureDataInfo.setSampleRate(samplesPerSec);
                captureDataInfo.setChannel(channelsPerFrame);
                captureDataInfo.setDataSize(byteAreaSize);

                if (micEventHandler != null) {
                    micEventHandler.onAudioCaptureData(captureDataInfo);
                }

                for (AbsMicEventHandler handler : eventHandlers) {
                    handler.onAudioCaptureData(captureDataInfo);
                }
                return true;
            } catch (Throwable e) {
                Logger2.errorWithThrowable(TAG, "onRecordAudioFrame: exception:", e);
                // Any exception from copying or from a handler is logged, and the frame is
                // reported to the engine as not handled (false), without rethrowing.
                return false;
            }
        }
    };

    private IPublisher publisher;

    /**
     * A null engine is only logged, not rejected; methods then act as no-ops until
     * onInitThunderEngine supplies an engine.
     */
    public AudioMicrophone(IPublisher publisher, IAthThunderEngineApi engine, YLKLive liveClient) {
        if (engine == null) {
            Logger2.error(TAG, "Microphone: null engine");
        }
        ThunderManager.getInstance().registerThunderEventListener(recordThunderListener);
        this.publisher = publisher;
        thunderEngine = engine;
        this.liveClient = liveClient;
    }

    @Override
    public void addMicEventHandler(@Nullable AbsMicEventHandler eventHandler) {
        if (eventHandler == null) {
            AnchorLog.debug(TAG, "addMicEventHandler: handler is null");
            return;
        }
        // A handler already in the set is not added a second time, so it is still notified once
        // per event.
        eventHandlers.add(eventHandler);
        AnchorLog.info(TAG, "addMicEventHandler: " + eventHandler);
    }

    @Override
    public void enableAGC(boolean enable) {
        if (thunderEngine == null) {
            AnchorLog.info(TAG, "enableAGC null mThunderEngine");
            return;
        }
        AnchorLog.info(TAG, "enableAGC " + enable);
        thunderEngine.enableAGC(enable);
    }

    @Override
    public void enableAiDenoise(boolean enable) {
        AnchorLog.info(TAG, "enableAiDenoise " + enable);
        if (thunderEngine != null) {
            thunderEngine.enableAiDenoise(enable);
        } else {
            AnchorLog.info(TAG, "enableAiDenoise fail null mThunderEngine");
        }
    }

    @Override
    public void enableAudioCapturePcmDataCallback(boolean enable, int sampleRate, int channel) {
        AnchorLog.info(TAG, "enableAudioCapturePcmDataCallback " + enable);
        // With no engine, neither branch runs: the observer is not registered or removed, and the
        // frame parameters are not set.
        if (thunderEngine == null) return;

        if (enable) {
            ThunderManager.getInstance().observeAudioFrame(recordFrameObserver);
            // 时间：20ms
            float frame_duration = 0.02f;
            // The samples-per-callback value is 20 ms of audio, truncated to an int; for example,
            // a 48000 Hz sample rate gives (int)(0.02 * 48000) = 960 samples per channel for each
            // onRecordAudioFrame call.
            thunderEngine.setRecordingAudioFrameParameters(sampleRate, channel, 3, (int)(frame_duration * sampleRate));
        } else {
            ThunderManager.getInstance().unObserveAudioFrame(recordFrameObserver);
        }
    }

    @Override
    public int enableAudioPlaybackCapture(boolean enable) {
        if (thunderEngine != null) {
            return thunderEngine.enableAudioPlaybackCapture(enable);
        } else {
            // -1 signals that there is no engine; otherwise the engine's own return code is passed
            // through.
            return -1;
        }
    }

    @Override
    public void enableCaptureVolumeDisplay(int gap, int lowThreshold, int highThreshold, int loudThreshold) {
        if (thunderEngine != null) {
            thunderEngine.enableCaptureVolumeIndication(gap, lowThreshold, highThreshold, loudThreshold);
        }
    }

    @Override
    public void enableDenoise(boolean enable) {
        AnchorLog.info(TAG, "enableDenoise " + enable);
        if (thunderEngine != null) {
            thunderEngine.enableMicDenoise(enable);
        } else {
            AnchorLog.info(TAG, "enableDenoise fail null mThunderEngine");
        }
    }

    @Override
    public int enableLocalAudioCapture(boolean enable) {
        if (thunderEngine != null) {
            AnchorLog.info(TAG, "enableLocalAudioCapture enable = " + enable);
            return thunderEngine.enableLocalAudioCapture(enable);
        }

        // Integer.MIN_VALUE signals that there is no engine, which is a different sentinel from
        // the -1 used by enableAudioPlaybackCapture and the record methods.
        return Integer.MIN_VALUE;
    }

    @Override
    public int enableLocalAudioEncoder(boolean enable) {
        if (thunderEngine != null) {
            AnchorLog.info(TAG, "enableLocalAudioEncoder enable = " + enable);
            return thunderEngine.enableLocalAudioEncoder(enable);
        }
        return Integer.MIN_VALUE;
    }

    @Override
    public boolean enableLoudspeaker(boolean enable) {
        if (thunderEngine == null) {
            return false;
        }

        int value = thunderEngine.enableLoudspeaker(enable);

        AnchorLog.info(TAG, "enableLoudspeaker ( " + enable + " )  value = " + value);

        // An engine return code of 0 is treated as success; any other code gives false, as in
        // setLoudSpeakerVolume and setMicVolume.
        return value == 0 ? true : false;
    }

    @Override
    public MediaProjection getAudioPlaybackCaptureProjection() {
        if (thunderEngine != null) {
            return thunderEngine.getAudioPlaybackCaptureProjection();
        }
        return null;
    }

    @Override
    public boolean isAudioCaptureEnabled() {
        // With no engine, this reports that capture is disabled.
        return thunderEngine != null && thunderEngine.isAudioCaptureEnabled();
    }

    public void registerThunderEventListener() {
        AnchorLog.info(TAG, "registerThunderEventListener");
        // Starts delivery of capture status, audio route and capture volume events; until this is
        // called, those callbacks never reach the handlers.
        ThunderManager.getInstance().registerThunderEventListener(captureThunderListener);
    }

    public void setPublisherEventHandler(PublisherEventHandler publisherEventHandler) {
        Logger2.info(TAG, "setPublisherEventHandler:" + publisherEventHandler);
        this.publisherEventHandler = publisherEventHandler;
    }

    @Override
    public boolean isLoudspeakerEnabled() {
        if (thunderEngine != null) {
            return thunderEngine.isLoudspeakerEnabled();
        }
        return false;
    }

    @Override
    public boolean isMicDenoise() {
        if (thunderEngine == null) {
            return false;
        }

        boolean enable = thunderEngine.isMicDenoiseEnabled();
        AnchorLog.info(TAG, "isMicDenoise() " + enable);

        return enable;
    }

    @Override
    public boolean isSDKSupportAudioPlaybackCapture() {
        if (thunderEngine != null) {
            return thunderEngine.isSDKSupportAudioPlaybackCapture();
        }
        return false;
    }

    public void unRegisterThunderEventListener() {
        AnchorLog.info(TAG, "unRegisterThunderEventListener");
        ThunderManager.getInstance().unregisterThunderEventListener(captureThunderListener);
    }

    @Override
    public void queryMicStatus() {
        // Any publisher audio state other than Idle counts as an open mic, which is reported as
        // STATE_ACTIVE (1); Idle is reported as STATE_INACTIVE (2).
        boolean opened = (publisher.getAudioState() != AudioState.Idle);

        if (micEventHandler != null) {
            AnchorLog.info(TAG, "queryMicStatus flag = " + opened);
            micEventHandler.onMicStatus(opened ? AudioMicrophone.STATE_ACTIVE : AudioMicrophone.STATE_INACTIVE);
        }

        for (AbsMicEventHandler handler : eventHandlers) {
            handler.onMicStatus(opened ? AudioMicrophone.STATE_ACTIVE : AudioMicrophone.STATE_INACTIVE);
        }
    }

    @Override
    public int registerAudioEncodedFrameObserver(IAthAudioEncodedFrameObserver observer) {
        if (thunderEngine != null) {
            return thunderEngine.registerAudioEncodedFrameObserver(observer);
        }
        return Integer.MIN_VALUE;
    }

    @Override
    public void removeMicEventHandler(@Nullable AbsMicEventHandler eventHandler) {
        if (eventHandler == null) {
            AnchorLog.debug(TAG, "removeMicEventHandler: handler is null");
            return;
        }
        // Removing a handler that was never added has no effect; the removal is logged either way.
        eventHandlers.remove(eventHandler);
        AnchorLog.info(TAG, "removeMicEventHandler: " + eventHandler);
    }

    @Override
    public int setAudioConfig(int audioProfile, int audioScenario, int audioQuality) {
       if (thunderEngine != null) {
           return thunderEngine.setAudioConfig(audioProfile, audioScenario, audioQuality);
       }
        return Integer.MIN_VALUE;
    }

    @Override
    public void setAudioPlaybackCaptureMode(int mode) {
        if (thunderEngine != null) {
            thunderEngine.setAudioPlaybackCaptureMode(mode);
        }
    }

    @Override
    public void setAudioPlaybackCaptureProjection(MediaProjection projection) {
        if (thunderEngine != null) {
            thunderEngine.setAudioPlaybackCaptureProjection(projection);
        }
    }

    @Override
    public void setAudioPlaybackCaptureUid(int[] uids) {
        if (thunderEngine != null) {
            thunderEngine.setAudioPlaybackCaptureUid(uids);
        }
    }

    @Override
    public void setAudioPlaybackCaptureVolume(int volume) {
        if (thunderEngine != null) {
            thunderEngine.setAudioPlaybackCaptureVolume(volume);
        }
    }

    @Override
    public void setAudioRecordListener(@org.jetbrains.annotations.Nullable AudioRecordListener listener) {
        Logger2.info(TAG, "setAudioRecordListener:" + listener + ", last:" + audioRecordListener);
        // Only takes effect for states reported after this call; passing null stops
        // recording-state forwarding.
        audioRecordListener = listener;
    }

    @Override
    public void setEnableInEarMonitor(boolean enable) {
        if (thunderEngine != null) {
            StreamLogUtil.log("setEnableInEarMonitor:", enable, TAG);
            thunderEngine.setEnableInEarMonitor(enable);
        } else {
            Logger2.error(TAG, "setEnableInEarMonitor error null mThunderEngine");
        }
    }

    @Override
    public boolean setLoudSpeakerVolume(int volume) {
        if (thunderEngine == null) {
            return false;
        }

        int value = thunderEngine.setLoudSpeakerVolume(volume);

        AnchorLog.info(TAG, "setLoudSpeakerVolume ( " + volume + " )  value = " + value);

        // Returns true only when the engine returns 0.
        return value == 0 ? true : false;
    }

    @Override
    public void setMicEventHandler(MicEventHandler eventHandler) {
        AnchorLog.info(TAG, "setMicEventHandler");
        this.micEventHandler = eventHandler;
    }

    @Override
    public boolean setMicVolume(int volume) {
        if (thunderEngine == null) {
            return false;
        }

        int value = thunderEngine.setMicVolume(volume);

        AnchorLog.info(TAG, "setMicVolume ( " + volume + " )  value = " + value);

        // Returns true only when the engine returns 0.
        return value == 0 ? true : false;
    }

    @Override
    public int startAudioRecord(@org.jetbrains.annotations.Nullable audio.AudioRecordConfig config) {
        if (config == null) {
            Logger2.error(TAG, "startAudioRecord ignore null config");
            return -1;
        }

        // The capture and encoder states read here are only logged; they are not restored
        // afterwards.
        if (thunderEngine != null) {
            boolean captureEnable = thunderEngine.isAudioCaptureEnabled();
            boolean encodeEnable = thunderEngine.isAudioEncoderEnabled();
            Logger2.info(TAG, "startAudioRecord:" + config + ", capture enable:" + captureEnable + ", encode enable:" + encodeEnable);

            // Capture and encoding are switched on before recording starts, and their return codes
            // are not checked; only startAudioRecord's result is returned.
            thunderEngine.enableLocalAudioCapture(true);
            thunderEngine.enableLocalAudioEncoder(true);
            return thunderEngine.startAudioRecord(config.getFileName(), config.getFileType(), config.getQuality(), config.getRecordMode());
        } else {
            Logger2.error(TAG, "startAudioRecord ignore null mThunderEngine");
            return -1;
        }
    }

    @Override
    public int stopAudioRecord() {
        if (thunderEngine != null) {
            boolean captureEnable = thunderEngine.isAudioCaptureEnabled();
            boolean encodeEnable = thunderEngine.isAudioEncoderEnabled();
            // The publisher's audio and group states are read for the log only and do not affect
            // what happens next.
            AudioState audioState = publisher.getAudioState();
            GroupState groupState = publisher.getGroupState();
            Logger2.info(TAG, "stopAudioRecord capture enable:" + captureEnable + ", encode enable:" + encodeEnable + ", audioState:" + audioState + ", groupState:" + groupState);

            // Local capture and encoding are turned off unconditionally before recording stops.
            thunderEngine.enableLocalAudioCapture(false);
            thunderEngine.enableLocalAudioEncoder(false);
            return thunderEngine.stopAudioRecord();
        } else {
            Logger2.error(TAG, "stopAudioRecord ignore null mThunderEngine");
            return -1;
        }
    }

    @Override
    public void setVolume(int state) {
        AnchorLog.info(TAG, "changeMicState " + state);
        if (micEventHandler != null) {
            micEventHandler.onMicStatus(state);
        }
        for (AbsMicEventHandler handler : eventHandlers) {
            handler.onMicStatus(state);
        }
    }

    @Override
    public void setMicEventHandler(AbsMicEventHandler eventHandler) {
        AnchorLog.info(TAG, "setMicEventHandler: " + eventHandler);
        // Takes the same single slot as the MicEventHandler overload; passing an
        // AbsMicEventHandler here also lets it receive route changes.
        this.micEventHandler = eventHandler;
    }
}
