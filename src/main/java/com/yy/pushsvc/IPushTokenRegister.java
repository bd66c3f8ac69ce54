package com.yy.pushsvc;

import android.content.Context;

import com.yy.pushsvc.msg.TicketInfo;

/** Registers the push channels of this device and keeps their tokens. */
interface IPushTokenRegister {
    void initPush(Context context);

    void onResume(Context context);

    void networkChange(Context context);

    void preInitPush(Context context);

    void requestNotificationPermission();

    boolean bindByRemoteService(TicketInfo ticket);

    boolean unBindByRemoteService(String context);
}
