/*
 * Keeps a process-wide network type code in apnType, computed lazily from ConnectivityManager and
 * TelephonyManager. "-100" marks it as not yet computed, and getApnType then runs updateApnType
 * first. The first getApnType call also registers networkReceiver for connectivity broadcasts.
 * updateApnType stores its result in a finally block, so the field is written even on early
 * returns or caught exceptions.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NetworkStatus2
{
  /**
   * Set by the first getApnType call, so registration is attempted once per process.
   */
  public static final AtomicBoolean receiverRegistered = new AtomicBoolean(false);
  public static final NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();
  /**
   * "-100" means not computed yet; getApnType returns any other value as it stands.
   */
  public static String apnType = "-100";
  
  public static String getApnType()
  {
    if (TextUtils.equals(apnType, "-100")) {
      updateApnType();
    }
    // getAndSet lets only one caller see false, even under concurrent calls. A failed registration
    // is only logged; the flag stays true, so it is not tried again.
    boolean alreadyRegistered = receiverRegistered.getAndSet(true);
    if (!alreadyRegistered) {
      try
      {
        // 注册网络变化广播，兼容高版本注册广播需要处理exported属性
        final Context context = AppEnv.appContext;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          context.registerReceiver(networkReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
          context.registerReceiver(networkReceiver, filter);
        }
      }
      catch (Exception e)
      {
        Logger2.error("ssp_sdk", "NetworkStatus registerNetworkCallback:", e);
      }
    }
    return apnType;
  }
  
  public static void updateApnType()
  {
    // "0" is what gets stored when there is no ConnectivityManager, no active network, an unlisted
    // connection type, or an exception before any code was chosen.
    String newApnType = "0";
    final Context context = AppEnv.appContext;
    try
    {
      try
      {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
          // The finally block still runs here and stores "0".
          return;
        }
        final NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null)
        {
          final int networkType = activeNetworkInfo.getType();
          if (networkType == ConnectivityManager.TYPE_WIFI)
          {
            newApnType = "1";
            // Wi-Fi clears the cached mobile info on the shared SdkEnvironment.
            SdkEnvironment.instance.mobileInfo = null;
          }
          else if (networkType == ConnectivityManager.TYPE_MOBILE)
          {
            // Mobile networks of an unlisted radio type report "14"
            newApnType = "14";
            final TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without a TelephonyManager, or if getNetworkType throws, the code stays "14"; a
            // thrown exception is logged by the catch below.
            if (manager != null)
            {
              int telephonyNetworkType = manager.getNetworkType();
              // Each listed radio type maps to its own code; LTE also yields "14", the same as the
              // fallback.
              switch (telephonyNetworkType)
              {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                  newApnType = "2";
                  break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                  newApnType = "3";
                  break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                  newApnType = "4";
                  break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                  newApnType = "8";
                  break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                  newApnType = "9";
                  break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                  newApnType = "10";
                  break;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                  newApnType = "11";
                  break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                  newApnType = "5";
                  break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                  newApnType = "6";
                  break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                  newApnType = "7";
                  break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                  newApnType = "16";
                  break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                  newApnType = "13";
                  break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                  newApnType = "14";
                  break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                  newApnType = "15";
                  break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                  newApnType = "12";
                  break;
                case TelephonyManager.NETWORK_TYPE_GSM:
                  newApnType = "17";
                  break;
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                  newApnType = "18";
                  break;
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                  newApnType = "19";
                  break;
                case TelephonyManager.NETWORK_TYPE_NR:
                  newApnType = "20";
                  break;
              }
            }
          }
          else
          {
            if (networkType == ConnectivityManager.TYPE_BLUETOOTH)
            {
              newApnType = "25";
              // The finally block still stores "25" despite this return.
              return;
            }
            // VPN yields "26"; every other connection type keeps "0".
            if (networkType == ConnectivityManager.TYPE_VPN) {
              newApnType = "26";
            }
          }
        }
      }
      catch (Exception e) {
        Logger2.error("ssp_sdk", "get APN Type error. ", e);
      }
      return;
    }
    finally
    {
      // Runs on every exit path and newApnType is never "-100", so apnType leaves the not-computed
      // state after any call.
      apnType = newApnType;
    }
  }
}
