/*
 * Wraps a camera object behind a blocking API. Most calls that touch the camera are posted as
 * runnables to the camera handler, and the calling thread waits on a one-shot CountDownLatch until
 * the runnable counts it down or TIME_OUT milliseconds pass. Results come back through one-element
 * arrays that the runnable fills and the caller reads after the wait. Capability and validity
 * checks run first on the calling thread, and their error codes return without posting. Start,
 * switch and capture-parameter changes also register their latch through setCountDownLatchLock,
 * while simple setters call the camera directly.
 */
package com.yy.mediaframework.camera;

import android.content.Context;

import com.yy.mediaframework.camera.util.Size;
import com.yy.mediaframework.capture.IYMFPreviewFrameCallback;
import com.yy.mediaframework.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CameraProxySync extends CameraProxy {
  /**
   * Upper bound in milliseconds for each blocking wait in awaitBarrier. After it elapses the
   * caller continues with its default result, while the posted runnable may still run later.
   */
  public static final int TIME_OUT = 3000;

  /**
   * Keeps the context only through a WeakReference, so this proxy does not by itself stop the
   * context from being garbage collected.
   */
  public CameraProxySync(Context context){
    this.mContext = new WeakReference<Context>(context);
  }

  /**
   * Blocks the calling thread until the latch reaches zero or TIME_OUT passes. A timeout or an
   * interrupt is never thrown to the caller: each is only logged under methodName, and the caller
   * then returns whatever result value it currently holds.
   */
  private void awaitBarrier(CountDownLatch barrier, String methodName) {
    try {
      if (!barrier.await(TIME_OUT, TimeUnit.MILLISECONDS)) {
        YMFLog.error(this, "[CCapture]", methodName + " await timeout elapse before the count reached zero.");
      }
    } catch (InterruptedException e) {
      YMFLog.error(this, "[CCapture]", methodName + " exception:" + e);
    }
  }

  @Override
  public void changeCameraCaptureParameter(final int width, final int height, final int fps, final int currentFacing, final int displayOrientation, final CameraConstants.CameraResolutionMode resMode) {
    // Nothing is posted when the handler reference is missing or has been cleared, so the change
    // is dropped and the call returns at once.
    if (mCameraHandler == null || mCameraHandler.get() == null) {
      return;
    }
    final CountDownLatch barrier = new CountDownLatch(1);
    // The latch is registered through setCountDownLatchLock before posting, so it is in place
    // before the runnable can run. For a null camera or a camera other than Camera1, this runnable
    // never counts it down, so the caller waits until that latch is released elsewhere or TIME_OUT
    // passes.
    setCountDownLatchLock(barrier);
    mCameraHandler.get().post(new Runnable() {
      @Override
      public void run() {
        if(camera != null){
          // The raw displayOrientation is converted with wrapperDisplayOrientationToDegree before
          // it reaches the camera; the other arguments pass through unchanged.
          camera.changeCameraCaptureParameter(width, height, fps, currentFacing, CameraProxy.wrapperDisplayOrientationToDegree(displayOrientation), resMode);
        }

        // Only Camera1 releases the barrier here.
        if (camera!=null && camera instanceof Camera1) {
          barrier.countDown();
          return;
        }
      }
    });
    awaitBarrier(barrier, "changeCameraCaptureParameter");
  }

  @Override
  public float getCameraExposureDuration() {
    // Reads the shared camera field once into a local for the null check; the posted runnable
    // reads the field again when it runs on the handler thread.
    final ICamera lastCamera = camera;
    if(null == lastCamera){
      return -1.0f;
    }

    // A one-element array lets the anonymous Runnable write a result the caller can read, since
    // captured locals must be final. -1.0f stays as the answer when there is no handler or the
    // wait times out.
    final float[] ret = new float[]{ -1.0f };
    if (mCameraHandler == null || mCameraHandler.get() == null) {
      return ret[0];
    }
    final CountDownLatch barrier = new CountDownLatch(1);
    mCameraHandler.get().post(new Runnable() {
      @Override
      public void run() {
        YMFLog.info("CameraProxy", "[Preview ]", "getCameraExposureDuration.");
        // Runs on the handler thread; the countDown that follows makes this write visible to the
        // caller once await returns.
        ret[0] = camera.getCameraExposureDuration();
        barrier.countDown();
      }
    });
    awaitBarrier(barrier, "getCameraExposureDuration");

    return ret[0];
  }

  @Override
  public float getCameraExposureISO() {
    // Same post-and-wait shape as getCameraExposureDuration: -1.0f for no camera, no handler or a
    // timeout, otherwise the camera's ISO reading.
    final ICamera lastCamera = camera;
    if(null == lastCamera){
      return -1.0f;
    }

    final float[] ret = new float[]{ -1.0f };
    if (mCameraHandler == null || mCameraHandler.get() == null) {
      return ret[0];
    }
    final CountDownLatch barrier = new CountDownLatch(1);
    mCameraHandler.get().post(new Runnable() {
      @Override
      public void run() {
        YMFLog.info("CameraProxy", "[Preview ]", "getCameraExposureISO.");
        ret[0] = camera.getCameraExposureISO();
        barrier.countDown();
      }
    });
    awaitBarrier(barrier, "getCameraExposureISO");

    return ret[0];
  }

  @Override
  public float getCameraLensPosition() {
    // Same post-and-wait shape: -1.0f for no camera, no handler or a timeout, otherwise the lens
    // position the camera reports.
    final ICamera lastCamera = camera;
    if(null == lastCamera){
      return -1.0f;
    }

    final float[] ret = new float[]{ -1.0f };
    if (mCameraHandler == null || mCameraHandler.get() == null) {
      return ret[0];
    }
    final CountDownLatch barrier = new CountDownLatch(1);
    mCameraHandler.get().post(new Runnable() {
      @Override
      public void run() {
        YMFLog.info("CameraProxy", "[Preview ]", "getCameraLensPosition.");
        ret[0] = camera.getCameraLensPosition();
        barrier.countDown();
      }
    });
    awaitBarrier(barrier, "getCameraLensPosition");

    return ret[0];
  }

  @Override
  public float getCameraWhiteBalance() {
    // Same post-and-wait shape: -1.0f for no camera, no handler or a timeout, otherwise the
    // camera's white balance value.
    final ICamera lastCamera = camera;
    if(null == lastCamera){
      return -1.0f;
    }

    final float[] ret = new float[]{ -1.0f };
    if (mCameraHandler == null || mCameraHandler.get() == null) {
      return ret[0];
    }
    final CountDownLatch barrier = new CountDownLatch(1);
    mCameraHandler.get().post(new Runnable() {
      @Override
      public void run() {
        YMFLog.info("CameraProxy", "[Preview ]", "getCameraWhiteBalance.");
        ret[0] = camera.getCameraWhiteBalance();
        barrier.countDown();
      }
    });
    awaitBarrier(barrier, "getCameraWhiteBalance");

    return ret[0];
  }

  @Override
  public void registerFrameCallback(IYMFPreviewFrameCallback callback) {
    // Registers the callback directly on the calling thread, without going through the handler.
    final ICamera lastCamera = camera;
    if(null == lastCamera){
      return;
    }

    lastCamera.registerFrameCallback(callback);
  }

  @Override
  public void reset() {
    // Posts reset and waits for it. Unlike the getters, the camera null check happens on the
    // handler thread at run time rather than before posting.
    if (mCameraHandler == null || mCameraHandler.get() == null) {
      return;
    }

    final CountDownLatch barrier = new CountDownLatch(1);
    mCameraHandler.get().post(new Runnable() {
      @Override
      public void run() {
        if(camera == null){
          return;
        }
        camera.reset();
        barrier.countDown();
      }
    });
    awaitBarrier(barrier, "reset");
  }

  @Override
  public void resumeZoomValue(final float zoomValue) {
    // Applied directly on the calling thread; the handler is only tested for non-null, not
    // dereferenced or posted to.
    if(camera != null && mCameraHandler != null){
      camera.resumeZoomValue(zoomValue);
    }
  }

  @Override
  public void setAutoFocus(final boolean autoFocusOn) {
    // With no camera nothing is queued and the call returns at once, without waiting.
    if(camera==null){
      return;
    }

    if (mCameraHandler == null || mCameraHandler.get() == null) {
      return;
    }

    final CountDownLatch barrier = new CountDownLatch(1);
    mCameraHandler.get().post(new Runnable() {
      @Override
      public void run() {
        camera.setAutoFocus(autoFocusOn);
        barrier.countDown();
      }
    });
    awaitBarrier(barrier, "setAutoFocus");
  }

  @Override
  public int setCameraAWBLocked(final boolean isAWBLock) {
    final ICamera lastCamera = camera;
    if(null == lastCamera){
      return -1;
    }

    final int[] ret = new int[1];
    // isSupportAWBLock returns 0 when the lock can be applied. Any other code is returned to the
    // caller as-is without posting, and with no handler the 0 from the check is returned without
    // posting either.
    ret[0] = lastCamera.isSupportAWBLock();
    if(ret[0] == 0){
      if (mCameraHandler == null || mCameraHandler.get() == null) {
        return ret[0];
      }

      final CountDownLatch barrier = new CountDownLatch(1);
      mCameraHandler.get().post(new Runnable() {
        @Override
        public void run() {
          YMFLog.info("CameraProxy", "[Preview ]", "setCameraAWBLocked.");
          ret[0] = camera.setCameraAWBLocked(isAWBLock);
          barrier.countDown();
        }
      });
      awaitBarrier(barrier, "setCameraAWBLocked");
    }
    return ret[0];
  }

  @Override
  public int setCameraAutoFocusFaceMode(final boolean faceModeOn) {
    // Return codes: -1 when there is no camera, -2 when face-mode autofocus is unsupported.
    // Otherwise the result is the camera's own return value, or 0 if there is no handler or the
    // wait times out.
    final ICamera lastCamera = camera;
    if(null == lastCamera){
      return -1;
    }

    if(!lastCamera.isCameraAutoFocusFaceModeSupported()) {
      return -2;
    }

    final int[] ret = new int[1];
    ret[0] = 0;
    if (mCameraHandler == null || mCameraHandler.get() == null) {
      return ret[0];
    }
    final CountDownLatch barrier = new CountDownLatch(1);
    mCameraHandler.get().post(new Runnable() {
      @Override
      public void run() {
        ret[0] = camera.setCameraAutoFocusFaceMode(faceModeOn);
        barrier.countDown();
      }
    });
    awaitBarrier(barrier, "setCameraAutoFocusFaceMode");

    return ret[0];
  }

  @Override
  public int setCameraConfigParam(final String key, final String value) {
    // Applies the key and value directly on the calling thread and returns 0 whether or not a
    // camera exists; the camera's own result is not used.
    final ICamera lastCamera = camera;
    if(null != lastCamera) {
      lastCamera.setCameraConfigParam(key, value);
    }
    return 0;
  }

  @Override
  public int setCameraExposureCompensation(final float value) {
    final ICamera lastCamera = camera;
    if(null == lastCamera){
      return -1;
    }

    final int[] ret = new int[1];
    // Same check-then-post shape as setCameraAWBLocked: a nonzero code from
    // isValidExposureCompensation is returned unchanged, and only 0 leads to the posted call.
    ret[0] = lastCamera.isValidExposureCompensation(value);
    if(ret[0] == 0){
      if (mCameraHandler == null || mCameraHandler.get() == null) {
        return ret[0];
      }

      final CountDownLatch barrier = new CountDownLatch(1);
      mCameraHandler.get().post(new Runnable() {
        @Override
        public void run() {
          YMFLog.info("CameraProxy", "[Preview ]", "setCameraExposureCompensation.");
          ret[0] = camera.setCameraExposureCompensation(value);
          barrier.countDown();
        }
      });
      awaitBarrier(barrier, "setCameraExposureCompensation");
    }
    return ret[0];
  }

  @Override
  public int setCameraExposureDuration(final float value) {
    final ICamera lastCamera = camera;
    if(null == lastCamera){
      return -1;
    }

    final int[] ret = new int[1];
    // A nonzero code from isValidExposureDuration is returned unchanged; only 0 posts the change
    // and replaces ret[0] with the camera's result.
    ret[0] = lastCamera.isValidExposureDuration(value);
    if(ret[0] == 0){
      if (mCameraHandler == null || mCameraHandler.get() == null) {
        return ret[0];
      }

      final CountDownLatch barrier = new CountDownLatch(1);
      mCameraHandler.get().post(new Runnable() {
        @Override
        public void run() {
          YMFLog.info("CameraProxy", "[Preview ]", "setCameraExposureDuration.");
          ret[0] = camera.setCameraExposureDuration(value);
          barrier.countDown();
        }
      });
      awaitBarrier(barrier, "setCameraExposureDuration");
    }
    return ret[0];
  }

  @Override
  public int setCameraExposureISO(final float value) {
    final ICamera lastCamera = camera;
    if(null == lastCamera){
      return -1;
    }

    final int[] ret = new int[1];
    // A nonzero code from isValidExposureISO is returned unchanged; only 0 posts the change and
    // replaces ret[0] with the camera's result.
    ret[0] = lastCamera.isValidExposureISO(value);
    if(ret[0] == 0){
      if (mCameraHandler == null || mCameraHandler.get() == null) {
        return ret[0];
      }

      final CountDownLatch barrier = new CountDownLatch(1);
      mCameraHandler.get().post(new Runnable() {
        @Override
        public void run() {
          YMFLog.info("CameraProxy", "[Preview ]", "setCameraExposureISO.");
          ret[0] = camera.setCameraExposureISO(value);
          barrier.countDown();
        }
      });
      awaitBarrier(barrier, "setCameraExposureISO");
    }
    return ret[0];
  }

  @Override
  public int setCameraExposureLocked(final boolean lock) {
    final ICamera lastCamera = camera;
    if(null == lastCamera){
      return -1;
    }

    final int[] ret = new int[1];
    // isSupportExposureLock gates the posted call exactly as the validity checks do, with 0
    // meaning proceed.
    ret[0] = lastCamera.isSupportExposureLock();
    if(ret[0] == 0){
      if (mCameraHandler == null || mCameraHandler.get() == null) {
        return ret[0];
      }

      final CountDownLatch barrier = new CountDownLatch(1);
      mCameraHandler.get().post(new Runnable() {
        @Override
        public void run() {
          YMFLog.info("CameraProxy", "[Preview ]", "setCameraExposureLocked.");
          ret[0] = camera.setCameraExposureLocked(lock);
          barrier.countDown();
        }
      });
      awaitBarrier(barrier, "setCameraExposureLocked");
    }
    return ret[0];
  }

  @Override
  public int setCameraExposurePosition(final float xPercent, final float yPercent) {
    final ICamera lastCamera = camera;
    if(null == lastCamera){
      return -1;
    }

    // -2 means manual exposure positioning is unsupported. This is a boolean test, so the code is
    // fixed here rather than passed on from the camera.
    if(!lastCamera.isCameraManualExposurePositionSupported())
      return -2;

    final int[] ret = new int[1];
    ret[0] = 0;

    if(camera!=null){
      if (mCameraHandler == null || mCameraHandler.get() == null) {
        return ret[0];
      }
      final CountDownLatch barrier = new CountDownLatch(1);
      mCameraHandler.get().post(new Runnable() {
        @Override
        public void run() {
          ret[0] = camera.setCameraExposurePosition(xPercent, yPercent);
          barrier.countDown();
        }
      });
      awaitBarrier(barrier, "setCameraExposurePosition");
    }

    return ret[0];
  }

  @Override
  public void setCameraFacing(int cameraFacing) {
    if(null != camera) {
      camera.setCameraFacing(cameraFacing);
    }
  }

  @Override
  public int setCameraFocusAndExposureModeLocked(final boolean isLocked){

    final ICamera lastCamera = camera;
    if(null == lastCamera){
      return -1;
    }

    // Returns -2 only when both locks are unsupported. For example, focus lock returning 0 while
    // exposure lock returns nonzero still proceeds to the posted call.
    if(!(lastCamera.isSupportFocusLock()==0)&&!(camera.isSupportExposureLock()==0))
      return -2;

    final int[] ret = new int[1];
    ret[0] = 0;
    if (mCameraHandler == null || mCameraHandler.get() == null) {
      return ret[0];
    }

    final CountDownLatch barrier = new CountDownLatch(1);
    mCameraHandler.get().post(new Runnable() {
      @Override
      public void run() {
        YMFLog.info("CameraProxy", "[Preview ]", "setCameraFocusAndExposureModeLocked.");
        ret[0] = camera.setCameraFocusAndExposureModeLocked(isLocked);
        barrier.countDown();
      }
    });
    awaitBarrier(barrier, "setCameraFocusAndExposureModeLocked");

    return ret[0];
  }

  @Override
  public int setCameraFocusLocked(final boolean isFocusLocked) {
    final ICamera lastCamera = camera;
    if(null == lastCamera){
      return -1;
    }

    final int[] ret = new int[1];
    // isSupportFocusLock gates the posted call, with 0 meaning proceed and any other code returned
    // to the caller unchanged.
    ret[0] = lastCamera.isSupportFocusLock();
    if(ret[0] == 0){
      if (mCameraHandler == null || mCameraHandler.get() == null) {
        return ret[0];
      }

      final CountDownLatch barrier = new CountDownLatch(1);
      mCameraHandler.get().post(new Runnable() {
        @Override
        public void run() {
          YMFLog.info("CameraProxy", "[Preview ]", "setCameraFocusLocked.");
          ret[0] = camera.setCameraFocusLocked(isFocusLocked);
          barrier.countDown();
        }
      });
      awaitBarrier(barrier, "setCameraFocusLocked");
    }
    return ret[0];
  }

  @Override
  public int setCameraFocusPosition(final float xPercent, final float yPercent) {
    final ICamera lastCamera = camera;
    if(null == lastCamera){
      return -1;
    }

    // -2 means manual focus positioning is unsupported; otherwise the result is the camera's, or 0
    // with no handler or on timeout.
    if(!lastCamera.isCameraManualFocusPositionSupported())
      return -2;

    final int[] ret = new int[1];
    ret[0] = 0;
    if(camera!= null){
      if (mCameraHandler == null || mCameraHandler.get() == null) {
        return ret[0];
      }
      final CountDownLatch barrier = new CountDownLatch(1);
      mCameraHandler.get().post(new Runnable() {
        @Override
        public void run() {
          ret[0] = camera.setCameraFocusPosition(xPercent, yPercent);
          barrier.countDown();
        }
      });
      awaitBarrier(barrier, "setCameraFocusPosition");
    }
    return ret[0];
  }

  @Override
  public int setCameraLensPosition(final float value) {
    final ICamera lastCamera = camera;
    if(null == lastCamera){
      return -1;
    }

    final int[] ret = new int[1];
    // A nonzero code from isValidLensPosition is returned unchanged; only 0 posts the change.
    ret[0] = lastCamera.isValidLensPosition(value);
    if(ret[0] == 0){
      if (mCameraHandler == null || mCameraHandler.get() == null) {
        return ret[0];
      }

      final CountDownLatch barrier = new CountDownLatch(1);
      mCameraHandler.get().post(new Runnable() {
        @Override
        public void run() {
          YMFLog.info("CameraProxy", "[Preview ]", "setCameraLensPosition.");
          ret[0] = camera.setCameraLensPosition(value);
          barrier.countDown();
        }
      });
      awaitBarrier(barrier, "setCameraLensPosition");
    }
    return ret[0];
  }

  @Override
  public void setCameraResMode(CameraConstants.CameraResolutionMode mode) {
    // Set directly on the calling thread; with a null camera the mode is dropped.
    if(null != camera) {
      camera.setCameraResMode(mode);
    }
  }

  @Override
  public void setCameraStateCallback(CameraCallback cameraStateCallback) {
    if(null != camera) {
      camera.setCameraStateCallback(cameraStateCallback);
    }
  }

  @Override
  public boolean setCameraTorchOn(final boolean torchOn) {
    final ICamera lastCamera = camera;
    if(null == lastCamera){
      return false;
    }

    // false means no camera or no torch support. true only means the request passed those checks:
    // it is also returned when there is no handler or the wait times out, and the camera's own
    // result is not read.
    if(!lastCamera.isTorchSupported()){
      return false;
    }
    if (mCameraHandler == null || mCameraHandler.get() == null) {
      return true;
    }

    final CountDownLatch barrier = new CountDownLatch(1);
    mCameraHandler.get().post(new Runnable() {
      @Override
      public void run() {
        YMFLog.info("CameraProxy", "[Preview ]", "setCameraTorchOn.");
        camera.setCameraTorchOn(torchOn);
        barrier.countDown();
      }
    });
    awaitBarrier(barrier, "setCameraTorchOn");

    return true;
  }

  @Override
  public int setCameraWhiteBalance(final float value) {
    final ICamera lastCamera = camera;
    if(null == lastCamera){
      return -1;
    }

    final int[] ret = new int[1];
    // A nonzero code from isValidWhiteBalance is returned unchanged; only 0 posts the change.
    ret[0] = lastCamera.isValidWhiteBalance(value);
    if(ret[0] == 0){
      if (mCameraHandler == null || mCameraHandler.get() == null) {
        return ret[0];
      }

      final CountDownLatch barrier = new CountDownLatch(1);
      mCameraHandler.get().post(new Runnable() {
        @Override
        public void run() {
          YMFLog.info("CameraProxy", "[Preview ]", "setCameraWhiteBalance.");
          ret[0] = camera.setCameraWhiteBalance(value);
          barrier.countDown();
        }
      });
      awaitBarrier(barrier, "setCameraWhiteBalance");
    }
    return ret[0];
  }

  @Override
  public void setCaptureFps(int fps) {
    if(null != camera) {
      camera.setCaptureFps(fps);
    }
  }

  @Override
  public void setDisplayOrientation(final int displayOrientation) {
    if(null != camera) {
      // Passed through as given, unlike changeCameraCaptureParameter, which converts the
      // orientation with wrapperDisplayOrientationToDegree first.
      camera.setDisplayOrientation(displayOrientation);
    }
  }

  @Override
  public void setSurfaceTextureToCamera(CameraSurfaceTexture cameraSurfaceTexture) {
    if(null != camera){
      camera.setSurfaceTextureToCamera(cameraSurfaceTexture);
    }
  }

  @Override
  public void setSurfaceViewSize(int width, int height) {
    if(null != camera){
      camera.setSurfaceViewSize(width, height);
    }
  }

  @Override
  public void setYMFPreviewFrameCallback(IYMFPreviewFrameCallback previewFrameCallback) {
    // Set directly on the calling thread; the handler is only tested for non-null here.
    if(null != camera && null != mCameraHandler){
      camera.setYMFPreviewFrameCallback(previewFrameCallback);
    }
  }

  @Override
  public float setZoom(final float zoomLevel) {
    // Starts as the requested level, so a missing handler or a timed-out wait echoes zoomLevel
    // back. For example, setZoom(2.5f) with no handler returns 2.5f.
    final float[] ret = new float[]{ zoomLevel };

    final ICamera lastCamera = camera;
    if(null == lastCamera){
      return -1.0f;
    }

    // Cameras without zoom report 1.0f, which is distinct from the -1.0f returned when there is no
    // camera.
    if(!lastCamera.isZoomSupport())
      return 1.0f;

    if (mCameraHandler == null || mCameraHandler.get() == null) {
      return ret[0];
    }

    final CountDownLatch barrier = new CountDownLatch(1);
    mCameraHandler.get().post(new Runnable() {
      @Override
      public void run() {
        YMFLog.info("CameraProxy", "[Preview ]", "setZoom.");
        ret[0] = camera.setZoom(zoomLevel);
        barrier.countDown();
      }
    });
    awaitBarrier(barrier, "setZoom");

    return ret[0];
  }

  @Override
  public int startCamera(final int width, final int height, final int captureFps, final int cameraFacing, final int displayRotation, final CameraConstants.CameraResolutionMode resMode) {
    YMFLog.info("CameraProxy", "[Preview ]", "startCamera...");
    if (mCameraHandler == null || mCameraHandler.get() == null) {
      return 0;
    }

    // The requested size is stored on the calling thread before posting, so it is already set when
    // the startup runnable runs.
    mDesiredPreviewWidth = width;
    mDesiredPreviewHeight = height;

    final CountDownLatch barrier = new CountDownLatch(1);
    // Registered before posting so the latch exists before the startup runnable can run; a
    // successful start on a camera other than Camera1 relies on that registration or on the
    // timeout.
    setCountDownLatchLock(barrier);
    mCameraHandler.get().post(new Runnable() {
      @Override
      public void run() {
        // For a Camera1 start or any result of -1, the caller is released as soon as doStartCamera
        // returns. A successful start on another camera type leaves the latch to be released
        // elsewhere, or the wait ends at TIME_OUT.
        int result = doStartCamera(width, height, captureFps, cameraFacing, displayRotation, resMode);
        // The barrier is released here on failure or for Camera1 only.
        if (result!=-1 && !(camera instanceof Camera1)) {
          return;
        }
        barrier.countDown();
      }
    });
    awaitBarrier(barrier, "startCamera");

    // The result of doStartCamera is not passed back; the caller receives 0 in every case.
    return 0;
  }

  @Override
  public void stopCamera() {
    // Skipped when there is no camera. Otherwise the call blocks until stopCamera has run on the
    // handler thread or the timeout passes.
    if(camera!=null){
      if (mCameraHandler == null || mCameraHandler.get() == null) {
        return;
      }

      final CountDownLatch barrier = new CountDownLatch(1);
      mCameraHandler.get().post(new Runnable() {
        @Override
        public void run() {
          camera.stopCamera();
          barrier.countDown();

        }
      });
      awaitBarrier(barrier, "stopCamera");
    }
  }

  @Override
  public void switchCamera() {
    if(camera!=null) {
      if (mCameraHandler == null || mCameraHandler.get() == null) {
        return;
      }

      final CountDownLatch barrier = new CountDownLatch(1);
      setCountDownLatchLock(barrier);
      mCameraHandler.get().post(new Runnable() {
        @Override
        public void run() {
          YMFLog.info("CameraProxy", "[Preview ]", "switchCamera.");

          // In PC camera tool mode, the desired preview size is rewritten from the current display
          // orientation before switching. 0 or 180 gives 720x1280, 90 or 270 gives 1280x720, and
          // any other value keeps the previous desired size. The frame rate is then set to 30.
          if (mPCCameraToolMode) {
            if (camera.getDisplayOrientation() == 0 || camera.getDisplayOrientation() == 180) {
              mDesiredPreviewWidth = 720;
              mDesiredPreviewHeight = 1280;
            } else if (camera.getDisplayOrientation() == 90 || camera.getDisplayOrientation() == 270) {
              mDesiredPreviewWidth = 1280;
              mDesiredPreviewHeight = 720;
            }
            camera.setPreviewSize(new Size(mDesiredPreviewWidth, mDesiredPreviewHeight));
            camera.setCaptureFps(30);
          }

          camera.switchCamera();

          // Only Camera1 releases the barrier here.
          if (camera != null &&  camera instanceof  Camera1) {
            barrier.countDown();
          }
        }
      });
      // For camera types other than Camera1, this wait ends only when the registered latch is
      // released elsewhere or after TIME_OUT.
      awaitBarrier(barrier, "switchCamera");

    }
  }

  @Override
  public void unregisterFrameCallback(IYMFPreviewFrameCallback callback) {
    // Removed directly on the calling thread, mirroring registerFrameCallback.
    if(null != camera) {
      camera.unregisterFrameCallback(callback);
    }
  }
}
