package com.bratevik.api;

import android.content.Context;

import java.util.concurrent.Executor;

import app.event.ProtoSessionApi;
import app.proto.ProtoCallback;
import app.proto.ProtoHandler;
import config.ProtoConfig.AppInfo2;
import protocol.SessionApi;
import text.ServiceApi;

/**
 * The protocol stack as the app sees it: init with the app's info, then the session, service,
 * report, QoS and login channels, and the trace ids requests carry.
 */
public interface IProtoMgr {
    void init(Context context, AppInfo2 info);

    void deInit();

    void release();

    Boolean isInited();

    int getLinkMode();

    int getProtoType();

    String getVersion();

    String makeTraceId();

    void setExecutor(Executor executor);

    SessionApi getSess();

    ServiceApi getSvc();

    ProtoHandler getReport();

    ProtoCallback getQosReport();

    ProtoSessionApi getLogin();
}
