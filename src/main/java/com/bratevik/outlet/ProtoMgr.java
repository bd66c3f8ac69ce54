/*
 * Acts as a thin facade for the IProtoMgr interface: every query and lifecycle call is forwarded
 * to one ProtoManagerImpl that each ProtoMgr creates in its constructor. A lazily created static
 * instance serves callers of getInstance(), and release() only forgets that instance.
 */
package com.bratevik.outlet;

import android.content.Context;

import com.bratevik.api.IProtoMgr;

import config.ProtoConfig.AppInfo2;
import app.event.ProtoSessionApi;
import executor.TaskExecutor;
import app.proto.ProtoCallback;
import app.proto.ProtoHandler;
import protocol.SessionApi;
import app.signal.ProtoManagerImpl;
import text.ServiceApi;

import java.util.concurrent.Executor;

import tv.athena.annotation.ServiceRegister;

@ServiceRegister(serviceInterface = IProtoMgr.class)
public class ProtoMgr implements IProtoMgr {
    private static ProtoMgr instance;

    /**
     * Each ProtoMgr builds its own core, so separately constructed ProtoMgr objects never share
     * protocol state.
     */
    private ProtoManagerImpl core;

    public ProtoMgr() {
        core = new ProtoManagerImpl();
    }

    /**
     * Builds the cached instance on first use without locking; after release() the next call
     * creates a new ProtoMgr with a fresh core.
     */
    public static ProtoMgr getInstance() {
        if (instance == null) {
            instance = new ProtoMgr();
        }
        return instance;
    }

    @Override
    public void deInit() {
        core.deInit();
    }

    @Override
    public int getLinkMode() {
        return core.getLinkMode();
    }

    @Override
    public ProtoSessionApi getLogin() {
        return core.getLoginMgr();
    }

    @Override
    public int getProtoType() {
        return core.getProtoType();
    }

    @Override
    public ProtoCallback getQosReport() {
        return core.getQosReportMgr();
    }

    @Override
    public ProtoHandler getReport() {
        return core.getReportMgr();
    }

    @Override
    public SessionApi getSess() {
        return core.getSession();
    }

    @Override
    public ServiceApi getSvc() {
        return core.getServiceMgr();
    }

    @Override
    public String getVersion() {
        return core.getVersion();
    }

    @Override
    public void init(Context context, AppInfo2 info) {
        core.init(context, info);
    }

    @Override
    public Boolean isInited() {
        return core.isInited();
    }

    @Override
    public String makeTraceId() {
        return core.getTraceId();
    }

    @Override
    public void release() {
        // Only clears the cached reference; the core is not deInit'ed here, so deInit() must be
        // called separately to shut it down.
        instance = null;
    }

    @Override
    public void setExecutor(Executor executor) {
        // Goes to the process-wide TaskExecutor rather than to core, so it affects every task that
        // executor runs.
        TaskExecutor.getInstance().setExecutor(executor);
    }
}
