/*
 * Reacts to connectivity broadcasts, but only when a network is available. It hands the change to
 * PushMgr on the push thread pool, retries the device-info upload and the uid binding for a
 * limited number of broadcasts, and on Wi-Fi releases one delayed push message stored in the
 * database. That message is re-broadcast to the app's own package. The upload calls are made
 * directly from onReceive, while the PushMgr notification and the database work run on
 * PushThreadPool. Any throwable is caught and logged, so no failure escapes onReceive.
 */
package com.yy.pushsvc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.yy.pushsvc.base.PushThreadPool;
import com.yy.pushsvc.msg.TicketInfo;
import com.yy.pushsvc.report.PushTokenBindHdid;
import com.yy.pushsvc.report.PushTokenBindUid;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.NetUtil;
import com.yy.pushsvc.util.PushLog;

public class NetworkChangeReceiver extends BroadcastReceiver
{
    private static final String TAG = "NetworkChangeReceiver";
    /**
     * Cap on how many available-network broadcasts may trigger the upload retries below.
     */
    private static final int maxUploadTokenTryTImes = 5;
	/**
	 * Static, so it is shared by every receiver instance for the life of the process, and nothing
	 * in this class resets it.
	 */
	private static int currentTryTimes = 0;
	@Override
	public void onReceive( final Context context, Intent intent ) 
	{	
		try
		{
			PushLog.log( TAG, ".onReceive, network changed, check umengtoken." );

			if ( NetUtil.isNetworkAvailable( context ) )
			{
                PushThreadPool.getPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        PushMgr.getInstace().onNetworkChage(context);
                    }
                });

				PushTokenBindHdid pushTokenBindHdid;

				// The post-increment compares the old value, so counts 0 through 4 pass and the
				// retry block runs on the first five available-network broadcasts only. The
				// counter keeps rising afterwards, but only on broadcasts where the network is
				// available.
				if ( currentTryTimes ++ < maxUploadTokenTryTImes )
				{
                    PushLog.log(TAG, ".onReceive network is available try upload again");

                    pushTokenBindHdid = PushTokenBindHdid.getInstance();
                    if (pushTokenBindHdid.isNeedTryUploadTokenToPushServer())
                    {
                        pushTokenBindHdid.tryUploadDeviceInfoToPushServerByHttp(context);
                    }

                    // A null ticket means no account is saved, so the uid binding is resubmitted
                    // only when one exists. The callback ignores the result.
                    TicketInfo tiecketInfo = PushMgr.getInstace().getTiecketInfo();
                    if (tiecketInfo != null) {
                        PushTokenBindUid.getinstance().asyncSubmitFrom(context, tiecketInfo, new PushTokenBindUid.Callback() {
                            @Override
                            public void onFinish(int result, String message, int needBindUid) {

                            }
                        });
                    }
				}

                // Delayed messages are released only on Wi-Fi, and never on other network types.
                if (NetUtil.getNetWorkType(context) == ConnectivityManager.TYPE_WIFI)
                {
                    PushLog.log(TAG, "- onReceive: isWifiActive");
                    popPushDelayMsgFromDb(context);
                }
			}
		}
		catch( Throwable e )
		{
			PushLog.log( TAG, ",onReceive,erro = " + e );
		}		
	}

    // Re-broadcasts a delayed push message stored in the database
    private void popPushDelayMsgFromDb( final Context ctx )
    {
        PushThreadPool.getPool().execute( new Runnable()
        {
            @Override
            public void run()
            {
                // Only flag value 2 enables the release. Any other value leaves the stored message
                // in the database.
                int flag = CommonHelper.getDelayShowFlag(ctx);
                if (flag != 2)
                    return ;
                PushDBHelper dbhp = PushDBHelper.getInstance(ctx );
                final PushDBHelper.PushDelayMsg popMsgToShow = dbhp.getPushDelayMsg( );
                if (popMsgToShow != null )
                {
                    // The message is broadcast only after its row is deleted, so a failed delete
                    // skips the broadcast, and a later Wi-Fi broadcast cannot send the same stored
                    // message twice.
                    if ( dbhp.delPushDelayMsgFromDB( ) )
                    {
                        PushLog.log( TAG, ".networkStateChange popMsgToShow:" + popMsgToShow );
                        // The action string is derived from the app key, and setPackage below
                        // limits delivery to this app's own package.
                        String filter = CommonHelper.getAppKeyStringByAppID( AppPackageUtil.getAppKey( ctx.getApplicationContext( ) ));
                        Intent intent = new Intent( filter );
                        intent.putExtra("payload", popMsgToShow.payload.getBytes());
                        intent.putExtra("MsgID", popMsgToShow.msgid);
                        intent.putExtra("PushID", popMsgToShow.pushid);
                        intent.putExtra("ChannelType", popMsgToShow.channel);
                        intent.putExtra("transType", 2);
                        intent.putExtra("isNeedShow", 1);
                        intent.setPackage( ctx.getApplicationContext( ).getPackageName( ) );
                        ctx.sendBroadcast( intent );
                    }
                }
            }
        } );
    }

}
