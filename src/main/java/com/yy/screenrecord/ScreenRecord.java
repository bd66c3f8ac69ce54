/*
 * Wraps one screen capture session for its caller. It reads the real display size once at
 * construction, fits requested encode sizes to the display's aspect ratio, and keeps every setting
 * in a single ScreenRecordParams object. startCapture builds an AudioCapture and a VideoRecorder
 * from those params and gives both the same MediaProjection. Their output returns through two
 * internal callbacks, which forward audio and encoded video to one outside ScreenCaptureListener
 * under a shared lock. The started flag gates pause, resume and stop, so those calls act only
 * between startCapture and stopCapture.
 */
package com.yy.screenrecord;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaCodec;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.yy.screenrecord.record.AudioCapture;
import com.yy.screenrecord.record.VideoRecorder;
import com.yy.screenrecord.util.YMFLog;

import java.nio.ByteBuffer;

/**
 * Owns one capture session: an AudioCapture and a VideoRecorder, both built from the shared
 * params.
 */
public class ScreenRecord
{
    public static final String LOG_TAG = "YMFScreenRecord";

    private AudioCapture    audioCapture;
    private VideoRecorder   videoRecorder;
    private Context         context;


    /**
     * Passed to each recorder at startCapture and returned as-is by getParams; every set and
     * update method writes into this one instance.
     */
    private ScreenRecordParams params = new ScreenRecordParams();

    private ScreenCaptureListener captureListener = null;

    /**
     * Set by startCapture and cleared by stopCapture; pause, resume and stop do nothing while it
     * is false.
     */
    private boolean started = false;

    /**
     * Guards captureListener so a listener swap cannot interleave with a frame being delivered;
     * both forwarding callbacks and setCaptureListener hold it.
     */
    private Object lock = new Object();

    /**
     * Both methods run while the lock is held, so a slow implementation delays the other media
     * path and any listener change.
     */
    public interface ScreenCaptureListener {
        void onVideoFrame(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo, boolean keyFrame, long presentationTimeUs, int codecId, int trackIndex);
        void onAudioFrame(ByteBuffer audioBuffer, long presentationTimeUs);
    }

    /**
     * Forwards raw audio from AudioCapture, and drops the data while no outside listener is set.
     */
    private AudioCapture.AudioDataListener audioListener = new AudioCapture.AudioDataListener() {
        @Override
        public void onAudioData(ByteBuffer byteBuffer, long presentationTimeUs)
        {
            synchronized (lock)
            {
                if (captureListener != null)
                {
                    captureListener.onAudioFrame(byteBuffer, presentationTimeUs);
                }
            }
        }
    };

    /**
     * Forwards each encoded video packet with its keyframe flag, codec id and track index
     * unchanged, or drops it while no listener is set.
     */
    private VideoRecorder.PacketSink videoListener = new VideoRecorder.PacketSink(){

        @Override
        public void writePacket(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo, boolean keyFrame, long presentationTimeUs, int codecId, int trackIndex) {
            synchronized (lock)
            {
                if (captureListener != null)
                {
                    captureListener.onVideoFrame(byteBuffer, bufferInfo, keyFrame, presentationTimeUs, codecId, trackIndex);
                }
            }
        }
    };

    /**
     * Display size and density are read only here, so a later rotation or display change is not
     * picked up unless a new ScreenRecord is made.
     */
    public ScreenRecord(Context ctx)
    {
        context = ctx;
        //初始化屏幕参数
        readScreenBaseInfo(ctx);
    }

    private boolean hasAudioPermission()
    {
        // A null context counts as no permission, so audio is skipped.
        return (context != null) && (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
    }

    private void readScreenBaseInfo(Context context)
    {
        if (context == null)
        {
            // Returning here leaves densityDpi at 0, which later makes the resize methods keep the
            // caller's sizes as given.
            YMFLog.error(LOG_TAG, "Capture", "context is null");
            return ;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // The rotation constants 0 to 3, taken modulo 2, give 0 for 0 or 180 degrees and 1 for 90
        // or 270 degrees.
        int orientation = wm.getDefaultDisplay().getRotation();
        orientation = orientation % 2;
        Display display = wm.getDefaultDisplay();
        display.getRealMetrics(metrics);
        int width, height;
        if (orientation == 0)
        {
            width = metrics.widthPixels;
            height = metrics.heightPixels;

            params.displayWidth = width;
            params.displayHeight = height;
        }else {
            // When the display is turned 90 or 270 degrees the two sides are swapped back, so the
            // stored size is the size at rotation 0; a 2340x1080 landscape reading is stored as
            // 1080 wide and 2340 high.
            width = metrics.heightPixels;
            height = metrics.widthPixels;

            params.displayHeight = height;
            params.displayWidth = width;
        }
        params.densityDpi = metrics.densityDpi;
        YMFLog.info(LOG_TAG, "Capture", "getScreenBaseInfo, mScreenEncodeWidth:" + params.displayWidth + " ,mScreenEncodeHeight:" + params.displayHeight + " ,mScreenDensityDpi:" + params.densityDpi);
    }

    /**
     * Pauses both recorders without releasing them, and resumeCapture undoes it.
     */
    public void pauseCapture()
    {
        if (started)
        {
            YMFLog.info(LOG_TAG, "Capture", "pauseCapture");
            if (audioCapture != null) {
                audioCapture.setPaused(true);
            }
            if (videoRecorder != null)
            {
                videoRecorder.setCapturePaused(true);
            }
        }
    }

    public void setCaptureListener(ScreenCaptureListener listener)
    {
        synchronized (lock)
        {
            captureListener = listener;
        }
    }

    public void resumeCapture()
    {
        if (started)
        {
            YMFLog.info(LOG_TAG, "Capture", "resumeCapture");
            if (audioCapture != null) {
                audioCapture.setPaused(false);
            }
            if (videoRecorder != null)
            {
                videoRecorder.setCapturePaused(false);
            }
        }
    }

    public void setScreenParam(int encodeWidth, int encodeHeight, int bitrate, int fps, int micEnabled)
    {
        int screenHeight = params.displayHeight;
        int screenWidth = params.displayWidth;
        // A positive densityDpi shows the display was read; otherwise the requested sizes pass
        // through unscaled.
        if (screenHeight > 0 && params.densityDpi > 0) {
            // The larger requested side stays fixed and the other is derived as side *
            // displayWidth / displayHeight. It is then rounded up to a multiple of 8 by adding 7
            // and clearing the low three bits. With a 1080x2340 display, 1920x1080 becomes
            // 1920x888 (886 rounded up), and 720x1280 becomes 592x1280 (590 rounded up).
            if (encodeWidth > encodeHeight) {
                //宽度为基准，高度为衍生值
                encodeHeight = (encodeWidth * screenWidth) / screenHeight;
                //对齐？？
                encodeHeight = ((encodeHeight + 7) & 0xFFFFFFF8);
            } else {
                //高度为基准，宽度为衍生值
                encodeWidth = (encodeHeight * screenWidth) / screenHeight;
                //对齐？？
                encodeWidth = ((encodeWidth + 7) & 0xFFFFFFF8);
            }
        }
        // The video size is set equal to the encode size, unlike updateScreenSize and
        // updateScreenParam, which leave the video size as it was.
        params.setAllParams(encodeWidth, encodeHeight, encodeWidth, encodeHeight, bitrate, fps, micEnabled);
        YMFLog.info(LOG_TAG, "Capture", "setScreenParam:" + params.toString());
    }

    /**
     * Does nothing while started. Each start builds fresh recorders. Audio runs only with
     * RECORD_AUDIO granted, and then only if the mic is requested or the SDK is Q or above. started
     * becomes true even when audio is skipped.
     */
    public void startCapture(MediaProjection mediaProjection)
    {
        if (!started)
        {
            YMFLog.info(LOG_TAG, "Capture", "startCapture");
            audioCapture = new AudioCapture(params);
            videoRecorder = new VideoRecorder(context, params);

            if ((audioCapture != null) && (params != null) && hasAudioPermission()) {
                if ((params.micEnabled == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        || params.micEnabled > 0)
                {
                    audioCapture.setDataListener(audioListener);
                    audioCapture.init(mediaProjection);
                }
            }else
            {
                // Reached only when the permission check fails, since audioCapture was just
                // created and params is assigned once at construction.
                YMFLog.info(LOG_TAG, "Audio", "audio permission:" + hasAudioPermission());
            }

            if (videoRecorder != null) {
                videoRecorder.setPacketSink(videoListener);
                // Video is started after the audio setup, on the same projection.
                videoRecorder.startCapture(mediaProjection);
            }
            // Set even when audio was skipped, so a second startCapture has no effect until
            // stopCapture has run.
            started = true;
        }
    }

    public void stopCapture()
    {
        if (started) {
            YMFLog.info(LOG_TAG, "Capture", "stopCapture");
            if (audioCapture != null) {
                // The references are dropped after stopping, so the next startCapture builds new
                // recorders and pause or resume cannot reach the stopped ones.
                audioCapture.stop();
                audioCapture = null;
            }

            if (videoRecorder != null) {
                videoRecorder.stopCapture();
                videoRecorder = null;
            }

            started = false;
        }
    }

    /**
     * Only the encode size changes; bitrate, fps, the mic setting and the video size keep their
     * values. The same aspect-ratio fit and rounding as in setScreenParam applies.
     */
    public void updateScreenSize(int encodeWidth, int encodeHeight)
    {
        int screenHeight = params.displayHeight;
        int screenWidth = params.displayWidth;
        if (screenHeight > 0 && params.densityDpi > 0) {
            if (encodeWidth > encodeHeight) {
                //宽度为基准，高度为衍生值
                encodeHeight = (encodeWidth * screenWidth) / screenHeight;
                //对齐？？
                encodeHeight = ((encodeHeight + 7) & 0xFFFFFFF8);
            } else {
                //高度为基准，宽度为衍生值
                encodeWidth = (encodeHeight * screenWidth) / screenHeight;
                //对齐？？
                encodeWidth = ((encodeWidth + 7) & 0xFFFFFFF8);
            }
        }
        params.setEncodeSize(encodeWidth, encodeHeight);
        YMFLog.info(LOG_TAG, "Capture", "updateScreenParam:" + params.toString());
    }

    /**
     * Behaves like setScreenParam but leaves videoWidth and videoHeight unchanged; through
     * setEncodeParams, fps of 0 or less gives a 33 ms frame interval.
     */
    public void updateScreenParam(int encodeWidth, int encodeHeight, int bitrate, int fps, int micEnabled)
    {
        int screenHeight = params.displayHeight;
        int screenWidth = params.displayWidth;
        if (screenHeight > 0 && params.densityDpi > 0) {
            if (encodeWidth > encodeHeight) {
                //宽度为基准，高度为衍生值
                encodeHeight = (encodeWidth * screenWidth) / screenHeight;
                //对齐？？
                encodeHeight = ((encodeHeight + 7) & 0xFFFFFFF8);
            } else {
                //高度为基准，宽度为衍生值
                encodeWidth = (encodeHeight * screenWidth) / screenHeight;
                //对齐？？
                encodeWidth = ((encodeWidth + 7) & 0xFFFFFFF8);
            }
        }
        params.setEncodeParams(encodeWidth, encodeHeight, bitrate, fps, micEnabled);
        YMFLog.info(LOG_TAG, "Capture", "updateScreenParam:" + params.toString());
    }

    /**
     * Returns the live object, so changes made through it are seen by later starts and by the
     * resize methods.
     */
    public ScreenRecordParams getParams()
    {
        return params;
    }
}
