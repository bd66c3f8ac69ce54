/*
 * Turns incoming session packets into event objects and hands them to the owning SessionImpl's
 * listeners. dispatch gives six types a dedicated method, some of which update the session's ids
 * before notifying. Every other type goes to a table lookup that builds the event class
 * reflectively. Type 10002 is routed a second time by PacketRouter, which shares the same session.
 */
package com.bratevik.sess;

import android.util.SparseArray;

import protocol.ChannelResponses;
import protocol.SessEvent;

import logging.LogRegistry;

public class PacketDispatcher
{
    /**
     * Receives every decoded event, plus the id updates from the join and change replies.
     */
    SessionImpl session;
    PacketRouter router;

    /**
     * Maps a packet type to its event class; each class is created through its no-argument
     * constructor.
     */
    private SparseArray<Class<? extends SessEvent.BaseEvent>> typeClasses = new SparseArray();

    public PacketDispatcher(SessionImpl session)
    {
        this.session = session;
        this.router = new PacketRouter(session);

        // The order of the puts is irrelevant because SparseArray keeps keys sorted; a repeated
        // key would keep only the later class.
        this.typeClasses.put(3, SessEvent.UserInfo.class);
        this.typeClasses.put(10030, SessEvent.SessInfo.class);
        this.typeClasses.put(10006, SessEvent.OnLineCountAck.class);
        this.typeClasses.put(10011, SessEvent.ExtInfoListEvent.class);
        this.typeClasses.put(10019, SessEvent.ExtInfoMapEvent.class);
        this.typeClasses.put(10012, SessEvent.SessInfoItemsEvent.class);
        this.typeClasses.put(10013, SessEvent.SessInfoListEvent.class);
        this.typeClasses.put(10032, SessEvent.BytesPairEvent.class);
        this.typeClasses.put(10015, SessEvent.ExtInfoArrayEvent.class);
        this.typeClasses.put(10017, SessEvent.BytesEvent.class);
        this.typeClasses.put(10018, SessEvent.LongBytesEvent.class);
        this.typeClasses.put(10040, SessEvent.FlagsEvent.class);
        this.typeClasses.put(10041, SessEvent.SessMediaEvent.class);
        this.typeClasses.put(10042, SessEvent.SessTimeEvent.class);
        this.typeClasses.put(10043, SessEvent.LongArrayEvent.class);
        this.typeClasses.put(10044, SessEvent.NickInfoEvent.class);
        this.typeClasses.put(10045, SessEvent.TimedEntryListEvent.class);
        this.typeClasses.put(10046, SessEvent.NickMapEvent.class);
        this.typeClasses.put(10047, SessEvent.ExtBytesEvent.class);
        this.typeClasses.put(10048, SessEvent.LongArrayPairEvent.class);
        this.typeClasses.put(10049, SessEvent.ShortBytesEvent.class);
        this.typeClasses.put(10050, SessEvent.KickoffEvent.class);
        this.typeClasses.put(10051, SessEvent.KickoffBroadcastEvent.class);
        this.typeClasses.put(10052, SessEvent.SessInfoExtEvent.class);
        this.typeClasses.put(10053, SessEvent.SessBytesEvent.class);
        this.typeClasses.put(10054, SessEvent.ItemsArrayEvent.class);
        this.typeClasses.put(10057, SessEvent.NestedMapEvent.class);
        this.typeClasses.put(10055, SessEvent.ShortMapEvent.class);
        this.typeClasses.put(10056, SessEvent.SimpleEvent.class);
        this.typeClasses.put(10058, SessEvent.AdminListEvent.class);
        this.typeClasses.put(10059, SessEvent.OptLongArrayEvent.class);
        this.typeClasses.put(10060, SessEvent.RoleMaskEvent.class);
        this.typeClasses.put(10061, SessEvent.PermMaskEvent.class);
        this.typeClasses.put(10062, SessEvent.ExtMapEvent.class);
        this.typeClasses.put(10063, SessEvent.ItemsListEvent.class);
        this.typeClasses.put(10064, SessEvent.ItemsListEventB.class);
        this.typeClasses.put(10065, SessEvent.DualItemsEvent.class);
        this.typeClasses.put(10066, SessEvent.LongPairEvent.class);

        this.typeClasses.put(41, SessEvent.TextChatEvent.class);
        this.typeClasses.put(42, SessEvent.ChatRoomEvent.class);
    }

    /**
     * Unknown types are logged and dropped. If instantiation fails, the type is logged with a
     * stack trace and the packet is dropped before any listener sees it. Exceptions from
     * unmarshall or from a listener are not caught here.
     */
    private void dispatchByType(int type, byte[] data) {
        try {
            Class eventClass = (Class)this.typeClasses.get(type);
            if (eventClass == null) {
                LogRegistry.info(this, "onEvent, invalid type=" + type);
                return;
            }
            SessEvent.BaseEvent event = (SessEvent.BaseEvent) eventClass.newInstance();
            event.unmarshall(data);
            this.session.notifyListeners(event);
        } catch (InstantiationException e) {
            LogRegistry.info(this, "onEvent, exception, type=" + type);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            LogRegistry.info(this, "onEvent, exception, type=" + type);
            e.printStackTrace();
        }
    }

    /**
     * Routing rests on type alone; none of the dedicated methods reads uri. These six cases win
     * over the table, so adding one of their numbers to typeClasses would change nothing.
     */
    public void dispatch(int uri, int type, byte[] data) {
        switch (type) {
        case 39:
            handleType39(uri, type, data);
            break;
        case 10001:
            handleType10001(uri, type, data);
            break;
        case 10002:
            handleType10002(data);
            break;
        case 10016:
            handleType10016(uri, type, data);
            break;
        case 10014:
            handleType10014(uri, type, data);
            break;
        case 10031:
            handleType10031(uri, type, data);
            break;
        default:
            dispatchByType(type, data);
        }
    }

    /**
     * Same steps as a table entry, with no session state touched.
     */
    public void handleType10031(int uri, int type, byte[] data) {
        SessEvent.BytesDataEvent dataEvent = new SessEvent.BytesDataEvent();
        dataEvent.unmarshall(data);
        session.notifyListeners(dataEvent);
    }

    /**
     * Reads only the shared header to learn the inner type, then passes the whole buffer to the
     * router, which unmarshalls it again into the full response. An inner type with no handler is
     * dropped.
     */
    public void handleType10002(byte[] data) {
        ChannelResponses.ResponseHeader header = new ChannelResponses.ResponseHeader();
        header.unmarshall(data);
        this.router.dispatch(header.getType(), data);
    }

    /**
     * On success the top and previous ids come from rootSid2 and sidMid, and the sub id from
     * subSid2; on failure they stay as they were. Listeners run after the update in both cases, so
     * getChannelId inside a callback already returns the new value.
     */
    public void handleType10001(int uri, int type, byte[] data) {
        SessEvent.JoinRes res = new SessEvent.JoinRes();
        res.unmarshall(data);
        LogRegistry.info(this, "onJoinChannelRes, context=" + res.getContext());
        if (res.success) {
            this.session.setChannel(res.rootSid2, res.sidMid);
            this.session.setSubSid(res.subSid2);
        }
        this.session.notifyListeners(res);
    }

    /**
     * The sub id is taken from extra on every such packet, with no result check.
     */
    public void handleType10014(int uri, int type, byte[] data) {
        SessEvent.TripleIdEvent idEvent = new SessEvent.TripleIdEvent();
        idEvent.unmarshall(data);
        this.session.setSubSid(idEvent.extra);
        this.session.notifyListeners(idEvent);
    }

    public void handleType10016(int uri, int type, byte[] data) {
        SessEvent.SessStatEvent statEvent = new SessEvent.SessStatEvent();
        statEvent.unmarshall(data);
        this.session.notifyListeners(statEvent);
    }

    /**
     * Only a result of 200 moves the sub id to subSid3; listeners get the response either way.
     */
    public void handleType39(int uri, int type, byte[] data) {
        SessEvent.ChangeFolderRes res = new SessEvent.ChangeFolderRes();
        res.unmarshall(data);
        if (res.res == 200) {
            this.session.setSubSid(res.subSid3);
        }
        this.session.notifyListeners(res);
    }
}
