/*
 * Turns raw downstream payloads into typed event objects and passes each one to
 * SvcImpl.dispatchToListeners. onEvent branches on msgType: 1 becomes a GroupInfo2, and 4 becomes
 * a channel-state ApInfo that also updates the HTTP handler. Codes 12 and 13 only time a ping
 * round trip, and any other code is looked up in the typeByCode table. The table is filled once in
 * the constructor, and dispatchEvent builds packets from it by reflection.
 */
package com.bratevik.svc;

import android.util.SparseArray;

import logging.LogRegistry;
import app.text.SvcEvent;

public class ProtoEventDispatcher {
    SvcImpl svcImpl = null;
    /**
     * Maps msgType codes to packet classes for dispatchEvent; codes 1, 4, 12 and 13 are absent
     * because onEvent handles them before any lookup.
     */
    private SparseArray<Class<? extends SvcEvent.BasePacket>> typeByCode;

    public ProtoEventDispatcher(SvcImpl svcImpl) {
        this.typeByCode = new SparseArray<>();
        this.svcImpl = svcImpl;
        this.typeByCode.put(2, SvcEvent.IdListPacket.class);
        this.typeByCode.put(5, SvcEvent.TextPacket.class);
        this.typeByCode.put(6, SvcEvent.MessageBase.class);
        this.typeByCode.put(7, SvcEvent.SyncMessage.class);
        this.typeByCode.put(8, SvcEvent.MessageStatus.class);
        this.typeByCode.put(9, SvcEvent.ChannelDetail.class);
        this.typeByCode.put(10, SvcEvent.ProfilePacket.class);
        this.typeByCode.put(11, SvcEvent.BlobListPacket.class);
        this.typeByCode.put(14, SvcEvent.ReadMessage.class);
        this.typeByCode.put(15, SvcEvent.MessageDetail.class);
        this.typeByCode.put(16, SvcEvent.RichMessage.class);
        this.typeByCode.put(17, SvcEvent.MessageExtra.class);
        this.typeByCode.put(18, SvcEvent.FullTextChatList.class);
        this.typeByCode.put(19, SvcEvent.EmptyPacket.class);
        this.typeByCode.put(20, SvcEvent.WrappedList.class);
        this.typeByCode.put(21, SvcEvent.NestedMapPacket.class);
        this.typeByCode.put(22, SvcEvent.NicknameInfo.class);
        this.typeByCode.put(23, SvcEvent.UserInfo.class);
    }

    /**
     * Each call creates a fresh packet through its class's no-argument constructor, so every class
     * in the table needs an accessible one. Reflection errors are logged and the event is dropped
     * without notifying listeners.
     */
    private void dispatchEvent(int type, byte[] data) {
        try {
            Class<? extends SvcEvent.BasePacket> packetClass = this.typeByCode.get(type);
            // An unknown code, for example 3, is logged and dropped.
            if (packetClass == null) {
                LogRegistry.info(this, "onEvent, invalid type=" + type);
                return;
            }
            SvcEvent.BasePacket packet = packetClass.newInstance();
            packet.unmarshall(data);
            this.svcImpl.dispatchToListeners(packet);
        } catch (IllegalAccessException e) {
            LogRegistry.info(this, "onEvent, exception!!! type=" + type);
            e.printStackTrace();
            return;
        } catch (InstantiationException e) {
            LogRegistry.info(this, "onEvent, exception!!! type=" + type);
            e.printStackTrace();
        }
    }

    /**
     * Listeners receive the new state first, which also lets SvcImpl cache it. Only then does the
     * HTTP handler adopt apId as the channel state that canSend checks.
     */
    public void onChannelState(int modType, int msgType, byte[] data) {
        SvcEvent.ApInfo apInfo = new SvcEvent.ApInfo();
        apInfo.unmarshall(data);
        LogRegistry.info(this, "onChannelState, state=" + apInfo.apId);
        this.svcImpl.dispatchToListeners(apInfo);
        this.svcImpl.getHttpHandler().setState(apInfo.apId);
    }

    /**
     * modType is passed along but not used for routing; SvcImpl.dispatchChannelEvent already drops
     * everything except modType 4.
     */
    public void onEvent(int modType, int msgType, byte[] data) {
        if (msgType == 1) {
            onPacket(modType, msgType, data);
            return;
        } else if (msgType == 4) {
            onChannelState(modType, msgType, data);
            return;
        } else if (msgType == 12) {
            // Ping and pong codes are consumed here and never reach listeners, and their data is
            // not read.
            this.svcImpl.getHttpHandler().markPingSent();
            return;
        } else if (msgType == 13) {
            this.svcImpl.getHttpHandler().onPongReceived();
            return;
        }
        dispatchEvent(msgType, data);
    }

    public void onPacket(int modType, int msgType, byte[] data) {
        SvcEvent.GroupInfo2 groupInfo = new SvcEvent.GroupInfo2();
        groupInfo.unmarshall(data);
        this.svcImpl.dispatchToListeners(groupInfo);
    }
}
