/*
 * Receives the Umeng push SDK's notification callbacks, logs each one and reports it as an event
 * under the UPushNotify key; onNotified also submits an active report using the stored context.
 */
package com.yy.pushsvc.thirdparty;

import android.content.Context;

import com.umeng.message.api.UPushMessageNotifyApi;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.report.ReportActive;
import com.yy.pushsvc.util.PushLog;

public class PushUmengNotifyCallback implements UPushMessageNotifyApi.Callback {
    private static final String TAG = "PushUmengNotifyCallback";

    private static final String KEY_EVENT = "UPushNotify";

    /**
     * Kept from construction and read only by onNotified for the active-report submission.
     */
    private Context mContext;

    public PushUmengNotifyCallback(Context context) {
        this.mContext = context;
    }

    @Override
    public void onNotified() {
        PushLog.log(TAG, "- onNotified: ");
        PushReporter.getInstance().reportEvent(KEY_EVENT, "onNotified");
        ReportActive.Params params = new ReportActive.Params(4);
        ReportActive.INSTANCE.doSubmit(mContext, params);
    }

    @Override
    public void onNotifying() {
        PushLog.log(TAG, "- onNotifying: ");
        PushReporter.getInstance().reportEvent(KEY_EVENT, "onNotifying");
    }
}
