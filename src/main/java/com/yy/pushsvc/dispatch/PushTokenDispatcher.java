/*
 * Hands out a newly obtained push token. It stores the token in the push database, binds it to the
 * device and, when a ticket exists, to the user, tells the registered delegates, and broadcasts it
 * within the app's own package. The storing, binding and delegate calls run later on
 * PushThreadPool, while the broadcasts are sent on the caller's thread. So receivers may get a
 * token before it is saved or before delegates hear of it.
 */
package com.yy.pushsvc.dispatch;

import android.content.Context;
import android.content.Intent;

import com.yy.pushsvc.CommonHelper;
import com.yy.pushsvc.PushDBHelper;
import com.yy.pushsvc.PushMgr;
import com.yy.pushsvc.YYPushToken;
import com.yy.pushsvc.base.PushThreadPool;
import com.yy.pushsvc.msg.TicketInfo;
import com.yy.pushsvc.report.PushTokenBindHdid;
import com.yy.pushsvc.report.PushTokenBindUid;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;

import java.util.concurrent.CopyOnWriteArraySet;

public final class PushTokenDispatcher {

    private static final String TAG = "PushTokenDispatcher";
	private static PushTokenDispatcher tokenDispatcher = new PushTokenDispatcher();
	/**
	 * Static, so delegates stay registered for the life of the process. Adding the same delegate
	 * twice keeps one entry, and a dispatch iterates a snapshot, so delegates added during it are
	 * not called for that token.
	 */
	private static final CopyOnWriteArraySet<YYPushToken.IPushTokenDelegate> mTokenObserver = new CopyOnWriteArraySet<>();

	/**
	 * Returned as a raw type; the dispatch loop casts it back to the delegate type.
	 */
	public static CopyOnWriteArraySet getTokenObservers() {
		return mTokenObserver;
	}

	public static PushTokenDispatcher getInstance() {
		return tokenDispatcher;
	}

	private PushTokenDispatcher() {
	}

	public void addTokenObserver(YYPushToken.IPushTokenDelegate callback) {
		if (null != mTokenObserver) {
			mTokenObserver.add(callback);
		}
	}

    /**
     * Every token is stored under its own type name. Some types are also written under a shared
     * key, so a later vendor token overwrites an earlier one there; for example an "OPPO" token is
     * written under "OPPO" and "DBKeyThirdPartyPushToken".
     */
    private void saveToDb(Context context, String realTokenType, String pushToken) {
        try {
            // store token into DB
            PushDBHelper pushDBHelper = PushDBHelper.getInstance(context);
            pushDBHelper.addOrUpdateStrKey2StrVal(realTokenType, pushToken);
            if (realTokenType.equals("Xiaomi")
                    || realTokenType.equals("HUAWEI")
                    || realTokenType.equals("HONOR")
                    || realTokenType.equals("OPPO")
                    || realTokenType.equals("vivo")
                    || realTokenType.equals("Meizu")) {
                pushDBHelper.addOrUpdateStrKey2StrVal("DBKeyThirdPartyPushToken", pushToken);
            }

            if (realTokenType.equals("GT")) {
                pushDBHelper.addOrUpdateStrKey2StrVal("DBKeyThirdPartyGtToken", pushToken);
            }

            if (realTokenType.equals("FCM")) {
                pushDBHelper.addOrUpdateStrKey2StrVal("DBKeyThirdPartyFcmToken", pushToken);
            }

            if (realTokenType.equals("yypush")) {
                pushDBHelper.addOrUpdateStrKey2StrVal("DBKeyYYToken", pushToken);
            }
        } catch (Throwable e) {
            PushLog.log(TAG, ".saveToDb exception:" + e.toString());
        }
    }

	/**
	 * dispatch token to observers
	 */
	public synchronized void dispatcherToken(final Context context,
											 final String realTokenType,
											 final String token) {
		// Synchronization covers only queuing the work and sending the broadcasts, not the pooled
		// work, which can overlap with a later call.
		PushLog.log(TAG, ".dispatcherToken, token="+token+",type="+realTokenType);
		try {
            PushThreadPool.getPool().execute(new Runnable() {
				@Override
				public void run() {
                    // Saving comes first in the task, so by the time delegates are called the
                    // token is already written, unless the save failed and was logged.
                    saveToDb(context, realTokenType, token);
					PushTokenBindHdid pushTokenBindHdid = PushTokenBindHdid.getInstance();
                    // A null token skips device binding; the broadcasts below then fail on it.
                    if (token != null) {
                        pushTokenBindHdid.addThridpartToken(context, realTokenType, new String(token));
                    }
                    TicketInfo tInfo = PushMgr.getInstace().getTiecketInfo();
                    // User binding runs only when PushMgr holds a ticket; its result is only
                    // logged.
                    if (null != tInfo) {
						PushLog.log(TAG, "token appBind tickInfo="+tInfo);
                        PushTokenBindUid.getinstance().asyncSubmitFrom(context, tInfo, new PushTokenBindUid.Callback() {
                            @Override
                            public void onFinish(int authCode, String reason, int bindUid) {
								PushLog.log(TAG, "- appBind#onFinish: "+bindUid);
                            }
                        });
					}
                    // An exception from any delegate ends the loop, so delegates after it miss
                    // this token.
                    try {
                        for (YYPushToken.IPushTokenDelegate observer : (CopyOnWriteArraySet<YYPushToken.IPushTokenDelegate>) PushTokenDispatcher.getTokenObservers()) {
                            observer.onRegister(realTokenType, token);
                        }
                    } catch (Throwable e) {
                        PushLog.log(TAG, "token callback exception:" + e.toString());
					}
				}
			});

			String packageName = CommonHelper.getAppKeyStringByAppID(AppPackageUtil.getAppKey(context.getApplicationContext()));
			// The action comes from the app key, and the package limit keeps the token inside this
			// app.
			Intent it = new Intent(packageName);
			it.setPackage(context.getApplicationContext().getPackageName());
			// A null token throws here after the background task has already been queued; the
			// catch logs it and no broadcast is sent.
			it.putExtra("token_key_v1", token.getBytes());
			it.putExtra("RealTokenType", realTokenType);
            context.sendBroadcast(it);

			// Tokens of any type other than "yypush" also go to the push manager's token receiver.
			if (!realTokenType.equals("yypush")) {
                String pushMgrAction = CommonHelper.getPushMgrTokenReceiverAction();
                Intent intent = new Intent(pushMgrAction);
                intent.setPackage(context.getApplicationContext().getPackageName());
                intent.putExtra("ThirdPartyToken", token.getBytes());
                context.sendBroadcast(intent);
            }
		} catch (Exception e) {
			PushLog.log(TAG, ".dispatchToken exception:"+e.toString());
		}
	}
}
