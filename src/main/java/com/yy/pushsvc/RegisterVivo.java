package com.yy.pushsvc;

import android.content.Context;

import com.vivo.push.PushClient;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.util.PushLog;

/**
 * Turns the vivo push channel on; its token arrives in PushVivoPushReceiver.onReceiveRegId.
 */
class RegisterVivo {
  private final static String TAG = "RegisterVivo";

  public void register(Context context) {
    PushClient client = PushClient.getInstance(context);
    client.initialize();
    client.turnOnPush(state -> {
      PushLog.log(TAG, "turnOnPush state=" + state);
      if (state != 0) {
        PushReporter.getInstance().newReportFailEvtToWellato(0L, "VivoCallbackEvt", state + "", "turnOnPush failed", "");
      }
    });
  }
}
