package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

/**
 * 应用商店下载启动器
 */
public final class MarketLauncher extends AbstractDownloadStarter {

    @Override
    public boolean checkResult(MarketParams marketParams) {
        Context context = this.context;
        String appMarketPackageName = marketParams.packageName;
        String appId = marketParams.appId;
        try {
            Uri uri = Uri.parse("market://details?id=" + appId);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is needed because the context may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With no known store package the intent is left open, so the system picks any app
            // that handles market links.
            if (!TextUtils.isEmpty(appMarketPackageName)) {
                intent.setPackage(appMarketPackageName);
            }
            context.startActivity(intent);
            RomUtil.getRomType();
            // True means the launch did not throw; an exception, e.g. no matching activity, is
            // logged and gives false.
            return true;
        } catch (Exception e) {
            Logger2.e("ssp_download", "launcherMarket: ", e);
        }
        return false;
    }

    @Override
    public MarketParams prepare(DownloadTask2 cacheEntry) {
        MarketParams result = new MarketParams();
        result.packageName = RomUtil.getRomType() == 2 ? "com.bbk.appstore"
                : RomUtil.getRomType() == 3 ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? "com.heytap.market" : "com.oppo.market"
                : RomUtil.getRomType() == 1 ? "com.huawei.appmarket"
                : RomUtil.getRomType() == 5 ? "com.hihonor.appmarket"
                : RomUtil.getRomType() == 4 ? "com.xiaomi.market" : null;
        result.appId = cacheEntry.appPackageName;
        result.hasTarget = !TextUtils.isEmpty(result.appId);
        return result;
    }

    public MarketLauncher(int authority) {
        super(authority);
    }
}
