/*
 * Captures the screen through a MediaProjection virtual display, renders each frame through a GL
 * renderer into a SurfaceEncoder's input surface, and hands encoded packets to a PacketSink.
 * startCapture spawns a dedicated looper thread and blocks until that thread's handler exists. The
 * thread then builds the encoder, renderer and virtual display in onInit, and a self-rescheduling
 * MSG_ENCODE message renders and encodes one frame per frame interval. Encoding stays off until
 * the texture listener sees a first frame. A rotation change or restart() rebuilds the encoder at
 * the new size on the same thread. stopCapture posts MSG_RELEASE, waits on frameLock for the
 * teardown, then quits the looper.
 */
package com.yy.screenrecord.record;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.yy.screenrecord.ScreenRecordParams;
import com.yy.screenrecord.util.AudioFrameCounter;
import com.yy.screenrecord.util.ScreenRotationWatcher;
import com.yy.screenrecord.util.YMFLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class VideoRecorder {

  /**
   * Message codes handled by RecordHandler on the encode thread; each maps to one private step of
   * this class.
   */
  private static final int MSG_RELEASE = 0;
  private static final int MSG_INIT = 1;
  private static final int MSG_ENCODE = 2;
  private static final int MSG_UPDATE_SIZE = 3;
  private static final int DEFAULT_FPS = 30;
  /**
   * 1000 / 30 truncates to 33 ms.
   */
  private static final int DEFAULT_FRAME_INTERVAL_MS = 1000 / DEFAULT_FPS;
  public static final String TAG = "YMFVideoRecord";
  /**
   * frameLock pairs the notify in releaseResources with the bounded wait in stopThread;
   * callbackLock guards packetSink against swaps during encoder callbacks.
   */
  private final Object frameLock = new Object();
  private final Object callbackLock = new Object();
  /**
   * Wall-clock ms of the last render plus encode, written on the encode thread; public and not
   * synchronized.
   */
  public long encodeCostMs = 0;
  private ScreenRecordParams config = null;
  private Context context = null;
  private SurfaceEncoder videoEncoder = null;
  private GLRenderer surfaceRenderer = null;
  private EncoderOutputCallback encoderCallback = new EncoderOutputCallback();
  private TextureFrameListener frameListener = new TextureFrameListener();
  private VirtualDisplay virtualDisplay = null;
  private Surface surface = null;
  private MediaProjection mediaProjection = null;
  private Handler handler;
  private PacketSink packetSink = null;
  private EncodeThread encodeTask = null;
  /**
   * When true, stopThread waits for releaseResources to signal frameLock before quitting the
   * looper.
   */
  private volatile boolean blocking = true;
  /**
   * threadReady doubles as the monitor startThread waits on; captureReady gates encodeFrame;
   * encodeEnabled turns true on the first texture frame; restarting mutes the texture listener
   * while the encoder is rebuilt; stopped, set under initLock, stops a pending onInit.
   */
  private AtomicBoolean threadReady = new AtomicBoolean(false);
  private AtomicBoolean running = new AtomicBoolean(false);
  private AtomicBoolean captureReady = new AtomicBoolean(false);
  private AtomicBoolean encodeEnabled = new AtomicBoolean(false);
  private AtomicBoolean restarting = new AtomicBoolean(false);
  private AtomicBoolean stopped = new AtomicBoolean(false);
  private Thread encodeThread;

  private long lastTimestamp = 0;
  /**
   * Latest orientation from the rotation watcher (0 or 1), compared with config.rotation on the
   * encode thread to detect a turn.
   */
  private AtomicInteger rotation = new AtomicInteger(0);

  private AudioFrameCounter frameStats = new AudioFrameCounter();

  /**
   * Held while onInit builds the pipeline and while stopCapture sets stopped, so init either sees
   * the stop or completes first.
   */
  private Object initLock = new Object();

  private ScreenRotationWatcher.RotationListener rotationListener =
      new ScreenRotationWatcher.RotationListener() {
        // 只区分横竖屏：0 竖屏，1 横屏
        @Override
        public void onRotationChanged(int value) {
          // Surface rotation constants run 0 to 3, so 1 and 3 give 1 while 0 and 2 give 0.
          rotation.set(value % 2);
          YMFLog.info(TAG, "Capture", "onRotationChanged:" + rotation.get());
        }
      };

  public VideoRecorder(Context context, ScreenRecordParams info) {
    this.context = context;
    this.config = info;
    // Derives frameIntervalMs from fps up front, so the first MSG_ENCODE reschedule uses the
    // configured rate.
    updateFrameInterval();
  }

  /**
   * Runs on the encode thread. Rebuilds the encoder at the current encode size while keeping the
   * virtual display and GL renderer, then resumes the encode loop.
   */
  private void restartCapture() {
    YMFLog.info(
        TAG,
        "Capture",
        "restartScreenCapture" + ", rotation:" + rotation.get());

    // Stop encodeFrame and drop the pending tick first, so no frame reaches the encoder being torn
    // down.
    captureReady.set(false);
    handler.removeMessages(MSG_ENCODE);

    // Detaching the listener and raising restarting makes onFrameAvailable return without touching
    // textures during the swap.
    surfaceRenderer.setFrameListener(null);
    restarting.set(true);

    // Adopt the encode size as the video size; updateScreenSize compares these to decide on a
    // restart, so afterwards they match.
    config.videoWidth = config.getEncodeWidth();
    config.videoHeight = config.getEncodeHeight();
    // Detach the display from the renderer surface before the old encoder and its input surface go
    // away.
    if (virtualDisplay != null) {
      virtualDisplay.setSurface(null);
    }

    if (videoEncoder != null && config != null) {
      // Same final encodeFrame(0, true) then stop sequence as releaseResources.
      videoEncoder.encodeFrame(0, true);
      videoEncoder.stop();
      videoEncoder = null;
    }

    videoEncoder = new SurfaceEncoder();
    videoEncoder.start(config);
    videoEncoder.setListener(encoderCallback);
    YMFLog.info(TAG, "Capture", "reCreate Encoder.");

    if (surfaceRenderer != null) {
      // Points the renderer at the new encoder's input surface and takes back the surface the
      // virtual display draws into.
      surfaceRenderer.setSurface(videoEncoder.getInputSurface());
      surface = surfaceRenderer.getSurface();
      YMFLog.info(TAG, "Capture", "reCreate EglSurface and VirtualDisplay Surface.");
    }

    // On failure captureReady stays false and restarting stays true, so encodeFrame and the
    // texture listener stay inactive.
    if (virtualDisplay != null && surface != null && surface.isValid()) {
      virtualDisplay.setSurface(surface);
      // Resizing keeps the display output the same size as the rebuilt encoder.
      virtualDisplay.resize(config.videoWidth, config.videoHeight, config.densityDpi);
      YMFLog.info(TAG, "Capture", "reSize VirtualDisplay.");

      captureReady.set(true);
      restarting.set(false);
      surfaceRenderer.setFrameListener(frameListener);
      // Restart the tick immediately; the MSG_ENCODE handler reschedules itself from here on.
      Message msg = handler.obtainMessage();
      msg.what = MSG_ENCODE;
      handler.sendMessageDelayed(msg, 0);
      YMFLog.info(TAG, "Capture", "restart success.");
    } else {
      YMFLog.error(
          TAG,
          "Capture",
          "error mediaProjection:"
              + mediaProjection
              + " mVirtualDisplay:"
              + virtualDisplay
              + "screenSurface:"
              + surface
              + " valid: "
              + (surface != null ? surface.isValid() : false));
    }
  }

  /**
   * Called from stopCapture after MSG_RELEASE is queued. Clearing running makes a later
   * startCapture build a new thread, and makes stopCapture and restart skip their work.
   */
  private void stopThread() {
    running.set(false);
    // Waits up to 1000 ms for releaseResources to notify frameLock; the timeout lets shutdown
    // proceed even if no notify arrives.
    if (blocking) {
      waitOnFrameLock();
    }

    if (handler != null) {
      try {
        YMFLog.info(TAG, "Capture", "threadQuit start");
        // quitSafely lets messages already due, such as MSG_RELEASE, run before the loop ends;
        // run() then returns.
        handler.getLooper().quitSafely();
        encodeThread = null;
        handler = null;

        YMFLog.info(TAG, "Capture", "threadQuit end");
      } catch (Exception ex) {
        YMFLog.info(TAG, "Capture", ex.toString());
      }
    }
  }

  // 编码器外部输出回调
  public class EncoderOutputCallback implements SurfaceEncoder.FrameCallback {
    public EncoderOutputCallback() {}

    @Override
    public void onFrame(
        ByteBuffer buffer,
        MediaCodec.BufferInfo bufferInfo,
        long frameIndex,
        long timestamp,
        int windowStartOffset,
        int paddingLength) {
      // Writes and sink swaps share callbackLock, so a packet never goes to a sink being replaced;
      // with no sink the packet is dropped and not counted.
      synchronized (callbackLock) {
        if (packetSink != null) {
          packetSink.writePacket(
              buffer, bufferInfo, false, timestamp, windowStartOffset, paddingLength);
          int bytes = bufferInfo.size;
          // Only media frames add to the byte stats; codec config does not.
          frameStats.addFrameBytes(bytes);
        }
      }
    }

    @Override
    public void onCodecConfig(
        ByteBuffer buffer,
        MediaCodec.BufferInfo bufferInfo,
        long frameIndex,
        long timestamp,
        int windowStartOffset,
        int paddingLength) {
      synchronized (callbackLock) {
        // Codec config packets go to the same sink, flagged with isConfig true.
        if (packetSink != null) {
          packetSink.writePacket(
              buffer, bufferInfo, true, timestamp, windowStartOffset, paddingLength);
        }
      }
    }
  }

  // 编码器纹理帧监听，纹理刷新表示可以开始编码了
  public class TextureFrameListener implements ScreenTexture.FrameAvailableListener {
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
      // Skips frames while restartCapture swaps the encoder.
      if (restarting.get()) {
        return;
      }
      try {
        // isReleased exists only from API 26, so the check is skipped on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && surfaceTexture.isReleased()) {
          return;
        }

        // Latches the newest frame into the texture so the next renderFrame draws it.
        surfaceTexture.updateTexImage();
        lastTimestamp = surfaceTexture.getTimestamp();

        // The first latched frame enables encoding, so encodeFrame never encodes before the
        // display has produced content.
        if (!encodeEnabled.get()) {
          YMFLog.info(TAG, "Audio", "startVideoRecording...");
          encodeEnabled.set(true);
        }
      } catch (Exception ex) {
        YMFLog.error(
            TAG,
            "OpenGL",
            android.util.Log.getStackTraceString(ex));
      }
    }
  }

  /**
   * Integer division: fps 30 gives 33 ms and fps 60 gives 16 ms; fps 0 or less leaves the stored
   * interval untouched.
   */
  private void updateFrameInterval() {
    if (config != null
        && config.fps > 0) { // 如果视频编码帧率有效，按照视频编码帧率计算
      if (config.frameIntervalMs != 1000 / config.fps) {
        config.frameIntervalMs = 1000 / config.fps;
      }
    }
  }

  /**
   * Runs on the encode thread, from encodeFrame or MSG_UPDATE_SIZE.
   */
  private void updateScreenSize() {
    // A turn reported by the watcher swaps the encode size and records the new orientation, so
    // each turn is applied once.
    if ((rotation.get() != config.rotation)) {
      YMFLog.info(
          TAG,
          "OpenGL",
          "updateScreenSize, new rotation:"
              + rotation.get()
              + " old:"
              + config.rotation);
      config.swapEncodeSize();
      config.rotation = rotation.get();
      YMFLog.info(TAG, "Capture", "updateScreenSize:" + config.toString());
    }

    // Restarts when the encode size differs from the video size or from what the running encoder
    // reports. This covers both a turn and a size change made to config before restart().
    if (config != null
        && (config.encodeWidth != config.videoWidth
        || config.encodeHeight != config.videoHeight
        || config.encodeWidth != videoEncoder.getWidth()
        || config.encodeHeight != videoEncoder.getHeight())) {
      restartCapture();
    }
  }

  private void waitOnFrameLock() {
    synchronized (frameLock) {
      try {
        // Bounded to one second; an interrupt is logged and treated like a timeout.
        frameLock.wait(1000);
      } catch (Exception ex) {
        YMFLog.error(
            TAG,
            "Capture",
            "waitLock exception:" + ex.getMessage());
      }
    }
  }

  // 计算编码器线程执行间隔时间长度，实际帧间隔减去编码视频帧花费的时间
  private long getFrameDelay() {
    // Example: frameIntervalMs 33 with encodeCostMs 10 gives 23; a 40 ms encode gives 0 rather
    // than a negative delay.
    updateFrameInterval();

    int frameInterval = config.frameIntervalMs;
    long encodeCost = encodeCostMs;

    return frameInterval >= encodeCost ? (frameInterval - encodeCost) : 0;
  }

  /**
   * Runs on the encode thread for MSG_RELEASE. Teardown goes encoder, then renderer, then virtual
   * display, all under frameLock, so the wait in stopThread is only notified once teardown is
   * done.
   */
  private void releaseResources() {
    YMFLog.info(TAG, "Capture", "deInit start");
    synchronized (frameLock) {
      if (videoEncoder != null) {
        videoEncoder.encodeFrame(0, true);
        videoEncoder.stop();
        videoEncoder = null;
      }
      if (surfaceRenderer != null) {
        surfaceRenderer.destroy();
        surfaceRenderer = null;
      }

      if (virtualDisplay != null) {
        virtualDisplay.setSurface(null);
        virtualDisplay.release();
        virtualDisplay = null;
      }

      if (blocking) {
        notifyFrameLock();
      }
    }
    YMFLog.info(TAG, "Capture", "deInit end");
  }

  private void initDisplayRotation() {
    // With no context, config.rotation and the sizes keep their passed-in values.
    if (context != null) {
      WindowManager windowManager =
          (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

      //显示器原始方向
      int rotation = windowManager.getDefaultDisplay().getRotation();

      // 旋转值只保留：0-竖屏 1-横屏
      config.rotation = rotation % 2;
      // Seeding the watched rotation with the same value keeps updateScreenSize from seeing a turn
      // on the first tick.
      this.rotation.set(config.rotation);
      YMFLog.info(TAG, "Capture", "initDisplayRotation:" + config.rotation + " rotation:" + rotation);

      // Portrait时width和height要调转
      if (config.rotation == 0) {
        YMFLog.info(TAG, "Capture", "initDisplayRotation Portrait，need swap screen Width and Height, origin:" + config.toString());
        // The sizes left here are the ones onInit gives the encoder and the virtual display.
        config.swapSizes();
        YMFLog.info(TAG, "Capture", "initDisplayRotation swap:" + config.toString());
      }
    }
  }


  /**
   * Resetting stopped and encodeEnabled readies a new session. The thread and pipeline are built
   * only when none is running; otherwise only the stored projection changes, and only onInit reads
   * it.
   */
  public void startCapture(MediaProjection mediaProjection) {
    YMFLog.info(TAG, "Capture", "start.");
    stopped.set(false);
    ScreenRotationWatcher.startWatch();
    ScreenRotationWatcher.setListener(rotationListener);
    this.mediaProjection = mediaProjection;
    encodeEnabled.set(false);
    if (!running.get()) {
      startThread();
    }
  }

  private void startThread() {
    // EncodeThread sets handler and running and notifies threadReady before onInit, so once this
    // returns the handler is usable unless the wait was interrupted.
    encodeTask = new EncodeThread(this);
    encodeThread = new Thread(encodeTask, "yyScreenEncode");
    encodeThread.setPriority(Thread.MAX_PRIORITY);
    encodeThread.start();
    synchronized (threadReady) {
      // Checking the flag under the monitor avoids missing a notify that fired before the wait; an
      // interrupt returns early and is only logged.
      if (!threadReady.get()) {
        try {
          threadReady.wait();
        } catch (InterruptedException ex) {
          YMFLog.error(
              this, "Capture", "Thread construct exception:" + ex.getMessage());
        }
      }
    }
  }

  /**
   * Setting stopped under initLock means an onInit not yet past its check builds nothing.
   */
  public void stopCapture() {
    YMFLog.info(TAG, "Capture", "stop.");
    synchronized (initLock) {
      stopped.set(true);
    }
    ScreenRotationWatcher.stopWatch();
    ScreenRotationWatcher.setListener(null);
    if (running.get()) {
      // Clearing every queued message, including the self-rescheduling MSG_ENCODE, leaves
      // MSG_RELEASE as the last work the thread does before the looper quits.
      captureReady.set(false);
      handler.removeCallbacksAndMessages(null);
      Message msg = handler.obtainMessage();
      msg.what = MSG_RELEASE;
      if (handler != null) {
        handler.sendMessageDelayed(msg, 0);
      }
      stopThread();
      YMFLog.info(TAG, "Capture", "stop end.");
    }
  }

  private void notifyFrameLock() {
    synchronized (frameLock) {
      frameLock.notifyAll();
    }
  }

  /**
   * Runs once on the encode thread before its looper starts.
   */
  private void onInit() {
    YMFLog.info(TAG, "Capture", "onInit start");

    // Rotation is resolved first because it decides the sizes used to create the encoder and the
    // display.
    initDisplayRotation();
    try {
      synchronized (initLock) {
        if (stopped.get()) {
          YMFLog.info(TAG, "Capture", "onInit stop");
          return;
        }

        // Creation order matters: the renderer needs the encoder's input surface, and the virtual
        // display needs the renderer's surface.
        videoEncoder = new SurfaceEncoder();
        videoEncoder.start(config);
        videoEncoder.setListener(encoderCallback);
        surfaceRenderer = new GLRenderer();
        surfaceRenderer.setup(config, videoEncoder.getInputSurface());
        surfaceRenderer.setFrameListener(frameListener);
        surface = surfaceRenderer.getSurface();
        if (mediaProjection != null && surface != null && surface.isValid()) {
          // Mirrors the projected screen at videoWidth x videoHeight into the renderer's surface,
          // with no callback or handler.
          virtualDisplay = mediaProjection.createVirtualDisplay(
              this.getClass().getName(), config.videoWidth, config.videoHeight,
              config.densityDpi,
              DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
              surface, null, null);
          YMFLog.info(TAG, "Capture", "createVirtualDisplay success");

          // Posted before Looper.loop starts, so the first tick runs as soon as the loop begins.
          captureReady.set(true);
          Message msg = handler.obtainMessage();
          msg.what = MSG_ENCODE;
          handler.sendMessageDelayed(msg, 0);
        } else {
          YMFLog.error(
              TAG,
              "Capture",
              "error mediaProjection:"
                  + mediaProjection
                  + "screenSurface:"
                  + surface
                  + " valid: "
                  + (surface != null ? surface.isValid() : false));
        }
      }
    } catch (Exception ex) {
      // A failure is only logged; run() still enters the looper, with no encode tick posted.
      YMFLog.error(
          TAG,
          "Capture",
          android.util.Log.getStackTraceString(ex));
    }
  }

  /**
   * Called on each MSG_ENCODE tick. It does nothing until capture is ready, the renderer and
   * encoder are up, and a first frame has arrived.
   */
  private void encodeFrame() {
    if (!captureReady.get()) {
      return;
    }

    if (surfaceRenderer != null && surfaceRenderer.isReady()) {
      if (videoEncoder != null && videoEncoder.isStarted()) {
        if (encodeEnabled.get()) {
          // Checked before drawing, so a pending rotation rebuilds the encoder and this frame goes
          // to the new one.
          updateScreenSize();
          // 编码视频
          long nanos = System.nanoTime();
          // nanoTime stamps the rendered frame, and divided by 1,000,000 it stamps the encoder
          // call (5,000,123,456 ns becomes 5000 ms); the wall-clock start measures render plus
          // encode cost.
          long start = System.currentTimeMillis();

          // 纹理渲染到编码器渲染器中
          surfaceRenderer.renderFrame(nanos);

          // 编码视频帧
          videoEncoder.encodeFrame(nanos / 1000000, false);
          encodeCostMs = System.currentTimeMillis() - start;
          frameStats.addEncodeCost(encodeCostMs);
        }
      }
    }
  }

  /**
   * Swapping under callbackLock waits for any packet write in progress; null stops delivery.
   */
  public void setPacketSink(PacketSink packetSink) {
    synchronized (callbackLock) {
      this.packetSink = packetSink;
    }
  }

  /**
   * Only queues MSG_UPDATE_SIZE; the size check and any encoder rebuild happen on the encode
   * thread.
   */
  public void restart() {
    YMFLog.info(TAG, "Capture", "restart.");
    if (running.get()) {
      Message msg = handler.obtainMessage();
      msg.what = MSG_UPDATE_SIZE;
      if (handler != null) {
        handler.sendMessageDelayed(msg, 0);
      }
    }
  }

  /**
   * Receives encoder output from the SurfaceEncoder callbacks; isConfig marks codec config data,
   * and nanos carries the timestamp SurfaceEncoder reported.
   */
  public interface PacketSink {
    void writePacket(
        ByteBuffer buffer,
        MediaCodec.BufferInfo bufferInfo,
        boolean isConfig,
        long nanos,
        int windowStartOffset,
        int paddingLength);
  }

  /**
   * Body of the encode thread. The weak owner is handed to RecordHandler, while handler and
   * running are written straight into the enclosing recorder.
   */
  public class EncodeThread implements Runnable {
    public WeakReference<VideoRecorder> owner;

    public EncodeThread(VideoRecorder owner) {
      this.owner = new WeakReference<>(owner);
    }

    @Override
    public void run() {
      YMFLog.info(
          TAG,
          "Capture",
          "VideoRecordThread start:" + Thread.currentThread().getId());
      // prepare must come before the handler is created, because the handler binds to this
      // thread's looper.
      Looper.prepare();
      handler = new RecordHandler(this.owner.get());
      running.set(true);
      synchronized (threadReady) {
        threadReady.set(true);
        threadReady.notifyAll();
      }

      onInit();

      // Blocks until stopThread quits the looper.
      Looper.loop();
      YMFLog.error(
          TAG,
          "Capture",
          "VideoRecordThread end:" + Thread.currentThread().getId());
    }
  }

  /**
   * Static with a weak owner; messages for a recorder already collected are dropped.
   */
  public static class RecordHandler extends Handler {

    public WeakReference<VideoRecorder> owner;

    public RecordHandler(VideoRecorder owner) {
      this.owner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg == null) {
        return;
      }

      int what = msg.what;

      VideoRecorder holder = owner.get();
      if (holder == null) {
        return;
      }
      switch (what) {
        case MSG_UPDATE_SIZE:
          try {
            holder.updateScreenSize();
          } catch (Exception ex) {
            YMFLog.error(
                TAG,
                "Capture",
                "handleMessage:" + android.util.Log.getStackTraceString(ex));
          }
          break;
        case MSG_ENCODE:
          {
            try {
              // Removing pending ticks before posting the next keeps a single tick chain even if
              // MSG_ENCODE was posted twice. Rescheduling before encoding measures the period from
              // the tick's start, so an encode longer than frameIntervalMs makes the next tick due
              // at once.
              holder.handler.removeMessages(MSG_ENCODE);
              Message encodeMsg = holder.handler.obtainMessage();
              encodeMsg.what = MSG_ENCODE;
              holder.handler.sendMessageDelayed(encodeMsg, holder.config.frameIntervalMs);
              holder.encodeFrame();
            } catch (Exception ex) {
              YMFLog.error(
                  TAG,
                  "Capture",
                  "handleMessage:"
                      + android.util.Log.getStackTraceString(ex));
            }
            break;
          }
        case MSG_RELEASE:
          try {
            holder.releaseResources();
          } catch (Exception ex) {
            YMFLog.error(
                TAG,
                "Capture",
                "handleMessage:" + android.util.Log.getStackTraceString(ex));
          }
          break;
        case MSG_INIT:
          try {
            holder.onInit();
          } catch (Exception ex) {
            YMFLog.error(
                TAG,
                "Capture",
                "handleMessage:"
                    + android.util.Log.getStackTraceString(ex));
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * Pausing only gates encodeFrame: ticks keep firing, and onInit or restartCapture set
   * captureReady back to true.
   */
  public void setCapturePaused(boolean pause) {
    captureReady.set(!pause);
  }
}
