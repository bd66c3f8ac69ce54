/*
 * Puts the app's own engine interface in front of one underlying ThunderEngine. Each call converts
 * the app's parameter and callback types into the engine's types and forwards the call. A
 * createEngine overload or useOthersThunderEngine must run first to fill mThunderEngine. Until
 * then, and after destroyEngine, most methods return a sentinel (-1, false or null) or do nothing
 * instead of calling through; the log, version and app-id calls go to static engine methods and
 * skip that check. Preview state is tracked locally and broadcast to preview listeners. One static
 * PlayerFactoryManager, shared by every instance, maps view types to player-view factories.
 */
package tv.athena.live.thunderimpl;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.livesdk.ScreenRecordSource;
import com.pelmezo.livesdk.ThunderBoltImage;
import com.pelmezo.livesdk.ThunderEngine;
import com.pelmezo.livesdk.ThunderEngineConfig;
import com.pelmezo.livesdk.ThunderEventHandler;
import com.pelmezo.livesdk.ThunderRtcConstant;
import com.pelmezo.livesdk.ThunderRtcVideoTransParam;
import com.pelmezo.livesdk.ThunderVideoEncodeParam;
import com.pelmezo.livesdk.ThunderVideoEncoderConfiguration;
import com.pelmezo.livesdk.ThunderVideoEncoderParam;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.thunder.adapter.AudioEncodedFrameAdapter;
import app.thunder.adapter.AudioFrameAdapter;
import app.thunder.adapter.CustomVideoSourceAdapter;
import app.thunder.adapter.MediaExtraInfoAdapter;
import app.thunder.adapter.ThunderLogAdapter;
import app.thunder.adapter.VideoCaptureObserverImpl;
import app.thunder.adapter.VideoDecodeAdapter;
import app.thunder.adapter.VideoEncodedFrameAdapter;
import app.thunder.adapter.VideoTextureFrameAdapter;
import app.thunder.compat.ThunderTypeConverters;
import player.view.CachedPlayerViewFactory;
import player.view.MultiPlayerViewFactory;
import player.view.PreviewViewFactory;

import tv.athena.annotation.ServiceRegister;
import tv.athena.live.thunderapi.AthThunderEventHandler;
import tv.athena.live.thunderapi.AthThunderRtcConstant;
import tv.athena.live.thunderapi.IAthAudioFilePlayer;
import tv.athena.live.thunderapi.IAthThunderEngineApi;
import tv.athena.live.thunderapi.callback.AbsAthThunderPreviewListener;
import tv.athena.live.thunderapi.callback.IAthAudioEncodedFrameObserver;
import tv.athena.live.thunderapi.callback.IAthAudioFrameObserver;
import tv.athena.live.thunderapi.callback.IAthGPUProcess;
import tv.athena.live.thunderapi.callback.IAthIVideoDecodeObserver;
import tv.athena.live.thunderapi.callback.IAthThunderCustomVideoSource;
import tv.athena.live.thunderapi.callback.IAthThunderLogCallback;
import tv.athena.live.thunderapi.callback.IAthThunderMediaExtraInfoCallback;
import tv.athena.live.thunderapi.callback.IAthVideoCaptureObserver;
import tv.athena.live.thunderapi.callback.IAthVideoEncodedFrameObserver;
import tv.athena.live.thunderapi.entity.AthScreenCaptureSource;
import tv.athena.live.thunderapi.entity.AthThunderBoltImage;
import tv.athena.live.thunderapi.entity.AthThunderCaptureReplaceVideoConfig;
import tv.athena.live.thunderapi.entity.AthThunderMediaRecordingConfig;
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewParam;
import tv.athena.live.thunderapi.entity.AthThunderRtcVideoTransParam;
import tv.athena.live.thunderapi.entity.AthThunderVideoCanvas;
import tv.athena.live.thunderapi.entity.AthThunderVideoEncodeParam;
import tv.athena.live.thunderapi.entity.AthThunderVideoEncoderConfiguration;
import tv.athena.live.thunderapi.entity.AthThunderVideoEncoderParam;
import tv.athena.live.thunderapi.factory.PlayerFactoryManager;
import tv.athena.live.thunderapi.factory.ViewType;

/**
 * Thunder 的引擎实现
 */
@ServiceRegister(serviceInterface = IAthThunderEngineApi.class)
@Keep
public class AthThunderEngineImpl implements IAthThunderEngineApi {

    /**
     * Log tag passed to ThunderLogWrapper by the registration and error paths below.
     */
    private final static String TAG = "AthThunderEngineImpl";

    /**
     * Created and filled once, when the class loads, so every instance returns the same manager
     * from getPlayerFactoryManager.
     */
    private static final PlayerFactoryManager PLAYER_FACTORY_MANAGER = new PlayerFactoryManager();

    static {
        // Registers one factory per view type: MULTI, WATCH and PREVIEW each get their own factory
        // instance.
        PLAYER_FACTORY_MANAGER.add(ViewType.MULTI, new MultiPlayerViewFactory());
        PLAYER_FACTORY_MANAGER.add(ViewType.WATCH, new CachedPlayerViewFactory());
        PLAYER_FACTORY_MANAGER.add(ViewType.PREVIEW, new PreviewViewFactory());
    }

    /**
     * Thunder 的引擎
     */
    private ThunderEngine mThunderEngine;
    /**
     * EngineHandler
     */
    private ThunderEventHandler mThunderEventHandler;

    /**
     * True only when startVideoPreview saw both enableLocalVideoCapture(true) and
     * startLocalVideoPreview return 0. It is cleared by stopVideoPreview, by a failed preview
     * start and by destroyEngine. addPreviewListener reads it to replay a running preview.
     */
    private boolean mHasStartPreview;

    /**
     * Preview listeners in insertion order. addPreviewListener keeps out nulls and duplicates (by
     * equals), and destroyEngine empties the list. The initial capacity of 1 only sizes the
     * backing array.
     */
    private final ArrayList<AbsAthThunderPreviewListener> mPreviewListeners = new ArrayList<>(1);

    /**
     * Index-based reverse loop, so a listener that removes itself from inside its callback does
     * not shift the indices still to be visited, and no ConcurrentModificationException can come
     * from an iterator.
     */
    private void notifyStartPreview(boolean isStart) {
        for (int i = mPreviewListeners.size() - 1; i >= 0; i--) {
            if (isStart) {
                mPreviewListeners.get(i).onStartPreview();
            } else {
                mPreviewListeners.get(i).onStopPreview();
            }
        }
    }

    @Override
    public void addPreviewListener(AbsAthThunderPreviewListener listener) {
        // Null listeners and listeners already in the list (by equals) are ignored, so the same
        // listener is never called twice per event.
        if (listener != null && !mPreviewListeners.contains(listener)) {
            mPreviewListeners.add(listener);
            // A listener added while preview is already running gets onStartPreview right away. It
            // would otherwise miss the start event, because notifyStartPreview only reaches
            // listeners present at that moment. Nothing is replayed when preview is stopped.
            if (mHasStartPreview) {
                listener.onStartPreview();
            }
        }
    }

    @Override
    public int addSubscribe(String uid, String cnameAndRtpuri) {
        // Every engine-backed method follows this guard: with no engine (before creation or after
        // destroyEngine) it returns -1 rather than throwing, and callers treat -1 as failure.
        if (null != mThunderEngine) {
            return mThunderEngine.addSubscribe(uid, cnameAndRtpuri);
        } else {
            return -1;
        }
    }

    @Override
    public Bitmap captureLocalScreenShot() {
        if (null != mThunderEngine) {
            return mThunderEngine.captureLocalScreenShot();
        } else {
            return null;
        }
    }

    @Override
    public Bitmap captureRemoteScreenShot(String uid) {
        if (null != mThunderEngine) {
            return mThunderEngine.captureRemoteScreenShot(uid);
        } else {
            return null;
        }
    }

    @Override
    public IAthThunderEngineApi createEngine(Context context, String appId, long sceneId, int areaType, Looper looper, AthThunderEventHandler handler) {
        // A null handler leaves mThunderEventHandler as it was, so a handler wrapped by an earlier
        // createEngine call is handed to the new engine config; destroyEngine is what clears it.
        if (null != handler) {
            mThunderEventHandler = new AthThunderEventHandlerAdapter(handler);
        }
        ThunderEngineConfig thunderEngineConfig = new ThunderEngineConfig();
        thunderEngineConfig.context = context;
        thunderEngineConfig.appId = appId;
        thunderEngineConfig.sceneId = sceneId;
        thunderEngineConfig.areaType = areaType;
        // All three createEngine overloads fix serverDomain at 0; callers cannot choose it.
        thunderEngineConfig.serverDomain = 0;
        thunderEngineConfig.handler = mThunderEventHandler;
        // Only this overload uses createWithLoop with the caller's Looper; the other two build the
        // engine through createEngine without one.
        mThunderEngine = ThunderEngine.createWithLoop(thunderEngineConfig, looper);
        return this;
    }

    @Override
    public IAthThunderEngineApi createEngine(Context context, String appId, long sceneId, int areaType, AthThunderEventHandler handler) {
        if (null != handler) {
            mThunderEventHandler = new AthThunderEventHandlerAdapter(handler);
        }
        ThunderEngineConfig thunderEngineConfig = new ThunderEngineConfig();
        thunderEngineConfig.context = context;
        thunderEngineConfig.appId = appId;
        thunderEngineConfig.sceneId = sceneId;
        thunderEngineConfig.areaType = areaType;
        thunderEngineConfig.serverDomain = 0;
        thunderEngineConfig.handler = mThunderEventHandler;
        // Same config as the Looper overload, minus the Looper. mThunderEngine is replaced by
        // whatever createEngine returns.
        mThunderEngine = ThunderEngine.createEngine(thunderEngineConfig);
        return this;
    }

    @Override
    public IAthThunderEngineApi createEngine(Context context, String appId, long sceneId, int areaType, int switchAppIdAction, AthThunderEventHandler handler) {
        if (null != handler) {
            mThunderEventHandler = new AthThunderEventHandlerAdapter(handler);
        }
        ThunderEngineConfig thunderEngineConfig = new ThunderEngineConfig();
        thunderEngineConfig.context = context;
        thunderEngineConfig.appId = appId;
        thunderEngineConfig.sceneId = sceneId;
        thunderEngineConfig.areaType = areaType;
        thunderEngineConfig.serverDomain = 0;
        thunderEngineConfig.handler = mThunderEventHandler;
        // switchAppIdAction is set only in this overload; the other two leave the config's default
        // value.
        thunderEngineConfig.switchAppIdAction = switchAppIdAction;
        mThunderEngine = ThunderEngine.createEngine(thunderEngineConfig);
        return this;
    }

    @Override
    public synchronized void destroyEngine() {
        mThunderEventHandler = null;
        mThunderEngine = null;
        mPreviewListeners.clear();
        mHasStartPreview = false;
        ThunderEngine.destroyEngine();
    }

    @Override
    public int enableAGC(boolean enable) {
        if (null != mThunderEngine) {
            return mThunderEngine.enableAGC(enable);
        } else {
            return -1;
        }
    }

    @Override
    public int enableAiDenoise(boolean enabled) {
        // Forwards to the engine method spelled enableAIDenoise; the interface name differs only
        // in case.
        if (null != mThunderEngine) {
            return mThunderEngine.enableAIDenoise(enabled);
        } else {
            return -1;
        }
    }

    @Override
    public int enableAudioPlaybackCapture(boolean enable) {
        if (null != mThunderEngine) {
            return mThunderEngine.enableAudioPlaybackCapture(enable);
        } else {
            return -1;
        }
    }

    @Override
    public int enableCaptureVolumeIndication(int enable, int interval, int smooth, int report_vad) {
        if (null != mThunderEngine) {
            // All four ints go through unchanged; their meanings and valid ranges are decided by
            // the engine.
            return mThunderEngine.enableCaptureVolumeIndication(enable, interval, smooth, report_vad);
        } else {
            return -1;
        }
    }

    @Override
    public int enableLocalAudioCapture(boolean enable) {
        if (null != mThunderEngine) {
            return mThunderEngine.enableLocalAudioCapture(enable);
        } else {
            return -1;
        }
    }

    @Override
    public int enableLocalAudioEncoder(boolean enable) {
        if (null != mThunderEngine) {
            return mThunderEngine.enableLocalAudioEncoder(enable);
        } else {
            return -1;
        }
    }

    @Override
    public int enableLocalAudioPublisher(boolean enable) {
        if (null != mThunderEngine) {
            return mThunderEngine.enableLocalAudioPublisher(enable);
        } else {
            return -1;
        }
    }

    @Override
    public int enableLocalVideoCapture(boolean enabled) {
        if (null != mThunderEngine) {
            return mThunderEngine.enableLocalVideoCapture(enabled);
        } else {
            return -1;
        }
    }

    @Override
    public int enableLocalVideoEncoder(boolean enable) {
        if (null != mThunderEngine) {
            return mThunderEngine.enableLocalVideoEncoder(enable);
        } else {
            return -1;
        }
    }

    @Override
    public int enableLoudspeaker(boolean enabled) {
        if (null != mThunderEngine) {
            return mThunderEngine.enableLoudspeaker(enabled);
        } else {
            return -1;
        }
    }

    @Override
    public int enableMicDenoise(boolean enabled) {
        if (null != mThunderEngine) {
            return mThunderEngine.enableMicDenoise(enabled);
        } else {
            return -1;
        }
    }

    @Override
    public MediaProjection getAudioPlaybackCaptureProjection() {
        // Null here means no engine, not that no projection was set.
        if (null != mThunderEngine) {
            return mThunderEngine.getAudioPlaybackCaptureProjection();
        } else {
            return null;
        }
    }

    @Override
    public float getCameraExposureCompensation() {
        if (null != mThunderEngine) {
            return mThunderEngine.getCameraExposureCompensation();
        } else {
            // The float getters use -1 as their no-engine sentinel, the same value the int methods
            // use.
            return -1;
        }
    }

    @Override
    public float getCameraMaxZoomFactor() {
        if (null != mThunderEngine) {
            return mThunderEngine.getCameraMaxZoomFactor();
        } else {
            return -1;
        }
    }

    @Override
    public int getVideoCaptureOrientation() {
        if (null != mThunderEngine) {
            return mThunderEngine.getVideoCaptureOrientation();
        } else {
            // -1 means no engine, not an orientation value.
            return -1;
        }
    }

    @Nullable
    @Override
    public AthThunderVideoEncodeParam getVideoEncoderParam(AthThunderVideoEncoderConfiguration configuration) {
        // Only playType and publishMode are taken from configuration to build the engine request,
        // and configuration is dereferenced here, so it must be non-null whenever an engine
        // exists.
        if (null != mThunderEngine) {
            ThunderVideoEncoderConfiguration thunderVideoEncoderConfiguration = new ThunderVideoEncoderConfiguration(configuration.playType, configuration.publishMode);
            ThunderVideoEncodeParam thunderVideoEncodeParam = mThunderEngine.getVideoEncoderParam(thunderVideoEncoderConfiguration);
            AthThunderVideoEncodeParam thunderVideoEncodeParamConfig = new AthThunderVideoEncodeParam();
            // The six fields width, height, codecType, encodedType, frameRate and codeRate are
            // copied one by one into a new app-side object, so callers never hold the engine's
            // instance.
            thunderVideoEncodeParamConfig.width = thunderVideoEncodeParam.width;
            thunderVideoEncodeParamConfig.height = thunderVideoEncodeParam.height;
            thunderVideoEncodeParamConfig.codecType = thunderVideoEncodeParam.codecType;
            thunderVideoEncodeParamConfig.encodedType = thunderVideoEncodeParam.encodedType;
            thunderVideoEncodeParamConfig.frameRate = thunderVideoEncodeParam.frameRate;
            thunderVideoEncodeParamConfig.codeRate = thunderVideoEncodeParam.codeRate;
            return thunderVideoEncodeParamConfig;
        }
        // No engine gives null, which is why the method is marked @Nullable.
        return null;
    }

    @Override
    public boolean isAudioCaptureEnabled() {
        if (null != mThunderEngine) {
            return mThunderEngine.isAudioCaptureEnabled();
        } else {
            return false;
        }
    }

    @Override
    public boolean isAudioEncoderEnabled() {
        if (null != mThunderEngine) {
            return mThunderEngine.isAudioEncoderEnabled();
        } else {
            return false;
        }
    }

    @Override
    public boolean isAudioPublisherEnabled() {
        if (null != mThunderEngine) {
            return mThunderEngine.isAudioPublisherEnabled();
        } else {
            return false;
        }
    }

    @Override
    public boolean isCameraFocusAndExposureModeLocked() {
        if (null != mThunderEngine) {
            return mThunderEngine.isCameraFocusAndExposureModeLocked();
        } else {
            return false;
        }
    }

    @Override
    public boolean isCameraFocusSupported() {
        if (null != mThunderEngine) {
            return mThunderEngine.isCameraFocusSupported();
        } else {
            return false;
        }
    }

    @Override
    public boolean isCameraOpen() {
        if (null != mThunderEngine) {
            return mThunderEngine.isCameraOpen();
        } else {
            return false;
        }
    }

    @Override
    public boolean isCameraZoomSupported() {
        if (null != mThunderEngine) {
            return mThunderEngine.isCameraZoomSupported();
        } else {
            return false;
        }
    }

    @Override
    public boolean isFrontCamera() {
        if (null != mThunderEngine) {
            return mThunderEngine.isFrontCamera();
        } else {
            return false;
        }
    }

    @Override
    public boolean isLoudspeakerEnabled() {
        if (null != mThunderEngine) {
            return mThunderEngine.isLoudspeakerEnabled();
        } else {
            return false;
        }
    }

    @Override
    public boolean isMicDenoiseEnabled() {
        if (null != mThunderEngine) {
            return mThunderEngine.isMicDenoiseEnabled();
        } else {
            // Unlike the other boolean queries, which report false without an engine, this one
            // reports true.
            return true;
        }
    }

    @Override
    public boolean isSDKSupportAudioPlaybackCapture() {
        if (null != mThunderEngine) {
            return mThunderEngine.isSDKSupportAudioPlaybackCapture();
        } else {
            return false;
        }
    }

    @Override
    public int joinRoom(byte[] token, String channelId, String optionalInfo) {
        if (null != mThunderEngine) {
            // Token bytes, channel id and optional info pass through untouched; the engine's
            // return code is returned as is.
            return mThunderEngine.joinRoom(token, channelId, optionalInfo);
        } else {
            return -1;
        }
    }

    @Override
    public int leaveRoom() {
        if (null != mThunderEngine) {
            return mThunderEngine.leaveRoom();
        } else {
            return -1;
        }
    }

    @Override
    public int pauseLocalVideoCapture(boolean pause) {
        if (null != mThunderEngine) {
            return mThunderEngine.pauseLocalVideoCapture(pause);
        } else {
            return -1;
        }
    }

    @Override
    public int pushCustomAudioFrame(int trackNum, byte[] buf, int samplerate, int channels, long duration) {
        if (null != mThunderEngine) {
            // Multi-track overload: the caller states sample rate, channel count and duration for
            // the given track with each frame.
            return mThunderEngine.pushCustomAudioFrame(trackNum, buf, samplerate, channels, duration);
        } else {
            return -1;
        }
    }

    @Override
    public int pushCustomAudioFrame(byte[] buf, long timestampMs) {
        // Short overload: only the buffer and a millisecond timestamp, so format must come from
        // elsewhere, for example setCustomAudioSource.
        if (null != mThunderEngine) {
            return mThunderEngine.pushCustomAudioFrame(buf, timestampMs);
        } else {
            return -1;
        }
    }

    /**
     * One adapter, created with no inner observer, is reused for the object's lifetime. Each
     * registration swaps the observer inside it, so the engine always receives this same adapter
     * object.
     */
    private AudioEncodedFrameAdapter athAudioEncodedFrameObserver = new AudioEncodedFrameAdapter(null);

    @Override
    public int registerAudioEncodedFrameObserver(IAthAudioEncodedFrameObserver athAudioEncodedFrameObserver) {
        if (null != mThunderEngine) {
            if(null != athAudioEncodedFrameObserver) {
                // The inner observer is set before the adapter is registered, so the adapter
                // already holds the new observer when the engine receives it.
                this.athAudioEncodedFrameObserver.setObserver(athAudioEncodedFrameObserver);
                return mThunderEngine.registerAudioEncodedFrameObserver(this.athAudioEncodedFrameObserver);
            } else {
                // The shared adapter is emptied as well as unregistered, so it keeps no reference
                // to the previous observer.
                this.athAudioEncodedFrameObserver.setObserver(null);
                return mThunderEngine.registerAudioEncodedFrameObserver(null);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int registerAudioFrameObserver(IAthAudioFrameObserver athAudioFrameObserver) {
        if (null != mThunderEngine) {
            if(null != athAudioFrameObserver) {
                // Unlike the encoded-frame path, a fresh AudioFrameAdapter is built on every
                // non-null registration, and nothing here keeps a reference to it.
                return mThunderEngine.registerAudioFrameObserver(new AudioFrameAdapter(athAudioFrameObserver));
            } else {
                return mThunderEngine.registerAudioFrameObserver(null);
            }
        } else {
            return -1;
        }
    }

    /**
     * Collects capture observers through addObserver and removeObserver, and is the single object
     * registered with the engine for capture frames.
     */
    private VideoCaptureObserverImpl mVideoCaptureObserver = new VideoCaptureObserverImpl();

    @Override
    public int registerVideoCaptureFrameObserver(IAthVideoCaptureObserver observer) {
        if (null != mThunderEngine) {
            if (null != observer) {
                // The observer is added to the shared collector first, and then the same collector
                // is registered again on each call. Several callers can therefore observe capture
                // frames at once.
                mVideoCaptureObserver.addObserver(observer);
                int ret = mThunderEngine.registerVideoCaptureFrameObserver(mVideoCaptureObserver);
                ThunderLogWrapper.log(TAG, "registerVideoCaptureFrameObserver " + ret);
                return ret;
            } else {
                // A null registration unregisters the whole collector from the engine but removes
                // no observer from it; a later non-null registration brings back the earlier
                // observers too.
                return mThunderEngine.registerVideoCaptureFrameObserver(null);
            }
        } else {
            return -1;
        }
    }

    @Override
    public synchronized int registerVideoCaptureTextureObserver(IAthGPUProcess gPUEngineProxy) {
        if (null != mThunderEngine) {
            if (null != gPUEngineProxy) {
                VideoTextureFrameAdapter thunderVideoCaptureTextureObserver = new VideoTextureFrameAdapter(gPUEngineProxy);
                ThunderLogWrapper.log(TAG, "isVideoTextureFrameObserver=true");
                return mThunderEngine.registerVideoCaptureTextureFrameObserver(thunderVideoCaptureTextureObserver);
            } else {
                ThunderLogWrapper.log(TAG, "registerVideoCaptureTextureObserver null");
                return mThunderEngine.registerVideoCaptureTextureFrameObserver(null);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int registerVideoDecodeFrameObserver(String userName, IAthIVideoDecodeObserver athIVideoDecodeObserver) {
        if (null != mThunderEngine) {
            if (null != athIVideoDecodeObserver) {
                // Decode observers are registered per userName; a new VideoDecodeAdapter is built
                // for each call, and null unregisters for that user only.
                return mThunderEngine.registerVideoDecodeFrameObserver(userName, new VideoDecodeAdapter(athIVideoDecodeObserver));
            } else {
                return mThunderEngine.registerVideoDecodeFrameObserver(userName,null);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int registerVideoEncodedFrameObserver(IAthVideoEncodedFrameObserver athVideoEncodedFrameObserver) {
        if (null != mThunderEngine) {
            if(null != athVideoEncodedFrameObserver) {
                // A new VideoEncodedFrameAdapter wraps each non-null observer; null is passed
                // through to unregister.
                return mThunderEngine.registerVideoEncodedFrameObserver(new VideoEncodedFrameAdapter(athVideoEncodedFrameObserver));
            } else {
                return mThunderEngine.registerVideoEncodedFrameObserver(null);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int removeSubscribe(String uid, String cnameAndRtpuri) {
        if (null != mThunderEngine) {
            return mThunderEngine.removeSubscribe(uid, cnameAndRtpuri);
        } else {
            return -1;
        }
    }

    @Override
    public int sendMediaExtraInfo(ByteBuffer extra_info_array, int array_length) {
        if (null != mThunderEngine) {
            // The buffer and its stated length go to the engine unchanged; this method does not
            // check the length against the buffer.
            return mThunderEngine.sendMediaExtraInfo(extra_info_array, array_length);
        } else {
            return -1;
        }
    }

    @Override
    public int sendUserAppMsgData(byte[] data) {
        if (null != mThunderEngine) {
            return mThunderEngine.sendUserAppMsgData(data);
        } else {
            return -1;
        }
    }

    @Override
    public int setArea(int area) {
        if (null != mThunderEngine) {
            return mThunderEngine.setArea(area);
        } else {
            return -1;
        }
    }

    @Override
    public int setAudioConfig(int profile, int scenario, int channels) {
        if (null != mThunderEngine) {
            return mThunderEngine.setAudioConfig(profile, scenario, channels);
        } else {
            return -1;
        }
    }

    @Override
    public void setAudioPlaybackCaptureMode(int appMode) {
        // Void setters like this one silently do nothing without an engine, so the caller gets no
        // failure signal.
        if (null != mThunderEngine) {
            mThunderEngine.setAudioPlaybackCaptureMode(appMode);
        }
    }

    @Override
    public void setAudioPlaybackCaptureProjection(MediaProjection mediaProjection) {
        if (null != mThunderEngine) {
            mThunderEngine.setAudioPlaybackCaptureProjection(mediaProjection);
        }
    }

    @Override
    public void setAudioPlaybackCaptureUid(int[] uids) {
        if (null != mThunderEngine) {
            mThunderEngine.setAudioPlaybackCaptureUid(uids);
        }
    }

    @Override
    public void setAudioPlaybackCaptureVolume(int volumePercent) {
        if (null != mThunderEngine) {
            mThunderEngine.setAudioPlaybackCaptureVolume(volumePercent);
        }
    }

    @Override
    public int setAudioVolumeIndication(int interval, int smooth, int report_vad, int local_main_report) {
        if (null != mThunderEngine) {
            return mThunderEngine.setAudioVolumeIndication(interval, smooth, report_vad, local_main_report);
        } else {
            return -1;
        }
    }

    @Override
    public int setCameraExposureCompensation(float valueInEV) {
        if (null != mThunderEngine) {
            return mThunderEngine.setCameraExposureCompensation(valueInEV);
        } else {
            return -1;
        }
    }

    @Override
    public int setCameraFocusAndExposureModeLocked(boolean isLocked) {
        if (null != mThunderEngine) {
            return mThunderEngine.setCameraFocusAndExposureModeLocked(isLocked);
        } else {
            return -1;
        }
    }

    @Override
    public int setCameraFocusPositionInPreview(float x, float y) {
        if (null != mThunderEngine) {
            return mThunderEngine.setCameraFocusPositionInPreview(x, y);
        } else {
            return -1;
        }
    }

    @Override
    public int setCameraTorchOn(boolean isOn) {
        if (null != mThunderEngine) {
            return mThunderEngine.setCameraTorchOn(isOn);
        } else {
            return -1;
        }
    }

    @Override
    public float setCameraZoomFactor(float factor) {
        if (null != mThunderEngine) {
            // Returns the engine's float result (the factor it applied) or -1 when there is no
            // engine.
            return mThunderEngine.setCameraZoomFactor(factor);
        } else {
            return -1;
        }
    }

    @Override
    public int setCaptureReplaceImage(Bitmap bitmap) {
        if (null != mThunderEngine) {
            return mThunderEngine.setCaptureReplaceImage(bitmap);
        } else {
            return -1;
        }
    }

    @Override
    public int setCaptureReplaceVideo(AthThunderCaptureReplaceVideoConfig replaceVideoConfig) {
        if (null != mThunderEngine) {
            // ThunderTypeConverters turns the app config into the engine's type before the call;
            // the same converter style is used for canvases, layouts, encoder configs and
            // recording configs below.
            return mThunderEngine.setCaptureReplaceVideo(ThunderTypeConverters.Companion.convertCaptureReplaceConfig(replaceVideoConfig));
        } else {
            return -1;
        }
    }

    @Override
    public int setCustomAudioSource(boolean enable, int sampleRate, int numberOfChannels) {
        if (null != mThunderEngine) {
            return mThunderEngine.setCustomAudioSource(enable, sampleRate, numberOfChannels);
        } else {
            return -1;
        }
    }

    /**
     * Reused like the encoded-audio adapter: the engine gets this one object, and setSource swaps
     * what it delegates to.
     */
    private CustomVideoSourceAdapter mCustomVideoSource = new CustomVideoSourceAdapter();

    @Override
    public int setCustomVideoSource(IAthThunderCustomVideoSource customVideoSource) {
        if (null != mThunderEngine) {
            if (null != customVideoSource) {
                // The source is swapped in before the adapter is handed to the engine, so the
                // engine never receives an adapter still holding an old source.
                mCustomVideoSource.setSource( customVideoSource);
                return mThunderEngine.setCustomVideoSource(mCustomVideoSource);
            } else {
                // Clearing the inner source before unregistering drops the adapter's reference to
                // the old source.
                mCustomVideoSource.setSource( null);
                return mThunderEngine.setCustomVideoSource(null);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int setEnableAIVAD(boolean isEnable) {
        if (null != mThunderEngine) {
            // The interface name setEnableAIVAD maps onto the engine's enableAIVAD.
            return mThunderEngine.enableAIVAD(isEnable);
        } else {
            return -1;
        }
    }

    @Override
    public int setEnableEqualizer(boolean isEnable) {
        if (null != mThunderEngine) {
            return mThunderEngine.setEnableEqualizer(isEnable);
        } else {
            return -1;
        }
    }

    @Override
    public int setEnableInEarMonitor(boolean isEnable) {
        if (null != mThunderEngine) {
            // The engine's result is discarded; 0 is reported whenever an engine exists, and -1
            // plus a log line when it does not.
            mThunderEngine.setEnableInEarMonitor(isEnable);
        } else {
            ThunderLogWrapper.log(TAG, "setEnableInEarMonitor error");
            return -1;
        }
        return 0;
    }

    @Override
    public int setEnableLimiter(boolean isEnable) {
        if (null != mThunderEngine) {
            return mThunderEngine.setEnableLimiter(isEnable);
        } else {
            return -1;
        }
    }

    @Override
    public int setEnableReverb(boolean isEnable) {
        if (null != mThunderEngine) {
            return mThunderEngine.setEnableReverb(isEnable);
        } else {
            return -1;
        }
    }

    @Override
    public int setEqGains(int[] gain) {
        if (null != mThunderEngine) {
            return mThunderEngine.setEqGains(gain);
        } else {
            return -1;
        }
    }

    @Override
    public int setLimiterParam(AthThunderRtcConstant.LimterParam limiterParam) {
        if (null != mThunderEngine) {
            // Nine limiter fields are copied by hand into a new engine object; limiterParam must
            // be non-null when an engine exists, since it is dereferenced.
            ThunderRtcConstant.LimterParam thunderLimiterParam = new ThunderRtcConstant.LimterParam();
            thunderLimiterParam.fAttack = limiterParam.fAttack;
            thunderLimiterParam.fCeiling = limiterParam.fCeiling;
            thunderLimiterParam.fLookahead = limiterParam.fLookahead;
            thunderLimiterParam.fLookaheadRatio = limiterParam.fLookaheadRatio;
            thunderLimiterParam.fPreGain = limiterParam.fPreGain;
            thunderLimiterParam.fRelease = limiterParam.fRelease;
            thunderLimiterParam.fRMS = limiterParam.fRMS;
            thunderLimiterParam.fStLink = limiterParam.fStLink;
            thunderLimiterParam.fThreshold = limiterParam.fThreshold;
            return mThunderEngine.setLimiterParam(thunderLimiterParam);
        } else {
            return -1;
        }
    }

    @Override
    public int setLocalCanvasScaleMode(int mode) {
        if (null != mThunderEngine) {
            return mThunderEngine.setLocalCanvasScaleMode(mode);
        } else {
            return -1;
        }
    }

    @Override
    public int setLocalVideoCanvas(AthThunderVideoCanvas canvas) {
        if (null != mThunderEngine) {
            return mThunderEngine.setLocalVideoCanvas(ThunderTypeConverters.Companion.convertVideoCanvas(canvas));
        } else {
            return -1;
        }
    }

    @Override
    public int setLocalVideoMirrorMode(int mode) {
        if (null != mThunderEngine) {
            return mThunderEngine.setLocalVideoMirrorMode(mode);
        } else {
            return -1;
        }
    }

    @Override
    public int setLogCallback(IAthThunderLogCallback athThunderLogCallback) {
        if (null == athThunderLogCallback) {
            // Static engine call with no engine check, so a log callback can be set before any
            // engine is created. Null unregisters it.
            return ThunderEngine.setLogCallback(null);
        } else {
            // A new ThunderLogAdapter wraps the app callback each time this is called with one.
            return ThunderEngine.setLogCallback(new ThunderLogAdapter(athThunderLogCallback));
        }
    }

    @Override
    public int setLogFilePath(String logPath) {
        // Static and unguarded like setLogCallback, so it can run before createEngine.
        return ThunderEngine.setLogFilePath(logPath);
    }

    @Override
    public int setLoudSpeakerVolume(int volume) {
        if (null != mThunderEngine) {
            return mThunderEngine.setLoudSpeakerVolume(volume);
        } else {
            return -1;
        }
    }

    @Override
    public int setMediaExtraInfoCallback(IAthThunderMediaExtraInfoCallback athThunderMediaExtraInfoCallback) {
        if (null != mThunderEngine) {
            if (null != athThunderMediaExtraInfoCallback) {
                return mThunderEngine.setMediaExtraInfoCallback(new MediaExtraInfoAdapter(athThunderMediaExtraInfoCallback));
            } else {
                return mThunderEngine.setMediaExtraInfoCallback(null);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int setMediaMode(int mediaMode) {
        if (null != mThunderEngine) {
            return mThunderEngine.setMediaMode(mediaMode);
        } else {
            return -1;
        }
    }

    @Override
    public int setMicVolume(int volume) {
        if (null != mThunderEngine) {
            return mThunderEngine.setMicVolume(volume);
        } else {
            return -1;
        }
    }

    @Override
    public int setMixedAudioFrameParameters(int sample_rate, int channel, int state) {
        if (null != mThunderEngine) {
            return mThunderEngine.setMixedAudioFrameParameters(sample_rate, channel, state);
        } else {
            ThunderLogWrapper.log(TAG, "setMixedAudioFrameParameters error");
            return -1;
        }
    }

    @Override
    public int setMultiVideoViewLayout(AthThunderMultiVideoViewParam multiVideoViewParam) {
        if (null != mThunderEngine) {
            return mThunderEngine.setMultiVideoViewLayout(ThunderTypeConverters.Companion.convertMultiVideoViewParam(multiVideoViewParam));
        } else {
            return -1;
        }
    }

    @Override
    public int setParameters(String parameters) {
        if (null != mThunderEngine) {
            // The parameter string is passed to the engine unchanged; this method does not parse
            // or check its format.
            return mThunderEngine.setParameters(parameters);
        } else {
            return -1;
        }
    }

    @Override
    public int setRecordingAudioFrameParameters(int sample_rate, int channel, int mode, int SamplesPerCall) {
        if (null != mThunderEngine) {
            return mThunderEngine.setRecordingAudioFrameParameters(sample_rate, channel, mode, SamplesPerCall);
        } else {
            return -1;
        }
    }

    @Override
    public int setRemoteAudioStreamsVolume(String audioStreamsUid, int volume) {
        if (null != mThunderEngine) {
            return mThunderEngine.setRemoteAudioStreamsVolume(audioStreamsUid, volume);
        } else {
            return -1;
        }
    }

    @Override
    public int setRemoteCanvasScaleMode(String uid, int scaleMode) {
        if (null != mThunderEngine) {
            // Forwards to setRemoteCanvasMode with a fixed third argument of 0; the interface
            // exposes only uid and scale mode.
            return mThunderEngine.setRemoteCanvasMode(uid, scaleMode, 0);
        } else {
            return -1;
        }
    }

    @Override
    public int setRemoteVideoCanvas(AthThunderVideoCanvas canvas) {
        if (null != mThunderEngine) {
            return mThunderEngine.setRemoteVideoCanvas(ThunderTypeConverters.Companion.convertVideoCanvas(canvas));
        } else {
            return -1;
        }
    }

    @Override
    public int setReverbExParameter(AthThunderRtcConstant.ReverbExParameter reverbExParameter) {
        if (null != mThunderEngine) {
            // Nine reverb fields are copied one by one into a new engine object; reverbExParameter
            // must be non-null when an engine exists.
            ThunderRtcConstant.ReverbExParameter thunderReverbExParameter = new ThunderRtcConstant.ReverbExParameter();
            thunderReverbExParameter.mDryGain = reverbExParameter.mDryGain;
            thunderReverbExParameter.mHfDamping = reverbExParameter.mHfDamping;
            thunderReverbExParameter.mPreDelay = reverbExParameter.mPreDelay;
            thunderReverbExParameter.mReverberance = reverbExParameter.mReverberance;
            thunderReverbExParameter.mRoomSize = reverbExParameter.mRoomSize;
            thunderReverbExParameter.mStereoWidth = reverbExParameter.mStereoWidth;
            thunderReverbExParameter.mToneHigh = reverbExParameter.mToneHigh;
            thunderReverbExParameter.mToneLow = reverbExParameter.mToneLow;
            thunderReverbExParameter.mWetGain = reverbExParameter.mWetGain;
            return mThunderEngine.setReverbExParameter(thunderReverbExParameter);
        } else {
            return -1;
        }
    }

    @Override
    public int setRoomMode(int mediaMode) {
        if (null != mThunderEngine) {
            // The interface parameter is named mediaMode but goes to setRoomMode, not
            // setMediaMode.
            return mThunderEngine.setRoomMode(mediaMode);
        } else {
            return -1;
        }
    }

    @Override
    public void setSceneId(long sceneId) {
        if (null != mThunderEngine) {
            mThunderEngine.setSceneId(sceneId);
        }
    }

    @Override
    public int setScreenCaptureVideoSource(AthScreenCaptureSource screenCaptureSource) {
        if (null != mThunderEngine) {
            // Screen capture goes through the same engine setter as setCustomVideoSource, passing
            // a new ScreenRecordSource built from the caller's MediaProjection. mCustomVideoSource
            // is not updated here.
            if (null != screenCaptureSource) {
                MediaProjection mediaProjection = screenCaptureSource.getMediaProjection();
                ScreenRecordSource screenRecordSource = new ScreenRecordSource(mediaProjection);
                return mThunderEngine.setCustomVideoSource(screenRecordSource);
            } else {
                // Null passes null to the custom-source setter, the same engine call
                // setCustomVideoSource makes for null.
                return mThunderEngine.setCustomVideoSource(null);
            }
        } else {
            return -1;
        }
    }

    @Override
    public void setSoundEffect(int mode) {
        if (null != mThunderEngine) {
            mThunderEngine.setSoundEffect(mode);
        }
    }

    @Override
    public int setUse64bitUid(boolean use64bit) {
        if (null != mThunderEngine) {
            return mThunderEngine.setUse64bitUid(use64bit);
        } else {
            return -1;
        }
    }

    @Override
    public int setVideoCaptureOrientation(int orientation) {
        if (null != mThunderEngine) {
            return mThunderEngine.setVideoCaptureOrientation(orientation);
        } else {
            return -1;
        }
    }

    @Override
    public int setVideoEncoderConfig(AthThunderVideoEncoderConfiguration athThunderVideoEncoderConfiguration) {
        if (null != mThunderEngine) {
            return mThunderEngine.setVideoEncoderConfig(ThunderTypeConverters.Companion.convertVideoEncoderConfiguration(athThunderVideoEncoderConfiguration));
        } else {
            return -1;
        }
    }

    @Override
    public int setVideoEncoderParameters(AthThunderVideoEncoderParam videoEncParams, List<AthThunderRtcVideoTransParam> VideoTransParams) {
        if (null != mThunderEngine) {
            // Both engine objects are always built. A null videoEncParams leaves encoderParam at
            // its defaults, and a null or empty list yields an empty list, so the engine call is
            // still made.
            ThunderVideoEncoderParam encoderParam = new ThunderVideoEncoderParam();
            ArrayList<ThunderRtcVideoTransParam> videoTransParam = new ArrayList<>();
            if (null != videoEncParams) {
                // Six encoder fields are copied: width, height, bitrate, frame rate, camera output
                // strategy and degradation strategy.
                encoderParam.width = videoEncParams.getWidth();
                encoderParam.height = videoEncParams.getHeight();
                encoderParam.bitrate = videoEncParams.getBitrate();
                encoderParam.frameRate = videoEncParams.getFrameRate();
                encoderParam.cameraOutputStrategy = videoEncParams.getCameraOutputStrategy();
                encoderParam.degradationStrategy = videoEncParams.getDegradationStrategy();
            }
            if (null != VideoTransParams && VideoTransParams.size() > 0) {
                int count = VideoTransParams.size();
                // Each entry is converted in order, with six fields copied. For example, two app
                // params with ids 1 and 2 become two engine params in the same order, with the
                // same ids.
                for (int index = 0; index < count; index++) {
                    ThunderRtcVideoTransParam rtcVideoTransParam = new ThunderRtcVideoTransParam();
                    AthThunderRtcVideoTransParam athThunderRtcVideoTransParam = VideoTransParams.get(index);
                    rtcVideoTransParam.bitrate = athThunderRtcVideoTransParam.getBitrate();
                    rtcVideoTransParam.codecType = athThunderRtcVideoTransParam.getCodecType();
                    rtcVideoTransParam.frameRate = athThunderRtcVideoTransParam.getFrameRate();
                    rtcVideoTransParam.height = athThunderRtcVideoTransParam.getHeight();
                    rtcVideoTransParam.width = athThunderRtcVideoTransParam.getWidth();
                    rtcVideoTransParam.rtcVideoTransId = athThunderRtcVideoTransParam.getRtcVideoTransId();
                    videoTransParam.add(rtcVideoTransParam);
                }
            }
            // The engine's result is returned even when both inputs were null or empty and
            // defaults were sent.
            return mThunderEngine.setVideoEncoderParameters(encoderParam, videoTransParam);
        } else {
            return -1;
        }
    }

    @Override
    public int setVideoWatermark(AthThunderBoltImage thunderBoltImage) {
        if (null != mThunderEngine) {
            if (null == thunderBoltImage) {
                // Null clears the watermark on the engine.
                return mThunderEngine.setVideoWatermark(null);
            } else {
                ThunderBoltImage param = new ThunderBoltImage();
                // Five fields are copied into a new engine image: url, x, y, height and width.
                param.url = thunderBoltImage.getUrl();
                param.x = thunderBoltImage.getX();
                param.y = thunderBoltImage.getY();
                param.height = thunderBoltImage.getHeight();
                param.width = thunderBoltImage.getWidth();
                return mThunderEngine.setVideoWatermark(param);
            }
        } else {
            return -1;
        }
    }

    @Override
    public void setVoiceChanger(int mode) {
        if (null != mThunderEngine) {
            mThunderEngine.setVoiceChanger(mode);
        }
    }

    @Override
    public int startAudioRecord(String recordPath, int sample_rate, int mode, int quality) {
        if (null != mThunderEngine) {
            // Path, sample rate, mode and quality go through unchanged; the missing-engine branch
            // also writes a log line.
            return mThunderEngine.startAudioRecord(recordPath, sample_rate, mode, quality);
        } else {
            ThunderLogWrapper.log(TAG, "startAudioRecord error");
            return -1;
        }
    }

    @Override
    public int startInputDeviceTest() {
        if (null != mThunderEngine) {
            return mThunderEngine.startInputDeviceTest();
        } else {
            return -1;
        }
    }

    @Override
    public int startMediaRecording(AthThunderMediaRecordingConfig recordingConfig) {
        if (null != mThunderEngine) {
            // The recording config is converted with ThunderTypeConverters before the call.
            return mThunderEngine.startMediaRecording(ThunderTypeConverters.Companion.convertRecordingConfig(recordingConfig));
        } else {
            return -1;
        }
    }

    @Override
    public int startVideoPreview() {
        if (null != mThunderEngine) {
            // Preview is a two-step start. Capture must be enabled first, and if that fails
            // (non-zero), preview is not attempted, listeners hear nothing and mHasStartPreview
            // keeps its old value.
            int res = mThunderEngine.enableLocalVideoCapture(true);
            if (res == 0) {
                res = mThunderEngine.startLocalVideoPreview();
                // The flag follows the preview result, and listeners are told either way. If
                // startLocalVideoPreview returns 3, the flag becomes false, listeners get
                // onStopPreview and 3 is returned.
                mHasStartPreview = (res == 0);
                notifyStartPreview(mHasStartPreview);
            }
            // Returns the first non-zero code of the two steps, or 0 when both succeeded.
            return res;
        } else {
            return -1;
        }
    }

    @Override
    public int stopAllRemoteAudioStreams(boolean mute) {
        if (null != mThunderEngine) {
            return mThunderEngine.stopAllRemoteAudioStreams(mute);
        } else {
            return -1;
        }
    }

    @Override
    public int stopAllRemoteVideoStreams(boolean mute) {
        if (null != mThunderEngine) {
            return mThunderEngine.stopAllRemoteVideoStreams(mute);
        } else {
            return -1;
        }
    }

    @Override
    public int stopAudioRecord() {
        if (null != mThunderEngine) {
            // Logs and returns -1 without an engine, matching startAudioRecord.
            return mThunderEngine.stopAudioRecord();
        } else {
            ThunderLogWrapper.log(TAG, "stopAudioRecord error");
            return -1;
        }
    }

    @Override
    public int stopInputDeviceTest() {
        if (null != mThunderEngine) {
            return mThunderEngine.stopInputDeviceTest();
        } else {
            return -1;
        }
    }

    @Override
    public int stopLocalAudioStream(boolean mute) {
        if (null != mThunderEngine) {
            return mThunderEngine.stopLocalAudioStream(mute);
        } else {
            return -1;
        }
    }

    @Override
    public int stopLocalVideoStream(boolean mute) {
        if (null != mThunderEngine) {
            return mThunderEngine.stopLocalVideoStream(mute);
        } else {
            return -1;
        }
    }

    @Override
    public int stopMediaRecording() {
        if (null != mThunderEngine) {
            return mThunderEngine.stopMediaRecording();
        } else {
            return -1;
        }
    }

    @Override
    public int stopRemoteAudioStream(String uid, boolean mute) {
        if (null != mThunderEngine) {
            return mThunderEngine.stopRemoteAudioStream(uid, mute);
        } else {
            return -1;
        }
    }

    @Override
    public int stopRemoteVideoStream(String uid, boolean mute) {
        if (null != mThunderEngine) {
            return mThunderEngine.stopRemoteVideoStream(uid, mute);
        } else {
            return -1;
        }
    }

    @Override
    public int stopVideoPreview() {
        // Listeners are notified and the flag cleared first, even when there is no engine, so
        // local preview state resets whatever happens below.
        notifyStartPreview(false);
        mHasStartPreview = false;
        if (null != mThunderEngine) {
            // Steps run in reverse of startVideoPreview: stop preview, then disable capture. The
            // preview stop's return value is discarded, and only the capture result is returned.
            mThunderEngine.stopLocalVideoPreview();
            return mThunderEngine.enableLocalVideoCapture(false);
        } else {
            return -1;
        }

    }

    @Override
    public int switchFrontCamera(boolean isFront) {
        if (null != mThunderEngine) {
            return mThunderEngine.switchFrontCamera(isFront);
        } else {
            return -1;
        }
    }

    @Override
    public int unRegisterVideoCaptureFrameObserver(IAthVideoCaptureObserver observer) {
        if (null != mThunderEngine) {
            // Only removes the observer from the shared collector. The collector itself stays
            // registered with the engine, and 0 is returned without asking the engine.
            mVideoCaptureObserver.removeObserver(observer);
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public int updateToken(byte[] token) {
        if (null != mThunderEngine) {
            return mThunderEngine.updateToken(token);
        } else {
            return -1;
        }
    }

    @Override
    public void useOthersThunderEngine(boolean init) {
        // Adopts the engine already current in ThunderEngine only when init is true and none is
        // held. False, or an engine already held, does nothing. No event handler is attached on
        // this path.
        if (init && null == mThunderEngine) {
            mThunderEngine = ThunderEngine.getCurrentEngine();
        }
    }

    @Override
    public boolean checkEngineCreated() {
        // True once createEngine or useOthersThunderEngine has set an engine, and false again
        // after destroyEngine.
        return null != mThunderEngine;
    }

    @Override
    public IAthAudioFilePlayer createAthAudioFilePlayer() {
        // No engine check: the player receives whatever mThunderEngine holds, including null.
        return new AudioFilePlayerImpl(mThunderEngine);
    }

    @Override
    public long getCurrentInitAppId() {
        // Static call, answered without consulting this instance's engine field.
        return ThunderEngine.getAppId();
    }

    @NonNull
    @Override
    public PlayerFactoryManager getPlayerFactoryManager() {
        return PLAYER_FACTORY_MANAGER;
    }


    @Override
    public String getVersion() {
        // Static engine call; it does not depend on an engine having been created.
        return ThunderEngine.getVersion();
    }

    @Override
    public void removePreviewListener(AbsAthThunderPreviewListener listener) {
        // No callback is fired on removal. Null or a listener not in the list leaves the list
        // unchanged, since ArrayList.remove then returns false.
        mPreviewListeners.remove(listener);
    }


}
