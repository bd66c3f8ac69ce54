/*
 * Wraps a native audio denoise library that is loaded when the class initializes. If loading
 * fails, the error is only printed, so the first native call afterwards throws
 * UnsatisfiedLinkError. Switching, address lookup and release are serialized on the class monitor
 * through synchronized wrappers, while init, runNet and setMaskValue call native code directly.
 */
package com.yy.audiodenoise;

import android.content.res.AssetManager;

import com.venus.Venus2;

public class AudioDenoiseWrap {
  
  public static final int STATE_ON = 1;
  public static final int STATE_OFF = 0;
  public static final int MODE_IDLE = 0;
  public static final int MODE_ACTIVE = 1;
  public static final int MODE_BUSY = 2;
  public static final int MODE_ERROR = 3;
  private static LogCallback logCallback;
  
  static {
    try {
      System.loadLibrary("audiodenoise");
    } catch(UnsatisfiedLinkError e) {
      e.printStackTrace();
    }
  }
  
  public static void setLogCallback(LogCallback cb) {
    logCallback = cb;
  }
  
  public static native void init(String model_path);
  
  public static native void runNet();
  
  private static native long getAddressofAudioDenoise(AssetManager am, long j);
  
  private static native int audioDenoiseSwitchInternal(int i);
  
  private static native int uninitAudioDenoiseInternal();
  
  public static native int setMaskValue(float f);
  
  public static int setDenoiseSwitch(int b) {
    synchronized(AudioDenoiseWrap.class) {
      return audioDenoiseSwitchInternal(b);
    }
  }
  
  public static long getDenoiseAddress(AssetManager am) {
    synchronized(AudioDenoiseWrap.class) {
      return getAddressofAudioDenoise(am, Venus2.getAddrOfApplyAudioDenoise());
    }
  }
  
  private static void notifyLog(String msg) {
    // Reads the field once into a local, so a concurrent setLogCallback(null) cannot clear it
    // between the null check and the call.
    LogCallback cb = logCallback;
    if(cb != null) {
      cb.logCallBackFunc(msg);
    }
  }
  
  public static int releaseDenoise() {
    synchronized(AudioDenoiseWrap.class) {
      return uninitAudioDenoiseInternal();
    }
  }
  
  public interface LogCallback {
    
    void logCallBackFunc(String str);
  }
}
