/*
 * An empty register(Context) method; calling it has no effect.
 */
package com.yy.pushsvc;

import android.content.Context;

public class RegisterGetui {
  private final static String TAG = "RegisterGetui";

  public void register(Context context) {
  }
}
