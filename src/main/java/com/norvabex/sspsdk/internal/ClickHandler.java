package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;

import org.json.JSONObject;

/**
 * Does what a click on an ad asks: opens the app by deeplink, downloads the app, or opens the
 * landing page. Returns what was done: 3 deeplink, 2 download, 1 landing page, 0 nothing.
 */
public final class ClickHandler {
    private ClickHandler() {
    }

    public static int handle(Context context, AdItem ad, ClickRequest request) {
        if (ad == null || context == null) {
            return 0;
        }
        int clickType = request != null && request.clickArea == AdElementType.SHAKE_TEMPLATE ? 4 : 0;
        int action = ad.resolveClickAction(clickType);
        if (action == 3) {
            String deeplink = ad.getJson().optString("deeplink");
            if (openDeeplink(context, deeplink)) {
                return 3;
            }
            action = !TextUtils.isEmpty(ad.downloadUrl) ? 2 : 1;
        }
        if (action == 2) {
            DownloadTaskManager.getInstance().startDownload(toDownloadTask(ad));
            return 2;
        }
        if (action == 1 && !TextUtils.isEmpty(ad.landingPageUrl)) {
            return openLandingPage(context, ad) ? 1 : 0;
        }
        return 0;
    }

    /** The download task of an ad's app. */
    public static DownloadTask2 toDownloadTask(AdItem ad) {
        DownloadInfo2 info = new DownloadInfo2();
        info.url = ad.downloadUrl;
        info.title = ad.appTitle;
        info.appName = ad.appName;
        info.iconUrl = ad.appIconUrl;
        info.version = ad.getCreative().optString("apkName");
        info.downloadPackageName = ad.downloadPkg;
        try {
            JSONObject json = new JSONObject();
            json.put("adId", String.valueOf(ad.adId));
            json.put("packageName", ad.downloadPkg);
            json.put("downloadUrl", ad.downloadUrl);
            json.put("slotId", ad.slotId);
            json.put("reportData", ad.impressionId);
            info.json = json.toString();
        } catch (Exception e) {
            Logger2.error("ssp_click", "download task", e);
        }
        return new DownloadTask2(info);
    }

    private static boolean openDeeplink(Context context, String deeplink) {
        if (TextUtils.isEmpty(deeplink)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger2.error("ssp_click", "open deeplink", e);
            return false;
        }
    }

    private static boolean openLandingPage(Context context, AdItem ad) {
        try {
            Intent intent = new Intent(context, QyDetailPageActivityNew.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("dataBean", QyWebViewDataBean.from(ad.landingPageUrl, ad));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger2.error("ssp_click", "open landing page", e);
            return false;
        }
    }
}
