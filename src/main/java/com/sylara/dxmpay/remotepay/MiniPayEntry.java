/*
 * Forwards each launching or re-delivered intent to the RemotePayHelp singleton for result
 * handling, then closes itself at once.
 */
package com.sylara.dxmpay.remotepay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 远程支付默认入口类
 */
public class MiniPayEntry  extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RemotePayHelp.getInstance().handleIntentResult(getIntent());
		finish();
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        // Handles intents reaching an already-running instance, where onCreate is not called
        // again.
        RemotePayHelp.getInstance().handleIntentResult(intent);
        finish();
	}
}
