/*
 * Creates a single Handler bound to the main looper on first use, with double-checked locking on a
 * volatile field, so messages posted from any thread run on the main thread.
 */
package com.yy.audioengine;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler {
  private volatile static MainThreadHandler instance = null;
  
  public static MainThreadHandler getInstance() {
    if(instance == null) {
      synchronized(MainThreadHandler.class) {
        if(instance == null) {
          instance = new MainThreadHandler();
        }
      }
    }
    return instance;
  }
  
  private MainThreadHandler() {
    super(Looper.getMainLooper());
  }
}
