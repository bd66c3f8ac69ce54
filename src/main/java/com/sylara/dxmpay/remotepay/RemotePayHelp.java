/*
 * Holds the state of one remote payment and chooses how to run it: launch the paying app's
 * activity, bind its service, or open an H5 page. pay() stores the URL, callback, mode and
 * target-app fields, then branches on the power value from RemotePayConfig; a failed activity or
 * service route falls back to H5. Results arrive through the IRemoteServiceCallback binder,
 * through MiniPayEntry via handleIntentResult, or through PayResultListener for H5. Each path logs
 * events, calls the PayCallBack once and then reset(), which drops the singleton so the next
 * getInstance() starts fresh.
 */
package com.sylara.dxmpay.remotepay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import h5.H5PayLauncher;

import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.api.DxmWallet;
import com.baidu.wallet.remotepay.IBDWalletAppPay;
import com.baidu.wallet.remotepay.IRemoteServiceCallback;
import com.sylara.dxmpay.event.bus.PayCallbackManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import stat.AnalyticsLogger;
import util.PayUtils;

public class RemotePayHelp {
	private static RemotePayHelp instance = null;
	/**
	 * This binder goes to the paying app both in the activity bundle and in the service call, and
	 * its result method routes into onPayResult. It is nulled after a service pay, and pay()
	 * rebuilds it when needed.
	 */
	private IRemoteServiceCallback serviceCallback;
	private ServiceConnection serviceConnection;
	/**
	 * Monitor for passing appPay from onServiceConnected to the worker thread waiting in
	 * bindRemoteService.
	 */
	private byte[] lock = new byte[0];
	/**
	 * Set by onServiceConnected and cleared on disconnect and after the service call. If it is
	 * still null after the wait, the worker thread treats the bind as failed.
	 */
	private IBDWalletAppPay appPay = null;
	private PayCallBack callBack = null;
    private PayMode payType = null;
    private String payUrl;
    private String packageName = "";
    private String packageMd5 = "";
    private String version = "";
    private String invoke = "";
    private Map<String, String> extras;
    private AnalyticsLogger stats = AnalyticsLogger.getInstance();
	private String traceId = "";
	private String sessionId = "";

	private RemotePayHelp() {
		serviceConnection = createServiceConnection();
		serviceCallback = createServiceCallback();
	}
    
	public static RemotePayHelp getInstance() {
		if (instance == null) {
			synchronized (RemotePayHelp.class) {
				instance = new RemotePayHelp();
			}
		}
		return instance;
	}
	
	/**
     * 支付类型
     */
    public enum PayMode {
        Pay, AuthPay, PrePay;
    }

    /**
     * Maps the mode to the code used in the business event: Pay gives "0", AuthPay "1" and PrePay
     * "2". A null mode, as after reset(), also gives "0".
     */
    private String getPayTypeCode() {
        String res = "0";
        if(PayMode.Pay == payType) {
            res = "0";
        }else if(PayMode.AuthPay == payType) {
            res = "1";
        }else if(PayMode.PrePay == payType) {
            res = "2";
        }
        return res;
    }
	
    /**
     * Without a callback, a context or a non-empty URL, nothing starts. Only pay_end with "2" is
     * logged, and no callback is ever called.
     */
    public final void pay(Context context, String url,PayCallBack callBack, Map<String, String> dataMap, Map<String, String> sdkMap, boolean isAuthorized) {
    	sessionId = PayUtils.getSessionId();
		traceId = PayUtils.getTraceId();
    	if (callBack != null && context != null
    			&& !TextUtils.isEmpty(url)) {
    		RemotePayConfig config = RemotePayConfig.getInstance(context);
    		if (serviceCallback == null) {
    			serviceCallback = createServiceCallback();
    		}
    		payUrl = url;
    		this.callBack = callBack;
    		// A URL containing cashdesk_code is PrePay whatever isAuthorized says. For example,
    		// "cashdesk_code=x&..." gives PrePay, so getPayTypeCode returns "2".
    		if (!TextUtils.isEmpty(url) && url.contains("cashdesk_code")) {
    			this.payType = PayMode.PrePay;
			} else {
				this.payType = isAuthorized ? PayMode.AuthPay : PayMode.Pay;
			}
    		this.extras = sdkMap;
			// With no dataMap, packageName, version and invoke become null but packageMd5 becomes
			// "", so the event strings read "null_null".
			packageName = dataMap != null ? dataMap.get("packagename") : null;
			packageMd5 = dataMap != null ? dataMap.get("packagemd5") : "";
			version = dataMap != null ? dataMap.get("version") : null;
			invoke = dataMap != null ? dataMap.get("invoke") : null;
			stats.logEvent("miniSDKExceptTarget", 
    				RemotePayConfig.buildEventValues(url, null, new StringBuilder().append(packageName).append("_").append(version).toString(), extractPackageName(sdkMap)));
    		int payPower = config.getPayPower(context, packageName, invoke);
			stats.logEvent("miniSDKExceptTargetType", RemotePayConfig.buildEventValues(url, null, new StringBuilder().append(packageName).append("_").append(version).toString(), extractPackageName(sdkMap), String.valueOf(payPower)));
    		// Power 0 tries the activity, then the service if there is no activity intent or the
    		// launch throws. Power 1 tries the activity, then H5. Power 2 uses the service only,
    		// which itself falls back to H5. Any other value goes straight to H5.
    		switch (payPower) {
			case 0:
				try {
					if (!tryActivityPay(context, url, dataMap, sdkMap)) {
						bindRemoteService(context, url, sdkMap, isAuthorized);
					}
				} catch (Exception e) {
					bindRemoteService(context, url, sdkMap, isAuthorized);
					stats.logEvent("miniSDKSchemePayError", RemotePayConfig.buildEventValues(payUrl, e,
							new StringBuilder().append(packageName).append("_").append(version).toString(), context.getPackageName()));
				}
				break;
			case 1:
				try {
					if (tryActivityPay(context, url, dataMap, sdkMap)) {
						// This break leaves the switch and skips startH5Pay. Reaching the H5 line
						// below means there was no activity intent or the launch threw.
						break;
					}
				} catch (Exception e) {
					stats.logEvent("miniSDKSchemePayError", RemotePayConfig.buildEventValues(payUrl, e,
							new StringBuilder().append(packageName).append("_").append(version).toString(), context.getPackageName()));
				} 
				startH5Pay(context, url);
				break;
			//service
			case 2:
				bindRemoteService(context, url, sdkMap, isAuthorized);
				break;
			default:
				startH5Pay(context, url);
				break;
			}
    	}else {
    		stats.logEvent("pay_end", PayUtils.toList(sessionId, traceId, "2"));
    	}
	}

	/**
	 * bindService only starts the connection; the proxy arrives later in onServiceConnected. For
	 * that reason the service call runs on a worker thread that waits for the proxy.
	 */
	private void bindRemoteService(Context context, final String url, final Map<String, String> sdkMap, final boolean isFromPDS) {
		List<String> al = PayUtils.toList(sessionId, traceId, packageName);
		stats.logEvent("rmt_pay_enter", al);
		Intent service = new Intent();
		service.setAction(IBDWalletAppPay.class.getName());
		Intent eit = RemotePayConfig.getInstance(context).getServiceIntent(context.getApplicationContext(), service, packageName);
		// 给service赋包名
		try {
			// Binding goes through the application context. A false result goes straight to H5 and
			// the worker thread is never started.
			boolean isBind = context.getApplicationContext().bindService(eit, serviceConnection, Context.BIND_AUTO_CREATE);
			if (!isBind) {
				stats.logEvent("miniSDKSchemeBindServiceFail", RemotePayConfig.getInstance(context).buildEventValues(url, null,
						new StringBuilder().append(packageName).append("_").append(version).toString(), context.getPackageName()));
				startH5Pay(context, url);
				return;
			} else {
				stats.logEvent("rmt_pay_req_succ", al);
			}
		} catch (Exception e) {
			startH5Pay(context, url);
			stats.logEvent("miniSDKSchemeBindServiceCatch", RemotePayConfig.getInstance(context).buildEventValues(url, e,
					new StringBuilder().append(packageName).append("_").append(version).toString(), context.getPackageName()));
			e.printStackTrace();
			return;
		}

		// The connection is captured before the thread starts, so the unbind uses it even if
		// reset() nulls the field in the meantime.
		final ServiceConnection connection = serviceConnection;
		new Thread(new Runnable() {
			public void run() {
				try {
					// The wait lasts at most 3000 ms. If onServiceConnected fires between the null
					// check and wait(), the notify is missed and the wait runs to its timeout. The
					// second check still finds appPay set.
					if (appPay == null) {
						synchronized (lock) {
							lock.wait(3000);
						}
					}
					if (appPay == null ) {
						fallbackToH5(context, url, isFromPDS);
						return;
					}
					stats.logEvent("miniSDKSchemePayStart", RemotePayConfig.getInstance(context).buildEventValues(url, null,
							new StringBuilder().append(packageName).append("_").append(version).toString(),
							extractPackageName(sdkMap), "service"));
					// The callback binder must be registered before the pay request so the result
					// can reach onPayResult. Afterwards the proxy and the binding are released,
					// and serviceCallback is nulled so pay() rebuilds it next time.
					appPay.ya(serviceCallback);
					appPay.ya(url, sdkMap);
					appPay = null;
					context.getApplicationContext().unbindService(connection);
					serviceCallback = null;
				} catch (Exception e) {
					fallbackToH5(context, url, isFromPDS);
					stats.logEvent("miniSDKSchemeBindServiceCatch", RemotePayConfig.getInstance(context).buildEventValues(url, e,
							new StringBuilder().append(packageName).append("_").append(version).toString(),
							context.getPackageName()));
				}
			}
		}).start();
	}
	
	private ServiceConnection createServiceConnection() {
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				appPay = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				synchronized (lock) {
					appPay = IBDWalletAppPay.Stub.ya(binder);
					lock.notifyAll();
				}
			}
		};
		
		return connection;
	}
	
	private IRemoteServiceCallback createServiceCallback() {
		// The (int, String) method carries the payment result into onPayResult on a binder thread.
		// That is why onPayResult posts the callback to the main looper.
		IRemoteServiceCallback callback = new IRemoteServiceCallback.Stub() {
			@Override
			public boolean ya() throws RemoteException {
				return false;
			}

			@Override
			public void ya(int statusCode, String result) throws RemoteException {
				onPayResult(statusCode, result);
			}

			@Override
			public void ya(String msg_type, String content, int statusCode, Bundle data) throws RemoteException {

			}

		};

		return callback;
	}
	
	private void fallbackToH5(final Context context, final String url, final boolean isFromPDS) {
		startH5Pay(context, url);
	}

	/**
	 * Opens the H5 page and registers a new PayResultListener with PayCallbackManager to receive
	 * its result. payType must already be set by pay(), because its name and ordinal are read
	 * here.
	 */
	private void startH5Pay(Context context, String url) {
		stats.logEvent("h5_pay_enter", PayUtils.toList(sessionId, traceId));
		RemotePayConfig config = RemotePayConfig.getInstance(context);

		stats.logEvent("miniSDKH5PayStart", RemotePayConfig.buildEventValues(url, null, payType.name(), context.getPackageName()));
		H5PayLauncher.openPayPage(context, buildPayUrl(config, url, payType), payType.ordinal());

		PayCallbackManager.getInstance().register(createResultListener());
	}

    /**
     * Chooses the base URL by mode, with null counted as Pay, then appends the order string as the
     * query. For example, Pay with url "a=1&b=2" gives the pay URL followed by
     * "?is_from_sdk=1&a=1&b=2".
     */
    private static String buildPayUrl(RemotePayConfig config, String url, PayMode payType) {
        StringBuilder sbUrl = new StringBuilder();

        // 支付
        if(PayMode.Pay == payType || payType == null) {
            sbUrl.append(RemotePayConfig.getPayUrl());
        }
        // 鉴权
        else if(PayMode.AuthPay == payType) {
            sbUrl.append(RemotePayConfig.getAuthPayUrl());
        }
        // 预支付
        else if(PayMode.PrePay == payType) {
            sbUrl.append(RemotePayConfig.getPrePayUrl());
        }

        sbUrl.append("?is_from_sdk=1&").append(url);
        return sbUrl.toString();
    }

    /**
     * Returns "" for a null map, a missing key or an empty value, so the event values built here
     * never carry null.
     */
    private static String extractPackageName(Map<String, String> sdkMap) {
    	String res = "";
    	if ((sdkMap != null) && (sdkMap.containsKey("key_remote_pkg_name")) && (!TextUtils.isEmpty(sdkMap.get("key_remote_pkg_name")))) {
			res = sdkMap.get("key_remote_pkg_name");
		}
    	return res;
    }

    private Object createResultListener() {
        PayResultListener listener = new PayResultListener();
        listener.setOwner(this);
        return listener;
    }

    /**
     * Receives the H5 result from PayCallbackManager. The owner must be set before registration;
     * an event that arrives without an owner is ignored.
     */
    public static class PayResultListener {

        private RemotePayHelp owner;

        public final void setOwner(RemotePayHelp helpEntry) {
            owner = helpEntry;
        }

        /**
         * h5支付结果
         */
        public void onEventMainThread(Bundle params) {
            boolean isParseDate = false;
            if (params != null) {
                final String type = params.getString("key", "");
                // Only bundles whose key is pay_result or auth_pay_result are handled. Anything
                // else, or a null bundle, is ignored and the listener stays registered.
                if ("pay_result".equals(type) || "auth_pay_result".equals(type)) {
                    isParseDate = true;
                }
            }
            if (isParseDate) {
                if (owner == null) {
                    return;
                }

                // The status defaults to the code DxmWallet.a_2.d - 1 and keeps it when value is
                // missing, the JSON is malformed or stateCode is absent. The message is order_no,
                // or the parse error's message.
                int statusCode = DxmWallet.a_2.d - 1;
                String resultMsg = "";

                String value = params.getString("value");
                if (value != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(value);
                        statusCode = jsonObject.optInt("stateCode", DxmWallet.a_2.d - 1);
                        resultMsg = jsonObject.optString("order_no", "");
                    } catch (JSONException e) {
                    	statusCode = DxmWallet.a_2.d - 1;
                        resultMsg = e.getMessage();
                    }
                }

                // Unregistering first makes the listener one-shot, so a repeated result event
                // cannot call the callback twice.
                PayCallbackManager.getInstance().unregister(this);
				List<String> al = PayUtils.toList(resultMsg, PayUtils.getTraceId(), Integer.toString(statusCode));
				owner.stats.logEvent("h5_pay_end", al);
                owner.stats.logEvent("pay_end", al);
                // Business event fields, in order: traceId, status, sessionId, "2" for the H5
                // route (the remote routes use "1"), empty package and version, then the pay type
                // code.
                ArrayList<String> eventAl = new ArrayList<String>();
                eventAl.add(owner.traceId);
                eventAl.add(Integer.toString(statusCode));
                eventAl.add(owner.sessionId);
                eventAl.add("2");
                eventAl.add("");
                eventAl.add("");
                eventAl.add(owner.getPayTypeCode());
				owner.stats.logBusinessEvent("DXMPay_BussSDK", eventAl);
                if (owner.callBack != null) {
                    owner.callBack.a(statusCode, resultMsg);
                    // reset() runs only when a callback was waiting; otherwise the singleton keeps
                    // its state.
                    owner.reset();
                }
            }
        }

    }

	/**
	 * Clears per-payment state and nulls the static instance, so getInstance() builds a new helper
	 * with a new lock, connection and callback. extras is cleared in place, which also empties the
	 * sdkMap that was passed into pay().
	 */
	public final void reset() {
		callBack = null;
		instance = null;
		lock = null;
		appPay = null;
		payType = null;
		payUrl = null;
		packageName = null;
		packageMd5 = null;
		version = null;
		invoke = null;
		stats =null;
		traceId = null;
		sessionId = null;
		serviceConnection = null;
		if (extras != null && !extras.isEmpty()) {
			extras.clear();
		}
	}

	/**
	 * Returns false when getActivityIntent finds no target. Launch errors are thrown to pay(),
	 * which logs them and picks the fallback for the power value.
	 */
	private boolean tryActivityPay(Context context, String url, Map<String, String> dataMap, Map<String, String> sdkMap) throws Exception {
		boolean ret = false;
		List<String> al = PayUtils.toList(sessionId, traceId, packageName);
		stats.logEvent("rmt_pay_enter", al);
		Intent activity = new Intent();
		activity.setAction("com.baidu.wallet.remotepay");
		Intent eit = RemotePayConfig.getInstance(context).getActivityIntent(context, activity, packageName);
		if (eit != null) {
			launchActivityPay(context, eit, url, dataMap, sdkMap);
			stats.logEvent("rmt_pay_req_succ", al);
			ret = true;
			stats.logEvent("miniSDKSchemePayStart", RemotePayConfig.getInstance(context).buildEventValues(url, null,
					new StringBuilder().append(packageName).append("_").append(version).toString(), 
					extractPackageName(sdkMap), "activity"));
		}
		return ret;
	}
	
	private void launchActivityPay(final Context context, final Intent intent, String url, Map<String, String> dataMap, Map<String, String> sdkMap)
			throws Exception {
		if (intent == null) {
			return;
		}
		Bundle bundle = new Bundle();
		// The callback binder travels inside the caller bundle so the launched activity can report
		// its result back to onPayResult.
		bundle.putBinder("callback", (IBinder) serviceCallback);
		bundle.putString("order_info", url);
		// dataMap and sdkMap go into a list, which is itself wrapped in another list under
		// map_params. dataMap may be null.
		ArrayList<Map> data = new ArrayList<Map>();
		data.add(dataMap);
		data.add(sdkMap);
		ArrayList datas = new ArrayList();
		datas.add(data);
		bundle.putParcelableArrayList("map_params", datas);
		intent.putExtra("caller", bundle);
		intent.putExtra("service", false);
		// NEW_TASK is needed because pay() is reached with the application context, and Android
		// requires this flag to start an activity from a non-activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	public final void handleIntentResult(Intent intent) {
        String resultMsg = "";
        // The status defaults to 2 when the intent is null or lacks a statuscode extra. resultMsg
        // stays "" only for a null intent; otherwise it is whatever payresult holds, possibly
        // null.
        int statusCode = 2;
        
        if(intent != null) {
        	statusCode = intent.getIntExtra("statuscode", 2);
        	resultMsg = intent.getStringExtra("payresult");
        }
        onPayResult(statusCode, resultMsg);
	}
	
	private void onPayResult(final int stateCode, final String resultMsg) {
		// With no pending callback, as after reset(), the result is dropped. The copy taken under
		// the class lock is then checked again.
		if (callBack == null) {
			return;
		}
		
		final PayCallBack callback;
		synchronized (RemotePayHelp.class) {
			callback = callBack;
		}
		if (callback == null) {
			return;
		}
		
		// Status 1000 returns without calling back or resetting, so the payment stays pending for
		// a later result.
		if (stateCode == 1000) {
			return;
		}
		stats.logEvent("rmt_pay_end", PayUtils.toList(sessionId, traceId,packageName, Integer.toString(stateCode)));
		stats.logEvent("pay_end", PayUtils.toList(sessionId, traceId, Integer.toString(stateCode)));
		stats.logEvent("miniSDKSchemePayEnd", RemotePayConfig.buildEventValues(payUrl, null,
				new StringBuilder().append(packageName).append("_").append(version).toString(), 
				extractPackageName(extras), String.valueOf(stateCode)));
		// Only status 0 saves a paid record for the target package, with an empty version and the
		// current time in milliseconds.
		if (stateCode == 0) {
			HashMap<String, String> payConfig = new HashMap<String, String>();
			payConfig.put("packagename", packageName);
			payConfig.put("version", "");
			payConfig.put("packagemd5", packageMd5);
			payConfig.put("paid", "1");
			payConfig.put("paytime", String.valueOf(System.currentTimeMillis()));
			RemotePayConfig.getInstance(null).savePayRecord(payConfig);
		}
		// The result may arrive on a binder thread, so the callback, the business event and
		// reset() are posted to the main looper. reset() therefore runs after the callback has
		// returned.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.a(stateCode, resultMsg);
				ArrayList<String> al = new ArrayList<String>();
				al.add(traceId);
				al.add(Integer.toString(stateCode));
				al.add(sessionId);
				al.add("1");
				al.add(packageName);
				al.add(version);
				al.add(getPayTypeCode());
				stats.logBusinessEvent("DXMPay_BussSDK", al);
				reset();
			}
		});
	}
	
}
