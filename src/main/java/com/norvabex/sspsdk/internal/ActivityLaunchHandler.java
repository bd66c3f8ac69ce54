package com.norvabex.sspsdk.internal;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Way 8: the download is handed to a page of another app through the task's deep link.
 */
public final class ActivityLaunchHandler extends AbstractDownloadStarter {
    public ActivityLaunchHandler(int type) {
        super(type);
    }

    @Override
    public MarketParams prepare(DownloadTask2 task) {
        MarketParams params = new MarketParams();
        params.label = task.deepLink;
        params.packageName = task.appPackageName;
        params.hasTarget = !TextUtils.isEmpty(params.label);
        return params;
    }

    @Override
    public boolean checkResult(MarketParams params) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params.label));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger2.e("ssp_download", "launch deeplink: ", e);
            return false;
        }
    }
}
