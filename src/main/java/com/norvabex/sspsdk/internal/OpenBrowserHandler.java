/*
 * Opens a download URL in a browser chosen by ROM type. prepare picks an installed browser package
 * and sets hasTarget only when both the package and the URL are non-empty. checkResult then
 * launches the URL and reports whether the launch succeeded.
 */
package com.norvabex.sspsdk.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;

/**
 * 打开浏览器
 */
public final class OpenBrowserHandler extends AbstractDownloadStarter {
    public static final String[] BROWSER_PACKAGES = new String[]{
            "com.android.browser",
            "com.coloros.browser",
            "com.heytap.browser"};

    public OpenBrowserHandler(int adType) {
        super(adType);
    }

    @Override
    public final MarketParams prepare(DownloadTask2 entry) {
        MarketParams params = new MarketParams();

        String specifiedPackage = null;
        // ROM type 3 takes the first installed package, in array order.
        if (RomUtil.getRomType() == 3) {
            for (String p : Arrays.asList(BROWSER_PACKAGES)) {
                if (PackageUtils.isInstalled(p)) {
                    specifiedPackage = p;
                    break;
                }
            }
        } else if (RomUtil.getRomType() == 2){
            // ROM type 2 uses one fixed package and drops it again if it is not installed; any
            // other type leaves the package null, so hasTarget is false.
            specifiedPackage = "com.vivo.browser";
            if (!PackageUtils.isInstalled("com.vivo.browser")) {
                specifiedPackage = null;
            }
        }
        params.packageName = specifiedPackage;
        params.label = entry.downloadUrl;
        params.hasTarget = !TextUtils.isEmpty(params.packageName)
                && !TextUtils.isEmpty(params.label);
        return params;
    }

    @Override
    public final boolean checkResult(MarketParams params) {
        Context context = this.context;
        String url = params.label;
        String appPackage = params.packageName;
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));

            // add intent flags
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }

            // Type 2 names an explicit activity in the chosen package, while type 3 only restricts
            // intent resolution to that package.
            if (RomUtil.getRomType()==2) {
                intent.setClassName(appPackage, "com.vivo.browser.BrowserActivity");
            } else if (RomUtil.getRomType()==3) {
                intent.setPackage(appPackage);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger2.e("ssp_download", "download by ov browser fail!", e);
            return false;
        }
    }
}
