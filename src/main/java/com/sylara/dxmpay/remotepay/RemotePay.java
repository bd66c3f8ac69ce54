/*
 * Starts a remote payment. Calls that come within 500 ms of the previous one are dropped. It
 * gathers the caller's package name, app label, user agent and return activity into an extras map.
 * It then hands the URL to RemotePayHelp, along with target app info when the config switch is
 * "1". After the hand-off, a background thread refreshes the remote-pay config. pay and
 * payAuthorized differ only in the authorized flag, which also adds a pay_from entry.
 */
package com.sylara.dxmpay.remotepay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.api.DxmWallet;

import java.util.HashMap;
import java.util.Map;

import stat.AnalyticsLogger;
import util.PayUtils;

public final class RemotePay {
	private static RemotePay instance = null;
	private static long lastPayTime;
	private AnalyticsLogger stats = AnalyticsLogger.getInstance();
	
	public static RemotePay getInstance() {
    	if(instance == null) {
    		instance = new RemotePay();
    	}
    	return instance;
    }
	
	private RemotePay() {
		
	}
	
	private void startPay(Context context,String payUrl,PayCallBack callBack, String payChannel, boolean isAuthorized) {
		long now = System.currentTimeMillis();
    	long diff = now - lastPayTime;
    	// lastPayTime is static, so the 500 ms window covers every caller. A repeat inside it is
    	// logged as pay_end with the code DxmWallet.a_2.d - 1 and dropped. A zero or negative
    	// diff, from the same millisecond or a clock set back, passes through.
    	if ((0 < diff)&&(diff < 500)) {
    		stats.logEvent("pay_end", PayUtils.toList(PayUtils.getSessionId(), PayUtils.getTraceId(), String.valueOf(DxmWallet.a_2.d - 1)));
    		return;
    	}
    	lastPayTime = now;
    	
		try {
			PayUserAgent.setChannel(payChannel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//get pkgname and appname and backname
		HashMap<String, String> extMap = new HashMap<String, String>();
		// All lookups share one try, so an earlier failure skips every later key, including the
		// return activity and pay_from.
		try {
			PackageManager pmgr = context.getPackageManager();
			String pkgName = context.getPackageName();
			if (!TextUtils.isEmpty(pkgName)) {
				extMap.put("key_remote_pkg_name", pkgName);
			}
			ApplicationInfo appInfo = pmgr.getApplicationInfo(pkgName, 0);
			String appName = (String) pmgr.getApplicationLabel(appInfo);
			if (!TextUtils.isEmpty(appName)) {
				extMap.put("key_remote_app_name", appName);
			}
			extMap.put("key_remote_where_to_back", MiniPayEntry.class.getName());
			if(isAuthorized) {
	            extMap.put("pay_from", "pay_from_authorize");
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//get pkgver
		try {
			extMap.put("key_remote_pkg_ver", PayUserAgent.getUserAgent(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Context tmpContext = context.getApplicationContext();
		// Target app info is passed only when the switch is exactly "1". Otherwise dataMap is null
		// and RemotePayHelp ends up with a null package name.
		Map<String, String> dataMap = "1".equals(RemotePayConfig.getInstance(tmpContext).getConfigSwitch())
				? RemotePayConfig.getInstance(tmpContext).getTargetAppInfo() : null;
		RemotePayHelp.getInstance().pay(tmpContext, payUrl, callBack, dataMap, extMap, isAuthorized);
		// The config refresh starts only after the pay hand-off and runs on its own thread, so it
		// never delays the pay call.
		new Thread(new Runnable()
		{
			public void run()
			{
				RemotePayConfig.getInstance(tmpContext).updateConfig(RemotePayConfig.getInstance(tmpContext).getConfigParams(), 3);
			}
			
		}).start();
	}
	
	public final void pay(Context context, String payUrl, PayCallBack callBack, String payChannel) {
		startPay(context, payUrl, callBack, payChannel, false);
	}

	public final void payAuthorized(Context context, String payUrl, PayCallBack callBack, String payChannel) {
		startPay(context, payUrl, callBack, payChannel, true);
	}
}
