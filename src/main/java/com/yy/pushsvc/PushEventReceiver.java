/*
 * Handles push-token and startup broadcasts in one receiver, choosing a branch by which extra the
 * intent carries. With "ThirdPartyToken" and canAutoBind set, it re-binds the account PushMgr has
 * saved, on the push thread pool. The three token-from-database or not-from-database extras pass
 * their token string to the registered token callback and return. A null intent, an intent with
 * none of these extras, or a ThirdPartyToken intent while canAutoBind is set all reach initInner.
 * Throwables are caught and logged.
 */
package com.yy.pushsvc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yy.pushsvc.base.PushThreadPool;
import com.yy.pushsvc.msg.TicketInfo;
import com.yy.pushsvc.util.PushLog;

public class PushEventReceiver extends BroadcastReceiver
{
	private static final String TAG = "PushEventReceiver";
    /**
     * False by default and not changed in this class. While it is false, ThirdPartyToken
     * broadcasts are dropped before initInner is reached.
     */
    static boolean canAutoBind = false;
	
	@Override
	public void onReceive( Context context, Intent intent )
	{
		try
		{
            if ( intent != null && intent.hasExtra( "ThirdPartyToken" ) )
            {
                if ( !canAutoBind )
                {
                    PushLog.log( TAG, ".onReceive can not AutoBind" );
                    return;
                }
                // This branch has no return, so after scheduling the re-bind the method still
                // falls through to initInner.
                PushThreadPool.getPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        TicketInfo saveAccount = PushMgr.getInstace().getTiecketInfo();
                        PushLog.log(TAG, " receive thirdparty token, check saveAccount = " + saveAccount);
                        // The re-bind reuses the saved uid, ticket type and ticket, and happens
                        // only when a ticket has been saved.
                        if (saveAccount != null) {
                            PushLog.log(TAG, " thirdparty token appBind again, saveAcount = " + saveAccount);
                            PushMgr.getInstace().appBind(saveAccount.uid, saveAccount.tickType, saveAccount.appTicket);
                        }
                    }
                });
            }
            else if ( intent != null && intent.hasExtra( "ThirdPartyTokenFromDb" ) )
            {
                String tmpToken = intent.getStringExtra( "ThirdPartyTokenFromDb" );
                // A null token string or an unset callback means nothing is delivered, yet the
                // branch still returns without initialising.
                if ( tmpToken != null )
                {
                    PushLog.log( TAG, "onReceive, mSysTokenFromDb = " + tmpToken );
                    if ( YYPushCallBackManager.getInstance( ).getPushTokenCallBack( ) != null )
                    {
                        PushLog.log( TAG, " call IYYPushTokenCallback.onSuccess, token = " + tmpToken );
                        YYPushCallBackManager.getInstance( ).getPushTokenCallBack( ).onSuccess( tmpToken );
                    }
                }
                return;
            }
            else if ( intent != null && intent.hasExtra( "UmengTokenFromDb" ) )
            {
                String tmpToken = intent.getStringExtra( "UmengTokenFromDb" );
                if ( tmpToken != null )
                {
                    PushLog.log( TAG, " onReceive, mUmengTokenFromDb = " + tmpToken );
                    if ( YYPushCallBackManager.getInstance( ).getPushTokenCallBack( ) != null )
                    {
                        PushLog.log( TAG, " call IYYPushTokenCallback.onSuccess, token = "	+ tmpToken );
                        YYPushCallBackManager.getInstance( ).getPushTokenCallBack( ).onSuccess( tmpToken );
                    }
                }
                return;
            }
            else if ( intent != null && intent.hasExtra( "UmengTokenNotFromDb" ) )
            {
                String tmpToken = intent.getStringExtra( "UmengTokenNotFromDb" );
                if ( tmpToken != null )
                {
                    PushLog.log( TAG, " onReceive, mUmengTokenNotFromDb = "	+ tmpToken );
                    if ( YYPushCallBackManager.getInstance( ).getPushTokenCallBack( ) != null )
                    {
                        PushLog.log( TAG, " call IYYPushTokenCallback.onSuccess, token = " + tmpToken );
                        YYPushCallBackManager.getInstance( ).getPushTokenCallBack( ).onSuccess( tmpToken );
                    }
                }
                return;
            }
			PushMgr.getInstace().initInner(context, (short) 1);
		} catch (Throwable e)
		{
			PushLog.log( TAG, ".onReceive erro=" + e );
		}
	}
}
