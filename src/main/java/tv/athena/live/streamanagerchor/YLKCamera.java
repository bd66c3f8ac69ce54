/*
 * Drives the local camera for a live anchor through a Thunder engine handle: preview start and
 * stop, mirror, torch, zoom, focus, exposure, orientation, watermark, replacement image or video,
 * and screenshots. Most calls forward to the engine only when the handle is non-null and otherwise
 * return a sentinel such as Integer.MIN_VALUE, -1, 0 or false. The constructor registers a
 * listener with ThunderManager that refreshes the handle on engine init, relays capture status,
 * and on camera open notifies handlers and then reapplies the last exposure, focus point and focus
 * lock when recovery is enabled. Those remembered values are cleared on camera switch, on
 * orientation change (focus only) and on release, which also detaches the preview view and
 * unregisters the listener. startPreview binds whatever view videoView has created so far.
 */
package tv.athena.live.streamanagerchor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.yy.mediaframework.YMFLiveAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.live.log.Logger2;

import app.screenshot.OriginScreenShotCapture;

import streamdata.ReplaceVideoInfo;

import tv.athena.live.streamanagerchor.api.IOriginScreenShot;
import tv.athena.live.streamanagerchor.bean.PreviewParams;
import tv.athena.live.streamanagerchor.bean.ReplaceVideoPlayMode;
import tv.athena.live.streamanagerchor.bean.VideoOrientation;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.thunder.AbscThunderEventListener;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.thunderapi.IAthThunderEngineApi;
import tv.athena.live.thunderapi.callback.AbsCameraEventHandler;
import tv.athena.live.thunderapi.callback.IAthGPUProcess;
import tv.athena.live.thunderapi.callback.IAthVideoCaptureObserver;
import tv.athena.live.thunderapi.entity.AthThunderBoltImage;
import tv.athena.live.thunderapi.entity.AthThunderCaptureReplaceVideoConfig;
import tv.athena.live.thunderapi.entity.AthThunderVideoCanvas;
import tv.athena.live.thunderapi.factory.ViewType;

/**
 * 直播 相机 处理
 */
public class YLKCamera implements IYLKCamera {
    private static final String TAG = "YLKCamera";

    /**
     * Engine handle. It may be null from construction and is replaced whenever ThunderManager
     * reports engine init, so each use checks it for null first.
     */
    private IAthThunderEngineApi thunderEngineApi;
    /**
     * Last params given to startPreview; release falls back to render mode 2 while this is null.
     */
    private PreviewParams previewParams;
    private PreviewState previewState = PreviewState.Closed; // 预览状态
    private Boolean mirrorEnabled = false; // 镜像状态，默认关
    private Boolean torchOn = false; // 闪光灯状态，默认关闭
    /**
     * Holds 0 or 1 after enableMirror, or any other value passed through setLocalVideoMirrorMode;
     * getLocalVideoMirrorMode returns it without asking the engine.
     */
    private int localMirrorMode = 0; // 本地镜像模式
    private VideoOrientation videoOrientation = VideoOrientation.Portrait; // 朝向状态，默认竖屏

    /**
     * Supplies the uid used as the canvas key in startPreview and release, so it must be non-null
     * for those calls.
     */
    private YLKLive ylkLive;
    /**
     * Created lazily by videoView and reused; release removes it from its parent but keeps the
     * reference.
     */
    private View previewView;
    /**
     * Receives orientation changes and watermark updates; setVideoCaptureOrientation dereferences
     * it directly, so it must be non-null there.
     */
    private Publisher publisher;

    // 记录上一次布局检查的时间
    long lastLayoutCheckTime = 0L;

    // 记录最近一次设置的相机参数，相机重新打开时恢复
    private Float exposureCompensation = null; // 曝光补偿
    /**
     * null means "not set since the last reset": onCameraOpenSuccess reapplies only non-null
     * values, and switchCamera, release and an orientation change set them back to null.
     */
    private Boolean focusLocked = null; // 对焦和曝光锁定状态
    /**
     * Stored as {x, y} by setCameraFocusPositionInPreview; recovery ignores an array whose length
     * is not 2.
     */
    private float[] focusPosition = null; // 聚焦点位置
    /**
     * When false, camera-open events still reach the handlers but the remembered exposure and
     * focus settings are not reapplied.
     */
    private boolean recoveryStateEnable = true;

    /**
     * Tracked locally by startPreview and stopPreview, whatever the engine returns;
     * takeOriginScreenShot only proceeds while Opened.
     */
    public enum PreviewState {
        Closed,
        Opened,
    }

    /**
     * Used only to log the switch and to pick the target facing in switchCamera.
     */
    public enum CameraFacing {
        FRONT,
        REAR,
    }

    /**
     * Copy-on-write lists iterate over a snapshot, so a handler may add or remove handlers during
     * a notification loop without a ConcurrentModificationException.
     */
    private final List<AbsCameraEventHandler> cameraEventHandlers = new CopyOnWriteArrayList<>();

    /**
     * 实例化YLKCamera
     *
     * @param athThunderEngineApi athThunderEngineApi
     * @param ylkLive             ylkLive
     * @param publisher           publisher
     */
    public YLKCamera(IAthThunderEngineApi athThunderEngineApi, YLKLive ylkLive, Publisher publisher) {
        // A null engine is logged but accepted; the listener can supply one later through
        // onInitThunderEngine.
        if (athThunderEngineApi == null) {
            Logger2.error(TAG, "YLKCamera: null athThunderEngineApi");
        }
        Logger2.info(buildLogTag(), "new instance");
        // Instance field initialisers run before the constructor body, so the listener is already
        // built when registered here; it stays registered until release.
        ThunderManager.getInstance().registerThunderEventListener(thunderEventListener);
        this.thunderEngineApi = athThunderEngineApi;
        this.publisher = publisher;
        this.ylkLive = ylkLive;
    }

    /**
     * Each instance registers its own listener with ThunderManager, which is the only route by
     * which engine events reach this class.
     */
    private final AbscThunderEventListener thunderEventListener = new AbscThunderEventListener() {
        @Override
        public void onCameraOpenSuccess() {
            Logger2.info(buildLogTag(), "onCameraOpenSuccess: mLastCompensationValue=" + exposureCompensation + " mLastFocusLocked=" + focusLocked +
                    ", mLastFocusPosInPreview=" + focusPosition + ", mRecoveryStateEnable=" + recoveryStateEnable + ", handle.size=" + cameraEventHandlers.size());
            // 摄像头打开成功事件 notify
            for (AbsCameraEventHandler handle : cameraEventHandlers) {
                Logger2.info(TAG, "notifyCameraOpen: mCameraEventHandlerList.for-> " + handle);
                handle.onCameraOpenSuccessEvent();
            }
            // Restoring runs after the handlers are notified, in the order exposure, focus point,
            // then lock. Each step goes through the public setter, which stores the same value
            // again and forwards it to the engine.
            if (recoveryStateEnable) {
                if (exposureCompensation != null) {
                    setCameraExposureCompensation(exposureCompensation);
                }
                // E.g. a saved {0.5f, 0.5f} is replayed as setCameraFocusPositionInPreview(0.5f,
                // 0.5f).
                if (focusPosition != null && focusPosition.length == 2) {
                    setCameraFocusPositionInPreview(focusPosition[0], focusPosition[1]);
                }
                if (focusLocked != null) {
                    setCameraFocusAndExposureModeLocked(focusLocked);
                }
            }
        }

        @Override
        public void onInitThunderEngine() {
            super.onInitThunderEngine();
            Logger2.info(TAG, "onInitThunderEngine call");
            // Replaces the handle with the engine ThunderManager now holds, so an instance built
            // with a null engine starts forwarding calls after initialisation.
            thunderEngineApi = ThunderManager.getInstance().getEngine();
        }

        @Override
        public void onVideoCaptureStatus(int status) {
            Logger2.info(TAG, "onVideoCaptureStatus: status=" + status);
            // The raw status code is passed through unchanged to every registered handler.
            for (AbsCameraEventHandler absCameraEventHandler : cameraEventHandlers) {
                absCameraEventHandler.onVideoCaptureStatus(status);
            }
        }
    };


    /**
     * Walks from the view up through each parent that is a View, logging visibility and window
     * attachment; recursion stops at a view without a parent or at a parent that is not a View. A
     * view with no parent logs nothing.
     */
    private void checkViewVisible(View viewInside) {
        if (viewInside != null && viewInside.getParent() != null) {
            Boolean visible = viewInside.getVisibility() == View.VISIBLE;
            Boolean viewAttach = viewInside.isAttachedToWindow();
            Logger2.info(TAG, "live step==acs== checkViewVisible [ view = " + viewInside + "  visible =  " + visible + "  viewAttach = " + viewAttach);
            if (viewInside.getParent() instanceof View) {
                checkViewVisible((View) viewInside.getParent());
            }
        }
    }

    /**
     * Attached in videoView. It runs on every layout pass but logs the view chain only in the test
     * environment and at most once per 10 seconds.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (previewView != null) {
                // 10秒打印一次
                long timeSpan = System.currentTimeMillis() - lastLayoutCheckTime;
                // E.g. on the first pass lastLayoutCheckTime is 0, so the span is the full current
                // epoch time and the check runs; a pass 4000 ms later is skipped.
                if (timeSpan > 10 * 1000 && Env.getInstance().isTestEnv()) {
                    lastLayoutCheckTime = System.currentTimeMillis();
                    checkViewVisible(previewView);
                }
            }
        }
    };

    /**
     * Rotates about the origin via Matrix; createBitmap fits the result to the rotated bounds, so
     * -90 turns a w x h image into h x w. The input is recycled, so callers must not use the
     * argument afterwards.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, float degree) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Matrix mtx = new Matrix();
        mtx.setRotate(degree);

        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
        bitmap.recycle();
        return bmp;
    }

    @Override
    public void addCameraEventHandler(@NotNull AbsCameraEventHandler handler) {
        // 避免重复添加
        if (!cameraEventHandlers.contains(handler)) {
            Logger2.info(buildLogTag(), "addCameraEventHandler: " + handler);
            cameraEventHandlers.add(handler);
        }
    }

    @Override
    public void enableCameraYUVCapture() {
        AnchorLog.info(TAG, "live step==acs==enableCameraYUVCapture");
        // Goes through ThunderManager rather than the held handle, so it runs even when
        // thunderEngineApi is null.
        ThunderManager.getInstance().setCompatParameter("{\"setVideoCommonConfigMode\":2}");
    }

    @Override
    public void enableMirror(boolean mirrorEnable) {
        AnchorLog.info(TAG, "acs==enableMirror " + mirrorEnable);
        // mirrorEnabled changes even without an engine, while localMirrorMode and the engine are
        // only updated when one exists; the engine receives 1 for on and 0 for off.
        mirrorEnabled = mirrorEnable;
        if (null == thunderEngineApi) {
            return;
        }
        this.localMirrorMode = mirrorEnable ? 1 : 0;
        thunderEngineApi.setLocalVideoMirrorMode(mirrorEnable ? 1 : 0);
    }

    @Override
    public float getCameraExposureCompensation() {
        AnchorLog.info(TAG, "live step==getCameraExposureCompensation");
        // Integer.MIN_VALUE widened to float, -2147483648.0, is the value returned when there is
        // no engine.
        float cameraExposureCompensation = Integer.MIN_VALUE;
        if (null != thunderEngineApi) {
            cameraExposureCompensation = thunderEngineApi.getCameraExposureCompensation();
        }
        return cameraExposureCompensation;
    }

    @Override
    public VideoOrientation getCameraFacing() {
        int videoCaptureOrientation = Integer.MIN_VALUE;
        if (null != thunderEngineApi) {
            videoCaptureOrientation = thunderEngineApi.getVideoCaptureOrientation();
        }
        // Only engine value 1 maps to Landscape; any other value, including the MIN_VALUE used
        // without an engine, yields Portrait.
        if (videoCaptureOrientation == 1) {
            return VideoOrientation.Landscape;
        }
        return VideoOrientation.Portrait;
    }

    @Override
    public int getCameraOriginRotation() {
        // Fixed at 0; nothing is read from the engine.
        return 0;
    }

    @Override
    public float getMaxZoom() {
        // Returns 0 when there is no engine.
        float cameraMaxZoomFactor = 0;
        if (thunderEngineApi != null) {
            cameraMaxZoomFactor = thunderEngineApi.getCameraMaxZoomFactor();
        }
        return cameraMaxZoomFactor;
    }

    @Override
    public int getLocalVideoMirrorMode() {
        return localMirrorMode;
    }

    @NotNull
    @Override
    public VideoOrientation getVideoOrientation() {
        return videoOrientation;
    }

    @Override
    public int getVideoCaptureOrientation() {
        // Raw engine value, or 0 without an engine, whereas getCameraFacing uses MIN_VALUE as its
        // no-engine default.
        int videoCaptureOrientation = 0;
        if (thunderEngineApi != null) {
            videoCaptureOrientation = thunderEngineApi.getVideoCaptureOrientation();
        }
        return videoCaptureOrientation;
    }

    @Override
    public boolean isCamera2On() {
        // Asked of YMFLiveAPI directly, independent of the held engine handle.
        return YMFLiveAPI.getInstance().isCamera2On();
    }

    @Override
    public boolean isCameraFocusAndExposureModeLocked() {
        boolean isCameraFocusAndExposureModeLocked = false;
        if (thunderEngineApi != null) {
            isCameraFocusAndExposureModeLocked = thunderEngineApi.isCameraFocusAndExposureModeLocked();
        }
        return isCameraFocusAndExposureModeLocked;
    }

    @Override
    public boolean isCameraFocusSupported() {
        boolean isCameraFocusSupported = false;
        if (null != thunderEngineApi) {
            isCameraFocusSupported = thunderEngineApi.isCameraFocusSupported();
        }
        return isCameraFocusSupported;
    }

    @Override
    public boolean isCameraOpen() {
        boolean isCameraOpen = false;
        if (null != thunderEngineApi) {
            isCameraOpen = thunderEngineApi.isCameraOpen();
        }
        return isCameraOpen;
    }

    @Override
    public boolean isCameraTorchOn() {
        // Returns the last value passed to setCameraTorchOn rather than querying the engine;
        // setCameraFlashMode does not change it.
        return torchOn;
    }

    @Override
    public boolean isDisplayRotationPortrait() {
        // Fixed at false.
        return false;
    }

    @Override
    public boolean isFrontCamera() {
        // Reports front when there is no engine.
        boolean isFront = true;
        if (null != thunderEngineApi) {
            isFront = thunderEngineApi.isFrontCamera();
        }
        return isFront;
    }

    @Override
    public boolean isPreviewing() {
        // Reflects the last start or stop call made here, not the engine's own preview state.
        return previewState == PreviewState.Opened;
    }

    @Override
    public boolean isUseMirror() {
        return mirrorEnabled;
    }

    @Override
    public boolean isZoomSupport() {
        boolean isZoomSupport = false;
        if (null != thunderEngineApi) {
            isZoomSupport = thunderEngineApi.isCameraZoomSupported();
        }
        return isZoomSupport;
    }

    @Override
    public int pauseLocalVideoCapture(boolean pause) {
        AnchorLog.info(TAG, "live step==acs==pauseLocalVideoCapture, pause:" + pause);
        // -1 is returned when there is no engine.
        int ret = -1;
        if (null != thunderEngineApi) {
            ret = thunderEngineApi.pauseLocalVideoCapture(pause);
        }
        return ret;
    }

    /**
     * Converts one NV21 frame to a Bitmap through a quality-100 JPEG round trip, then turns it by
     * -90 degrees when videoOrientation is Portrait. The result is null if decoding fails; an
     * IOException from closing the stream is printed and the bitmap built so far is returned.
     */
    public Bitmap yuvToBitmap(byte[] data, int w, int h) {
        ByteArrayOutputStream baos;
        Bitmap bitmap = null;
        try {
            // NV21 data for w x h holds w*h luma bytes plus w*h/2 interleaved chroma bytes, e.g.
            // 1280x720 is 1,382,400 bytes.
            YuvImage image = new YuvImage(data, ImageFormat.NV21, w, h, null);
            baos = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, w, h), 100, baos);
            bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
            // E.g. a 1280x720 frame in Portrait comes back as a 720x1280 bitmap; in Landscape it
            // keeps 1280x720.
            if (videoOrientation == VideoOrientation.Portrait) {
                bitmap = rotateBitmap(bitmap, -90);
            }
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void registerVideoCaptureFrameObserver(IAthVideoCaptureObserver observer) {
        if (null != thunderEngineApi) {
            thunderEngineApi.registerVideoCaptureFrameObserver(observer);
        }
    }

    @Override
    public void registerVideoCaptureTextureObserver(IAthGPUProcess iAthGPUProcess) {
        if (null != thunderEngineApi) {
            thunderEngineApi.registerVideoCaptureTextureObserver(iAthGPUProcess);
        }
    }

    @Override
    public void release() {
        if (previewView != null) {
            // The parent is cast to ViewGroup; the view is only removed when it has a parent.
            ViewGroup group = (ViewGroup) previewView.getParent();
            if (group != null) {
                group.removeView(previewView);
            }
        }
        // Binds a canvas with a null view under the same uid key, using the last render mode or 2
        // if startPreview never ran.
        int renderMode = previewParams != null ? previewParams.getRenderMode() : 2;
        AthThunderVideoCanvas canvas = new AthThunderVideoCanvas(null,
                renderMode, String.valueOf(ylkLive.getUid()));
        if (thunderEngineApi != null) {
            thunderEngineApi.setLocalVideoCanvas(canvas);
        }
        // 移除记录的EventHandler
        cameraEventHandlers.clear();
        ThunderManager.getInstance().unregisterThunderEventListener(thunderEventListener);
        // Remembered settings are cleared so a later camera open restores nothing.
        exposureCompensation = null;
        focusLocked = null;
        focusPosition = null;
        AnchorLog.info(TAG, "live step==acs==wrapperView release");
    }

    @Override
    public void removeCameraEventHandler(@NotNull AbsCameraEventHandler handler) {
        Logger2.info(buildLogTag(),"removeCameraEventHandler: " + handler);
        cameraEventHandlers.remove(handler);
    }

    @Override
    public int setBackgroundPublishBitmap(Bitmap bitmap) {
        // Integer.MIN_VALUE is returned when there is no engine.
        int ret = Integer.MIN_VALUE;
        if (thunderEngineApi != null) {
            Logger2.debug(TAG, "setBackgroundPublishBitmap called");
            ret = thunderEngineApi.setCaptureReplaceImage(bitmap);
        }
        return ret;
    }

    @Override
    public int setCameraExposureCompensation(float compensation) {
        AnchorLog.info(TAG, "live step==setCameraExposureCompensation == compensation:" + compensation);
        int ret = Integer.MIN_VALUE;
        if (null != thunderEngineApi) {
            // Remembered only when an engine exists, before the engine call and whatever it
            // returns; onCameraOpenSuccess replays this value.
            exposureCompensation = compensation;
            ret = thunderEngineApi.setCameraExposureCompensation(compensation);
        }
        return ret;
    }

    @Override
    public void setCameraFlashMode(boolean isTorchOn) {
        // Forwards only and discards the engine result; the stored torch state is left as it was.
        if (thunderEngineApi != null) {
            thunderEngineApi.setCameraTorchOn(isTorchOn);
        }
    }

    @Override
    public int setCameraFocusAndExposureModeLocked(boolean isLocked) {
        AnchorLog.info(TAG, "acs==setCameraFocusAndExposureModeLocked " + isLocked);
        int ret = Integer.MIN_VALUE;
        if (null != thunderEngineApi) {
            // Same pattern as exposure: remembered before the engine call when an engine exists,
            // for replay on camera open.
            focusLocked = isLocked;
            ret = thunderEngineApi.setCameraFocusAndExposureModeLocked(isLocked);
        }
        return ret;
    }

    @Override
    public int setCameraFocusPositionInPreview(float x, float y) {
        int ret = -1;
        if (thunderEngineApi != null) {
            // A fresh array per call; onCameraOpenSuccess reads both entries from it.
            focusPosition = new float[]{x, y};
            ret = thunderEngineApi.setCameraFocusPositionInPreview(x, y);
        }
        return ret;
    }

    @Override
    public void setCameraRecoveryStateEnable(boolean enable) {
        AnchorLog.info(TAG, "acs==setCameraRecoveryStateEnable " + enable);
        // Takes effect on the next camera-open event; values already stored are kept either way.
        recoveryStateEnable = enable;
    }

    @Override
    public int setCameraTorchOn(boolean on) {
        AnchorLog.info(TAG, "live step==acs==setCameraTorchOn " + on);
        // Stored before the engine check, so isCameraTorchOn reports it even when no engine is
        // present.
        torchOn = on;
        int ret = Integer.MIN_VALUE;
        if (null != thunderEngineApi) {
            ret = thunderEngineApi.setCameraTorchOn(on);
        }
        return ret;
    }

    @Override
    public int setLocalVideoMirrorMode(int mirrorMode) {
        AnchorLog.info(TAG, "live step==setLocalVideoMirrorMode == mode:" + mirrorMode);
        // Returns before any state changes when there is no engine.
        if (null == thunderEngineApi) {
            return Integer.MIN_VALUE;
        }

        // Modes 0 and 1 go through enableMirror so mirrorEnabled follows and 0 is returned; any
        // other mode is stored and sent unchanged, leaving mirrorEnabled alone and returning the
        // engine result. E.g. 2 sets localMirrorMode to 2 while isUseMirror keeps its old value.
        switch (mirrorMode) {
            case 0:
                enableMirror(false);
                break;
            case 1:
                enableMirror(true);
                break;
            default:
                localMirrorMode = mirrorMode;
                return thunderEngineApi.setLocalVideoMirrorMode(mirrorMode);
        }
        return 0;
    }

    @Override
    public int setReplaceVideo(@Nullable ReplaceVideoInfo replaceVideoInfo) {
        if (thunderEngineApi != null) {
            // A null info sends a config with a null path and play mode 1; SINGLE maps to 0 and
            // any other play mode to 1.
            int playMode = 1;
            if (replaceVideoInfo != null){
                playMode = replaceVideoInfo.getPlayMode() == ReplaceVideoPlayMode.SINGLE ? 0 : 1;
            }
            AthThunderCaptureReplaceVideoConfig config = new AthThunderCaptureReplaceVideoConfig();
            config.path = replaceVideoInfo != null ? replaceVideoInfo.getPath() : null;
            config.playMode = playMode;
            Logger2.info(TAG,"setReplaceVideo info:" + replaceVideoInfo);
            return thunderEngineApi.setCaptureReplaceVideo(config);
        }else {
            Logger2.error(TAG,"setReplaceVideo null mThunderEngine");
        }
        // -1 is returned when there is no engine.
        return -1;
    }

    @Override
    public int setVideoCaptureOrientation(VideoOrientation videoOrientation) {
        // Only a real change clears the saved focus point and lock; exposure compensation is kept,
        // and an unchanged orientation leaves all of them.
        if (this.videoOrientation != videoOrientation) {
            // 朝向变化，需要重置焦点
            AnchorLog.info(TAG, "acs==reset [mLastFocusLocked、mLastFocusPosInPreview]");
            focusLocked = null;
            focusPosition = null;
        }

        this.videoOrientation = videoOrientation;

        // Landscape maps to 1, otherwise 0, matching the value getCameraFacing reads back as
        // Landscape.
        int orientation = videoOrientation == VideoOrientation.Landscape ? 1 : 0;
        // The field and the publisher are updated even without an engine, so getVideoOrientation
        // and yuvToBitmap follow the new value whatever the return code.
        publisher.changeVideoCaptureOrientation(videoOrientation);
        AnchorLog.info(TAG, "acs==setVideoCaptureOrientation " + this.videoOrientation);
        int ret = Integer.MIN_VALUE;
        if (null != thunderEngineApi) {
            ret = thunderEngineApi.setVideoCaptureOrientation(orientation);
        }
        return ret;
    }

    /**
     * 设置前端水印
     *
     * @param aThunderBoltImage 前端水印
     */
    @Override
    public void setVideoWaterMark(@NotNull AthThunderBoltImage aThunderBoltImage) {
        Logger2.info(TAG, "live step==acs==setVideoWaterMark " + aThunderBoltImage);
        if (null == thunderEngineApi) {
            Logger2.error(TAG, "live step==acs==setVideoWaterMark but mThunderEngine == null");
            return;
        }

        // 保存本地item
        final Publisher pub = publisher;
        if (null != pub) {
            pub.updateWaterMark(aThunderBoltImage);
        }

        if (null == aThunderBoltImage) {
            Logger2.info(TAG, "live step==acs==setVideoWaterMark but image == null");
            thunderEngineApi.setVideoWatermark(null);
            return;
        }

        boolean waterMarkByServer = aThunderBoltImage.getWaterMarkByServer();
        // For an image flagged for the server the engine watermark is cleared rather than set; the
        // publisher still holds the image.
        if (waterMarkByServer) {
            thunderEngineApi.setVideoWatermark(null);
            return;
        }
        thunderEngineApi.setVideoWatermark(aThunderBoltImage);
    }

    /**
     * Surface层级设置
     */
    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        // Needs both a view from videoView and an engine; the SurfaceView is looked up from the
        // preview view through the player factory on each call.
        if (previewView != null && null != thunderEngineApi) {
            SurfaceView surfaceView = thunderEngineApi.getPlayerFactoryManager()
                    .getSurfaceView(ViewType.PREVIEW, previewView);
            if (null != surfaceView) {
                surfaceView.setZOrderMediaOverlay(isMediaOverlay);
            } else {
                Logger2.error(TAG, "live step==setZOrderMediaOverlay: null surfaceView");
            }
            AnchorLog.info(TAG, "live step==acs==setZOrderMediaOverlay() preview " + isMediaOverlay);
            return;
        }

        AnchorLog.debug(TAG, "live step== @Erroracs==setZOrderMediaOverlay() preview nil");
    }

    @Override
    public void setZOrderOnTop(boolean top) {
        // Same lookup as setZOrderMediaOverlay, applying setZOrderOnTop instead.
        if (previewView != null && null != thunderEngineApi) {
            SurfaceView surfaceView = thunderEngineApi.getPlayerFactoryManager()
                    .getSurfaceView(ViewType.PREVIEW, previewView);
            if (null != surfaceView) {
                surfaceView.setZOrderOnTop(top);
            } else {
                Logger2.error(TAG, "setZOrderOnTop: null surfaceView");
            }
            AnchorLog.debug(TAG, "live step==acs==setZOrderOnTop() preview " + top);
            return;
        }
        AnchorLog.debug(TAG, "live step== @Erroracs==setZOrderOnTop() preview nil");
    }

    @Override
    public float setZoom(float zoomFactor) {
        Logger2.info(TAG, "acs== setZoom " + zoomFactor);
        // Returns 0 when there is no engine.
        float ret = 0;
        if (thunderEngineApi != null) {
            ret = thunderEngineApi.setCameraZoomFactor(zoomFactor);
        }
        return ret;
    }

    @Override
    public int startPreview(PreviewParams params) {
        AnchorLog.info(TAG, "acs==startPreview PreviewParams:" + params);
        this.previewParams = params;
        // params must be non-null, since its render mode is read immediately.
        int renderMode = previewParams.getRenderMode();
        // The canvas uses whatever previewView holds at this moment, which is null if videoView
        // has not created one.
        AthThunderVideoCanvas canvas = new AthThunderVideoCanvas(previewView,
                renderMode, String.valueOf(ylkLive.getUid()));
        int previewStatus = Integer.MIN_VALUE;
        if (thunderEngineApi != null) {
            // Capture is enabled and the canvas bound before the preview starts.
            thunderEngineApi.enableLocalVideoCapture(true);
            thunderEngineApi.setLocalVideoCanvas(canvas);
            previewStatus = thunderEngineApi.startVideoPreview();
        }
        // Marked Opened even without an engine or after a failed start, so isPreviewing and
        // takeOriginScreenShot follow the call rather than the engine result.
        previewState = PreviewState.Opened;
        AnchorLog.info(TAG, "live step==acs==startPreview previewStatus " + previewStatus);
        return previewStatus;
    }

    @Override
    public void stopPreview() {
        AnchorLog.info(TAG, "live step==acs==stopPreview");
        // Marked Closed before the engine call, and also when there is no engine.
        previewState = PreviewState.Closed;
        if (thunderEngineApi != null) {
            thunderEngineApi.stopVideoPreview();
        }
    }

    /**
     * 切换摄像前后位
     */
    @Override
    public int switchCamera() {
        boolean isCameraOpen = isCameraOpen();
        CameraFacing currentCameraFace = isFrontCamera() ? CameraFacing.FRONT : CameraFacing.REAR;
        AnchorLog.info(TAG, "live step==acs==switchCamera, isCameraOpen = " + isCameraOpen + ", currentCameraFace = " + currentCameraFace);
        // 切换摄像头，焦点坐标需要重新设置
        exposureCompensation = null;
        focusLocked = null;
        focusPosition = null;

        if (!isCameraOpen) {
            return -1;
        }
        // The target is the opposite of the current facing: front passes false, rear passes true.
        return switchFrontCamera(currentCameraFace != CameraFacing.FRONT);
    }

    @Override
    public int switchFrontCamera(boolean isFront) {
        // Returns -1 when the camera is closed, which includes the no-engine case. Handlers hear
        // the requested facing only when the engine returns 0, and unlike switchCamera the saved
        // settings are kept.
        boolean isCameraOpen = isCameraOpen();
        CameraFacing currentCameraFace = isFrontCamera() ? CameraFacing.FRONT : CameraFacing.REAR;
        CameraFacing targetCameraFace = isFront ? CameraFacing.FRONT : CameraFacing.REAR;
        AnchorLog.info(TAG, "live step==acs==switchFrontCamera, isCameraOpen = " + isCameraOpen + ", from = " + currentCameraFace + ", to = " + targetCameraFace);
        if (!isCameraOpen) {
            return -1;
        }
        int ret = -1;

        if (thunderEngineApi != null) {
            ret = thunderEngineApi.switchFrontCamera(isFront);
            if (ret == 0) {
                // 摄像头前后置事件 notify
                for (AbsCameraEventHandler handle : cameraEventHandlers) {
                    Logger2.info(TAG, "notifyCameraSwitch: mCameraEventHandlerList.for-> " + handle);
                    handle.onCameraSwitchEvent(isFront);
                }
            }
        }

        return ret;
    }

    /**
     * 注册VideoCaptureFrameObserver，获取一帧原始的采集数据，
     * 转换为Bitmap后回调，然后注销
     */
    @Override
    public void takeOriginScreenShot(@NotNull IOriginScreenShot screenShot) {
        // Does nothing, and never calls screenShot, when there is no engine or the preview is not
        // Opened.
        if (null != thunderEngineApi && previewState == PreviewState.Opened) {
            IAthVideoCaptureObserver observer =  new IAthVideoCaptureObserver() {
                @Override
                public void onCaptureVideoFrame(int width, int height, byte[] data, boolean mirror, long timestamp, boolean isScreenCapture) {
                    // The observer unregisters itself after handling its first frame, so one call
                    // yields one callback; the bitmap may be null if decoding failed.
                    Bitmap bitmap = yuvToBitmap(data, width, height);
                    screenShot.originScreenShot(bitmap);
                    thunderEngineApi.unRegisterVideoCaptureFrameObserver(this);
                }
            };

            thunderEngineApi.registerVideoCaptureFrameObserver(observer);

        }
    }

    @Override
    public Bitmap takeScreenShot() {
        if (thunderEngineApi != null) {
            // Returns null when there is no engine.
            return thunderEngineApi.captureLocalScreenShot();
        }
        return null;
    }

    @Nullable
    @Override
    public Bitmap takeScreenShotSynchronize() {
        // Builds a new capture helper on each call from the current handle, possibly null, and the
        // current orientation.
        return new OriginScreenShotCapture(thunderEngineApi, videoOrientation).getOriginScreenShot();
    }

    @Override
    public View videoView() {
        // Created once and reused. If the engine is absent or its factory returns null, null is
        // returned and the next call tries again.
        if (previewView == null) {
            if (thunderEngineApi != null) {
                previewView = (View) thunderEngineApi.getPlayerFactoryManager().
                        create(Env.getInstance().getContext(), ViewType.PREVIEW);
                if (previewView != null) {
                    // The layout listener is attached only here, once per created view.
                    previewView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                    Logger2.info(TAG, "live step==acs==videoView called, wrapperView hashcode = " + previewView.hashCode());
                } else {
                    Logger2.error(TAG, "live step== @ErrorvideoView: null wrapperView");
                }
            }
        }

        return previewView;
    }

    private String buildLogTag() {
        // Appending the instance hash code keeps log lines from separate instances apart.
        return TAG + '@' + hashCode();
    }
}
