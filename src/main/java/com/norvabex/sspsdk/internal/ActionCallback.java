/*
 * Pair of callbacks marking when an action starts and when it stops.
 */
package com.norvabex.sspsdk.internal;

/** 事件回调接口。 */
public interface ActionCallback {

  void onStart();

  void onStop();
}
