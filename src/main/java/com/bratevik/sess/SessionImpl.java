/*
 * Holds one channel session's ids and listeners and sends its requests. The join methods record
 * the requested top id, mark the session joined and send a join packet, leaving first when already
 * joined elsewhere. sendRequest takes only category 1 and, while the shared channel session state
 * is non-zero, only a fixed set of packet classes. Incoming packets go from onPacket through
 * PacketDispatcher and PacketRouter and return as notifyListeners calls. Listener add, remove and
 * notify share this object's monitor, but the ids are written without it.
 */
package com.bratevik.sess;

import android.util.SparseArray;

import app.signal.ProtoManagerImpl;
import com.bratevik.api.base.ProtoRequest;
import com.bratevik.api.base.ProtoResponse;
import com.bratevik.api.base.ResponseCallback;
import com.bratevik.api.mobile.IYYHandlerMgr;

import app.network.NetworkConfig;

import java.util.ArrayList;

import logging.LogRegistry;

import protocol.Packets;
import protocol.SessEvent;
import protocol.SessionApi;

public class SessionImpl implements SessionApi
{
    ProtoManagerImpl sender;
    /**
     * The join methods unbox this in their leave check, so it must not be null when one of them
     * runs.
     */
    Boolean joined;
    /**
     * Set by each join call before any reply arrives, then replaced by rootSid2 on a successful
     * join reply.
     */
    long topSid;
    /**
     * The join methods do not set this; only replies, setSubSid callers and reset change it. The
     * leave check therefore compares against the last reply's value.
     */
    long subSid;
    /**
     * A second top id that a join may target without leaving first; taken from the join reply's
     * sidMid.
     */
    long prevSid;
    PacketDispatcher dispatcher;
    ArrayList<ResponseCallback> listeners;
    ArrayList<Integer> subModes;
    /**
     * Null until registerHandler is called; notifyListeners skips it while it is null.
     */
    IYYHandlerMgr handlerMgr;

    /**
     * reset clears listeners, so it must run after the list exists.
     */
    public SessionImpl(ProtoManagerImpl sender)
    {
        this.sender = sender;

        this.dispatcher = new PacketDispatcher(this);
        this.listeners = new ArrayList();
        this.subModes = new ArrayList();
        reset();
    }

    /**
     * joined is cleared before sending, so an immediate rejoin skips a second leave. The leave is
     * a SubscribePacket, one of the classes that sendRequest lets through in any state.
     */
    public void sendLeave(long sid) {
        this.joined = Boolean.FALSE;
        sendRequest(new Packets.SubscribePacket(sid));
    }

    /**
     * Null and unregistered callbacks are ignored. Since setCallback avoids duplicates, at most
     * one entry is removed.
     */
    @Override
    public void removeCallback(ResponseCallback callback) {
        synchronized (this) {
            if ((callback != null) && (this.listeners.contains(callback))) {
                this.listeners.remove(callback);
            }

            return;
        }
    }

    /**
     * With modes 1 and 3, two packets go out: (channelId, subChannelId, 1, 2) and (channelId,
     * subChannelId, 3, 2). Each sendRequest result is discarded.
     */
    public void requestSubChannels(long channelId, long subChannelId) {
        if (this.subModes.size() == 0) {
            this.sendRequest(new Packets.AppUserPacket(channelId, subChannelId, 0, 2));
        } else {
            for (Integer subMode : this.subModes) {
                int mode = subMode;
                this.sendRequest(new Packets.AppUserPacket(channelId, subChannelId, mode, 2));
            }
        }
    }

    /**
     * Resets the channel session state to 0 first, so this call's packets skip the class filter. A
     * leave for the old topSid goes out only when already joined and either the new top id is
     * neither topSid nor prevSid, or the sub id differs. For example, when joined at top 100, prev
     * 200, sub 5, a join to (200, 5) sends no leave, while (200, 6) or (300, 5) does.
     */
    @Override
    public int joinSession(long sid, long subChannelId, SparseArray<byte[]> extras, int mode, byte[] ctx) {
        NetworkConfig.ChannelSessionState.getInstance().setState(0);
        if ((joined) && (((sid != topSid) && (sid != prevSid)) || (subChannelId != subSid))) {
            sendLeave(topSid);
        }
        // From here on, getChannelId reports the requested channel, even if the reply later
        // reports failure.
        topSid = sid;
        this.joined = Boolean.TRUE;
        Packets.JoinPacket j = new Packets.JoinPacket(sid, sid, subChannelId, mode);
        String context = String.valueOf(System.currentTimeMillis());
        j.setExtraRaw(context);
        LogRegistry.info(this, "join, mOpentracingContext=" + context);

        // keyAt walks SparseArray keys in ascending order, so extras are added sorted by key.
        if (extras != null) {
            int size = extras.size();

            for(int i = 0; i < size; ++i) {
                int key = extras.keyAt(i);
                byte[] value = extras.get(key);
                j.putExtra(key, value);
            }
        }
        // The bytes are decoded with the platform default charset.
        if (ctx!=null) {
            j.setCtx(new String(ctx));
        }
        return this.sendRequest(j);
    }

    @Override
    public Boolean isMuted() {
        synchronized (this) {
            return this.joined;
        }
    }

    /**
     * Differs from joinSession only by storing business as the channel session state and as the
     * packet flag. With a non-zero value, later requests outside the allowed classes return -2,
     * while the leave and join sent here still pass.
     */
    @Override
    public int joinSessionWithBusiness(long sid, long subChannelId, SparseArray<byte[]> extras, int mode, int business, byte[] ctx) {
        NetworkConfig.ChannelSessionState.getInstance().setState(business);
        if ((joined) && (((sid != topSid) && (sid != prevSid)) || (subChannelId != subSid))) {
            sendLeave(topSid);
        }
        topSid = sid;
        this.joined = Boolean.TRUE;
        Packets.JoinPacket j = new Packets.JoinPacket(sid, sid, subChannelId, mode);
        String context = String.valueOf(System.currentTimeMillis());
        j.setExtraRaw(context);
        LogRegistry.info(this, "join, mOpentracingContext=" + context);
        j.flag = business;

        if (extras != null) {
            int size = extras.size();

            for(int i = 0; i < size; ++i) {
                int key = extras.keyAt(i);
                byte[] value = (byte[])extras.get(key);
                j.putExtra(key, value);
            }
        }

        if (ctx!=null) {
            j.setCtx(new String(ctx));
        }

        return this.sendRequest(j);
    }

    /**
     * Same state reset and leave check as joinSession, but builds the join packet without a mode.
     */
    @Override
    public int joinSubSession(long sid, long subChannelId, SparseArray<byte[]> extras, byte[] ctx) {
        NetworkConfig.ChannelSessionState.getInstance().setState(0);
        if ((joined) && (((sid != topSid) && (sid != prevSid)) || (subChannelId != subSid))) {
            sendLeave(topSid);
        }
        topSid = sid;
        this.joined = Boolean.TRUE;
        Packets.JoinPacket j = new Packets.JoinPacket(sid, sid, subChannelId);
        String context = String.valueOf(System.currentTimeMillis());
        j.setExtraRaw(context);
        LogRegistry.info(this, "join, mOpentracingContext=" + context);

        if (extras != null) {
            int size = extras.size();

            for(int i = 0; i < size; ++i) {
                int key = extras.keyAt(i);
                byte[] value = extras.get(key);
                j.putExtra(key, value);
            }
        }

        if (ctx!=null) {
            j.setCtx(new String(ctx));
        }

        return this.sendRequest(j);
    }

    /**
     * Equal callbacks are added only once, so each gets one onResponse per response.
     */
    @Override
    public void setCallback(ResponseCallback callback) {
        synchronized (this) {
            if ((callback != null) && (!this.listeners.contains(callback))) {
                this.listeners.add(callback);
            }

            return;
        }
    }

    /**
     * Called from the dispatch path without holding this.
     */
    public void setChannel(long topSid, long prevSid) {
        this.topSid = topSid;
        this.prevSid = prevSid;
    }

    @Override
    public void subscribeApps(int[] appIds, Boolean enable) {
    }

    @Override
    public void unsubscribeApps(int[] appIds) {
    }

    /**
     * The state is reset to 0 before the leave, so sendRequest forwards it through the
     * unrestricted branch.
     */
    @Override
    public void leave() {
        NetworkConfig.ChannelSessionState.getInstance().setState(0);
        sendLeave(topSid);
    }

    /**
     * Also drops every listener, so callbacks must be registered again afterwards; subModes and
     * handlerMgr are kept.
     */
    public void reset() {
        this.joined = Boolean.FALSE;
        this.topSid = 0L;
        this.subSid = 0L;
        this.prevSid = 0L;
        this.listeners.clear();
    }

    /**
     * Listeners run first, in registration order. handlerMgr runs next, only for BaseEvent
     * responses and under the legacy id mapped from their eventType. All of this happens on the
     * dispatching thread while holding this, so a slow callback blocks setCallback, removeCallback
     * and isMuted on other threads.
     */
    public void notifyListeners(ProtoResponse response) {
        synchronized (this) {
            // This runs under the same lock as addCallback and removeCallback. A callback that
            // adds or removes listeners from within onResponse does not change the copy walked here.
            for (ResponseCallback callback : new ArrayList<ResponseCallback>(this.listeners)) {
                callback.onResponse(response);
            }
            if (handlerMgr != null && response instanceof SessEvent.BaseEvent) {
                handlerMgr.notify(SessEvent.toLegacyEventId(((SessEvent.BaseEvent) response).eventType), response);
            }

            return;
        }
    }

    /**
     * Returns -1 for null, -2 for a category other than 1 or for a request the state filter
     * rejects, and otherwise the sender's result. For example, with state 3, a request that is
     * none of the listed classes, nor a subclass of one, returns -2 without reaching the sender.
     */
    @Override
    public int sendRequest(ProtoRequest request) {
        if (request == null)
            return -1;
        if (1 != request.getCategory()) {
            LogRegistry.error(this, " modType = " + request.getCategory() + ", not support! SessionImpl modtype must be MOD_TYPE_SESSION: 1");
            return -2;
        }
        boolean isJoin = request instanceof Packets.JoinPacket;
        if (isJoin)
            LogRegistry.info(this, "sendRequest, SessJoinReq, context = " + ((Packets.JoinPacket)request).getCtx());
        // State 0 is unrestricted: every category-1 request is forwarded.
        if (NetworkConfig.ChannelSessionState.getInstance().getState() == 0) {
            return sender.sendRequest(request);
        }
        // In any other state only these requests are passed on
        if (!(request instanceof Packets.KickPacket
                || isJoin
                || request instanceof Packets.SubscribePacket
                || request instanceof Packets.TopSidPacket
                || request instanceof Packets.RolePacket
                || request instanceof Packets.PagePacket
                || request instanceof Packets.Int64ArrayPacket
                || request instanceof Packets.TopOnlyPacket
                || request instanceof Packets.SubSidsPacket
                || request instanceof Packets.MutePacket
                || request instanceof Packets.UidSubSidPacket
                || request instanceof Packets.ChannelPacket
                || request instanceof Packets.BlockPacket
                || request instanceof Packets.RootSidPacket
                || request instanceof Packets.SparseBytesPacket
                || request instanceof Packets.SubPacket
                || request instanceof Packets.UnmutePacket)) {
            return -2;
        }
        return sender.sendRequest(request);
    }

    /**
     * Sends topSid and subSid as they stand; both are 0 after reset.
     */
    public void sendSync() {
        sendRequest(new Packets.CurrentSidPacket(topSid, subSid));
    }

    /**
     * Dispatch runs on the caller's thread; the second int selects the handler.
     */
    public void onPacket(int uri, int session, byte[] data) {
        dispatcher.dispatch(uri, session, data);
    }

    /**
     * Returns subSid, the value that the join, change and 10014 replies update.
     */
    @Override
    public long getSessionId() {
        return subSid;
    }

    @Override
    public long getChannelId() {
        return topSid;
    }

    /** The host's handler set also hears this channel's events. */
    public void registerHandler(IYYHandlerMgr handlerMgr) {
        this.handlerMgr = handlerMgr;
    }

    /**
     * Not synchronized, unlike isMuted's read of the same field.
     */
    public void setJoined(Boolean joined) {
        this.joined = joined;
    }

    public void setTopSid(long topSid) {
        this.topSid = topSid;
    }

    public void setSubSid(long subSid) {
        this.subSid = subSid;
    }
}
