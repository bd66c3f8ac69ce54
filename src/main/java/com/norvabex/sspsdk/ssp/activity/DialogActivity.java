package com.norvabex.sspsdk.ssp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.norvabex.sspsdk.internal.Logger2;
import com.norvabex.sspsdk.internal.PackageUtils;

/**
 * Reminds the user that a promoted app finished installing and offers to open it (through its
 * deep link when the ad gave one). Extras: appName, apkName (package), deeplink.
 */
public class DialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final String appName = intent != null ? intent.getStringExtra("appName") : null;
        final String apkName = intent != null ? intent.getStringExtra("apkName") : null;
        final String deeplink = intent != null ? intent.getStringExtra("deeplink") : null;
        new AlertDialog.Builder(this)
                .setMessage("《" + (TextUtils.isEmpty(appName) ? apkName : appName) + "》已安装完成，是否立即打开？")
                .setNegativeButton("取消", (d, w) -> finish())
                .setPositiveButton("打开", (d, w) -> {
                    open(apkName, deeplink);
                    finish();
                })
                .setOnCancelListener(d -> finish())
                .create()
                .show();
    }

    private void open(String apkName, String deeplink) {
        try {
            if (!TextUtils.isEmpty(deeplink)) {
                Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
                view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(view);
                return;
            }
        } catch (Exception e) {
            Logger2.log("ssp_remind", "deeplink failed: " + deeplink, e);
        }
        PackageUtils.launchApp(this, apkName);
    }
}
