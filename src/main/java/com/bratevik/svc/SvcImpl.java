/*
 * Routes service-module traffic in both directions. Upstream, sendRequest accepts only category 4
 * requests. It sends service data over HTTP through SvcHttpHandler when canSend allows, and
 * otherwise uses the ProtoManagerImpl transport. Downstream, dispatchChannelEvent passes modType 4
 * payloads to ProtoEventDispatcher. The decoded events come back through dispatchToListeners to
 * every registered listener and, when one is registered, to the handler manager.
 */
package com.bratevik.svc;

import logging.LogRegistry;
import app.network.NetworkConfig;
import app.signal.ProtoManagerImpl;
import app.text.ProtocolRequests;
import com.bratevik.api.mobile.IYYHandlerMgr;
import app.text.SvcEvent;

import com.bratevik.api.base.ProtoRequest;
import com.bratevik.api.base.ProtoResponse;
import com.bratevik.api.base.ResponseListener;

import java.util.ArrayList;

import text.ServiceApi;

/**
 * 接收原始消息原始解析为 后续 如果要扩展 svc基础协议 直接修改ProtoEventDispatcher即可
 */
public class SvcImpl implements ServiceApi {
    ProtoEventDispatcher eventDispatcher;
    ProtoManagerImpl transport;
    /**
     * Guarded by this object's monitor; addListener and removeListener keep at most one entry per
     * listener, compared by equals.
     */
    ArrayList<ResponseListener> listeners;
    /**
     * The last ApInfo seen by dispatchToListeners; it is null until the first channel-state event
     * arrives.
     */
    SvcEvent.ApInfo channelState;
    SvcHttpHandler httpHandler;
    IYYHandlerMgr handlerMgr;

    public SvcImpl(ProtoManagerImpl manager) {
        this.transport = manager;
        this.listeners = new ArrayList<>();
        this.eventDispatcher = new ProtoEventDispatcher(this);
        this.httpHandler = new SvcHttpHandler(this, manager);
    }

    public SvcHttpHandler getHttpHandler() {
        return this.httpHandler;
    }

    @Override
    public void removeListener(ResponseListener responseListener) {
        synchronized (this) {
            if (null == responseListener)
                return;

            if (listeners.contains(responseListener)) {
                listeners.remove(responseListener);
            }
        }
    }

    @Override
    public void addListener(ResponseListener responseListener) {
        synchronized (this) {
            if (null == responseListener)
                return;

            if (!listeners.contains(responseListener)) {
                listeners.add(responseListener);
            }
        }
    }

    //数据上行
    @Override
    public int sendRequest(ProtoRequest protoRequest) {
        if (protoRequest == null) {
            return -1;
        }

        if (4 != protoRequest.getCategory()) {
            LogRegistry.error(this, " modType = " + protoRequest.getCategory() + ", not support! SvcImpl modtype must be MOD_TYPE_SVC: 4");
            return -2;
        }

        boolean isServiceData = protoRequest instanceof ProtocolRequests.ServiceDataRequest;
        if (isServiceData && this.httpHandler.canSend()) {
            ProtocolRequests.ServiceDataRequest request = (ProtocolRequests.ServiceDataRequest) protoRequest;
            // A negative HTTP result falls back to the transport, so a refused request is still
            // sent once.
            int ret = this.httpHandler.sendRequest(request);
            if (ret < 0) {
                return this.transport.sendRequest(protoRequest);
            }
            return ret;
        }

        // Session state 0 sends every request type through the transport. Otherwise only the types
        // listed below are sent, and any other type is refused with -2.
        if (NetworkConfig.ChannelSessionState.getInstance().getState() == 0) {
            return this.transport.sendRequest(protoRequest);
        }

        if (protoRequest instanceof ProtocolRequests.MultiPayloadRequest) {
            return this.transport.sendRequest(protoRequest);
        } else if (isServiceData) {
            // Service data reaches this branch when canSend declined HTTP.
            return this.transport.sendRequest(protoRequest);
        } else if (protoRequest instanceof ProtocolRequests.AppIdListRequest) {
            return this.transport.sendRequest(protoRequest);
        } else if (protoRequest instanceof ProtocolRequests.AppIdSyncRequest) {
            return this.transport.sendRequest(protoRequest);
        } else if (protoRequest instanceof ProtocolRequests.GroupTypeArrayRequest) {
            return this.transport.sendRequest(protoRequest);
        } else if (protoRequest instanceof ProtocolRequests.GroupTypeBatchRequest) {
            return this.transport.sendRequest(protoRequest);
        } else if (protoRequest instanceof ProtocolRequests.GroupAppIdsArrayRequest) {
            return this.transport.sendRequest(protoRequest);
        } else if (protoRequest instanceof ProtocolRequests.GroupAppIdsBatchRequest) {
            return this.transport.sendRequest(protoRequest);
        } else if (protoRequest instanceof ProtocolRequests.FetchRequest) {
            return this.transport.sendRequest(protoRequest);
        }

        return -2;
    }

    //数据下行
    public void dispatchChannelEvent(int modType, int msgType, byte[] payload) {
        if (modType != 4)
            return;

        eventDispatcher.onEvent(modType, msgType, payload);
    }

    public void dispatchToListeners(ProtoResponse resp) {
        // 保存状态
        if (null != resp) {
            if (resp instanceof SvcEvent.ApInfo)
                this.channelState = (SvcEvent.ApInfo) resp;
        }

        // Listeners run while holding this lock over a copy of the list, so onResponse may call
        // addListener or removeListener.
        synchronized (this) {
            // 分发数据
            for (ResponseListener listener : new ArrayList<>(listeners)) {
                listener.onResponse(resp);
            }
            // The handler manager is notified only for BasePacket events, after all listeners,
            // using the packet's id mapped by SvcEvent.mapEventId.
            if (handlerMgr != null && resp instanceof SvcEvent.BasePacket) {
                handlerMgr.notify(SvcEvent.mapEventId(((SvcEvent.BasePacket) resp).getEventId()), resp);
            }
        }
    }

    @Override
    public void updateConfig(ArrayList<String> allowedPath, double pingThresholdSeconds) {
        // Replaces the HTTP allow-list and ping threshold; a null list keeps the current
        // allow-list but still sets the threshold.
        this.httpHandler.updateConfig(allowedPath, pingThresholdSeconds);
    }

    @Override
    public void setTestEnv(boolean enable) {
        this.httpHandler.setTestEnv(enable);
    }

    @Override
    public SvcEvent.ApInfo getChannelState() {
        return this.channelState;
    }

    @Override
    public void registerHandler(IYYHandlerMgr handlerMgr) {
        // Only one manager is kept: a later call replaces it, and null turns the notifications
        // off.
        this.handlerMgr = handlerMgr;
    }
}
