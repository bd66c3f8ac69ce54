/*
 * Relays a login request invisibly. The activity reads the action, request code and bundle from
 * the launching intent, adds the caller's package name and an MD5 of the caller's signing
 * certificates to the bundle, and forwards it to an activity of this package named by this
 * activity's "target" meta-data. The target's result is passed back unchanged and the relay
 * finishes, while a saved-state flag stops a recreated instance from forwarding twice.
 */
package com.yy.mivero.open.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

import app.brarazo.Logger;

public class AgentActivity extends Activity {
    private static final String RESTART_KEY = "isRestart";

    public AgentActivity() {
    }

    /**
     * Hashes the concatenated bytes of all non-null certificates once, so several signers give one
     * combined digest; any failure, such as an unknown package, yields the empty string.
     */
    private String getAppSignatureMD5(String packageName) {
        String str = "";
        ByteArrayOutputStream bos = null;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] sigs = packageInfo.signatures;
            bos = new ByteArrayOutputStream();
            for (Signature sig : sigs) {
                if (sig != null) {
                    bos.write(sig.toByteArray());
                }
            }
            bos.flush();
            str = getMD5(bos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
        }

        return str;
    }

    /**
     * Formats the 16-byte digest as 32 uppercase hex characters, high nibble first; failure yields
     * the empty string.
     */
    private String getMD5(byte[] source) {
        String s = "";
        char[] temp;
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source);
            byte[] tmp = md.digest();
            temp = new char[tmp.length * 2];
            int k = 0;
            byte[] digestBytes = tmp;
            int length = tmp.length;

            for (int index = 0; index < length; ++index) {
                byte b = digestBytes[index];
                // >>> binds before &, and the mask drops the sign bits the byte gained when
                // widened to int: byte 0xF0 is -16, and -16 >>> 4 & 15 is 15, giving 'F'.
                temp[k++] = hexDigits[b >>> 4 & 15];
                temp[k++] = hexDigits[b & 15];
            }

            s = new String(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    /**
     * Returns null when this activity has no meta-data or its activity info cannot be found.
     */
    private ComponentName getTargetComponent() {
        try {
            Bundle bundle = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
            if (bundle != null) {
                String target = bundle.getString("target");
                return new ComponentName(getPackageName(), target);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * getCallingPackage is set only when this activity was started with startActivityForResult.
     * The caller's request code is reused for the forward, and a missing target ends with a fixed
     * error result.
     */
    private void handleLoginRequest(Bundle bundle, int requestCode) {
        String callingPackage = this.getCallingPackage();
        String md5 = getAppSignatureMD5(callingPackage);
        bundle.putString("calling_package", callingPackage);
        bundle.putString("calling_sign", md5);
        ComponentName targetComponent = this.getTargetComponent();
        if (targetComponent != null) {
            Intent intent = new Intent();
            intent.setComponent(targetComponent);
            intent.putExtra("bundle", bundle);
            this.startActivityForResult(intent, requestCode);
        } else {
            this.setResult(444222104);
            this.finish();
        }

    }

    /**
     * Hands the target's result code and data straight to this activity's caller.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logDebug(this, "onActivityResult");
        this.setResult(resultCode, data);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        this.setResult(444111002);
        super.onBackPressed();
        Logger.logDebug(this, "onBackPressed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Intent intent = this.getIntent();
        if (intent == null) {
            this.setResult(444222000);
            this.finish();
        } else {
            Logger.logDebug(this, "onCreate");
            // Only a first creation forwards; after recreation the request is already out, and its
            // result still arrives in onActivityResult.
            if (savedInstanceState == null || !savedInstanceState.getBoolean("isRestart")) {
                String action = this.getIntent().getStringExtra("action");
                int requestCode = this.getIntent().getIntExtra("request_code", 0);
                Bundle bundle = this.getIntent().getBundleExtra("bundle");
                // Any other or missing action finishes at once with an error result.
                if ("action_login".equals(action)) {
                    this.handleLoginRequest(bundle, requestCode);
                } else {
                    this.setResult(444222001);
                    this.finish();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // onCreate reads this flag under the same literal key and skips re-forwarding.
        outState.putBoolean(RESTART_KEY, true);
        super.onSaveInstanceState(outState);
        Logger.logDebug(this, "onSaveInstanceState");
    }
}
