/*
 * Caches the device's active network type and state, read through ConnectivityManager. Each
 * broadcast that reaches onReceive refreshes the cache, and when the cached type differs
 * afterwards it increments changeCount and stamps the time in seconds. getLastNetworkType fills
 * the cache lazily on first use, while getCurrentNetworkType queries live without changing the
 * cached type. A value of -100 means no check has run yet, and -1 means no connected network was
 * found.
 */
package com.platform.riskcontrol.sdk.core.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkReceiver extends BroadcastReceiver
{

  // 上一個網絡类型
  private int lastNetworkType = -100;

  // 上一網絡状态
  private int lastNetworkState = -100;

  // 上一次網絡變化時間(秒)
  private long lastChangeTime = 0;

  // 網絡變化次數
  private int changeCount = 0;
  private Context context;

  public NetworkReceiver(Context context){
    this.context = context;
  }

  /**
   * 更新网络状态
   */
  private void updateNetworkState(Context context)
  {
    // The state ordinal is stored whenever active info exists, but the type is stored only for
    // CONNECTED. Any other state, a null manager or info, or a thrown error falls through and
    // resets both values to -1.
    try
    {
      ConnectivityManager connMgr = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);

      if (connMgr != null)
      {
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        // 如果有活动网络信息,则进去
        if (info != null && info.getState() != null)
        {
          // 首先计录一下状态
          NetworkInfo.State state = info.getState();

          lastNetworkState = state.ordinal();

          if (state == NetworkInfo.State.CONNECTED)
          {

            // 如果连接正常,并且状态与上一个的网络类型一样, 则返回
            if (lastNetworkType == info.getType())
            {
              // lastNetworkState was already updated above, so a repeat CONNECTED check on the
              // same type still refreshes the state.
              return;
            }

            // 以下为网络类型切换的情况下进行处理网络类型
            if (info.getType() == ConnectivityManager.TYPE_WIFI)
            {
              // All three branches store info.getType(), so the result is the same whichever one
              // matches.
              lastNetworkType = ConnectivityManager.TYPE_WIFI;
            }
            else if (info.getType() == ConnectivityManager.TYPE_MOBILE)
            {
              lastNetworkType = ConnectivityManager.TYPE_MOBILE;
            }
            else
            {
              lastNetworkType = info.getType();
            }
            return;
          }
        }
      }
    }
    catch (Throwable r)
    {
      // 忽略异常
    }
    // 如果前面各种分支都不是,lastNetworkType 显示一个无网络状态
    lastNetworkState = -1;
    // Also reached for non-connected states such as CONNECTING, so any state other than CONNECTED
    // reads as no network.
    lastNetworkType = -1;
  }

  public int getCurrentNetworkType()
  {
    // This value is returned when no live info is available, for example -1 after a disconnect or
    // -100 if nothing was ever checked.
    int currentNetworkType = lastNetworkType;
    try
    {
      ConnectivityManager connMgr = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);

      if (connMgr != null)
      {
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        // 如果有活动网络信息,则进去
        if (info != null && info.getState() != null)
        {
          // 首先计录一下状态
          NetworkInfo.State state = info.getState();

          lastNetworkState = state.ordinal();
          return info.getType();

        }
      }
    }
    catch (Throwable r)
    {
      // 忽略异常
    }
    // 如果前面各种分支都不是,记录无网络状态并返回上一次的网络类型
    lastNetworkState = -1;
    return currentNetworkType;
  }

  public int getLastNetworkType()
  {
    // The first call with no check yet runs a synchronous lookup. Later calls return the cached
    // type, even if that is -1.
    if (lastNetworkType == -100)
    {
      updateNetworkState(context);
    }
    return lastNetworkType;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // The snapshot lets the comparison below detect a switch. For example, WIFI to -1 on a
    // disconnect increments changeCount once, while a repeat broadcast with the same type does
    // not.
    int currentNetworkType = lastNetworkType;
    // 這裡只更新网络状态, 并不发送消息
    updateNetworkState(context);

    // 回调自行判断是否网络有改变
    if (currentNetworkType != lastNetworkType)
    {
      ++changeCount;
      // Seconds since the epoch, truncated by integer division.
      lastChangeTime = System.currentTimeMillis() / 1000;
    }

  }

  public long getLastChangeTime()
  {
    return lastChangeTime;
  }

  public int getLastNetworkState()
  {
    return lastNetworkState;
  }

  public int getChangeCount()
  {
    return changeCount;
  }
}
