package com.bratevik.login;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import com.bratevik.api.base.ProtoRequest;
import com.bratevik.api.base.ResponseListener;
import com.bratevik.api.mobile.IYYHandlerMgr;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

import app.event.ProtoMessages;
import app.event.ProtoSessionApi;
import app.event.ProtocolEvents;
import app.signal.ProtoManagerImpl;
import logging.LogRegistry;
import tv.athena.util.NetworkUtils;

/**
 * The login channel (0) of the protocol manager: sends login requests, turns the packets the
 * library hands up on this channel into ProtocolEvents and tells the listeners.
 */
public class LoginImpl implements ProtoSessionApi {
    private final ProtoManagerImpl host;
    private final ArrayList<ResponseListener> listeners = new ArrayList<>();
    private final SparseArray<Class<? extends ProtocolEvents.BaseEvent>> typeClasses = new SparseArray<>();
    private IYYHandlerMgr handlerMgr;

    public LoginImpl(ProtoManagerImpl host) {
        this.host = host;
        typeClasses.put(ProtocolEvents.EventIds.EVENT_3, ProtocolEvents.BytesTripleEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_5, ProtocolEvents.BytesPairEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_6, ProtocolEvents.TextEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_7, ProtocolEvents.UserInfoEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_8, ProtocolEvents.LongIntBytesEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_9, ProtocolEvents.LongArrayEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_10, ProtocolEvents.ConfigArrayEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_11, ProtocolEvents.ConfigEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_12, ProtocolEvents.ValueBagArrayEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_13, ProtocolEvents.IntLongBytesEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_14, ProtocolEvents.SparseValueEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_15, ProtocolEvents.MapListEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_16, ProtocolEvents.SparseEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_17, ProtocolEvents.TimedBytesEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_18, ProtocolEvents.TwoLongEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_20, ProtocolEvents.EmptyEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_22, ProtocolEvents.TimedEntriesEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_23, ProtocolEvents.LongEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_29, ProtocolEvents.ExtendedConfigEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_31, ProtocolEvents.LongMapEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_32, ProtocolEvents.LongPairEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_33, ProtocolEvents.EntryListEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_34, ProtocolEvents.CollectionEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_35, ProtocolEvents.ExtendedTimedEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_36, ProtocolEvents.TimedIntEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_37, ProtocolEvents.TextTimedEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_41, ProtocolEvents.ExtendedMapListEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_80, ProtocolEvents.NamedValueEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_81, ProtocolEvents.ShortEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_999, ProtocolEvents.IntTripleEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_1000, ProtocolEvents.GenericEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_10002, ProtocolEvents.LargeBytesEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_10004, ProtocolEvents.IntEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_10005, ProtocolEvents.MixedEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_10006, ProtocolEvents.IntQuadFlagEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_10011, ProtocolEvents.KeyedMapEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_10012, ProtocolEvents.LargeRecordEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_10013, ProtocolEvents.StringMapEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_10014, ProtocolEvents.TextPairEvent.class);
        typeClasses.put(ProtocolEvents.EventIds.EVENT_10015, ProtocolEvents.LabelEvent.class);
    }

    /** Tells the access point about this device once the library is up. */
    public void initLogin() {
        Context context = host.getContext();
        int netType = context == null ? NetworkUtils.NET_NONE : NetworkUtils.getNetworkType(context);
        ProtoMessages.DeviceInfo info = new ProtoMessages.DeviceInfo((byte) 2, (byte) netType);
        info.osVersion = Build.VERSION.SDK_INT;
        info.model = Build.MODEL == null ? "" : Build.MODEL;
        info.brand = Build.BRAND == null ? "" : Build.BRAND;
        info.country = Locale.getDefault().getCountry();
        info.extraInfo = host.getConfigBytes();
        if (host.getExtraData() != null) {
            info.extraMap = host.getExtraData();
        }
        info.setEnabled(host.isFeatureEnabled());
        info.verified = host.isAllowed();
        int ret = send(info);
        LogRegistry.info(this, "initLogin, ret=" + ret);
    }

    /** Returns -1 for null, -2 for a request of another channel, else what the library returns. */
    @Override
    public int send(ProtoRequest req) {
        if (req == null) {
            return -1;
        }
        if (req.getCategory() != 0) {
            LogRegistry.error(this, " modType = " + req.getCategory() + ", not support! LoginImpl modtype must be MOD_TYPE_LOGIN: 0");
            return -2;
        }
        return host.sendRequest(req);
    }

    @Override
    public void addResponseListener(ResponseListener listener) {
        synchronized (this) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void removeResponseListener(ResponseListener listener) {
        synchronized (this) {
            listeners.remove(listener);
        }
    }

    /** The host's handler set also hears this channel's events. */
    @Override
    public void registerHandler(IYYHandlerMgr handlerMgr) {
        this.handlerMgr = handlerMgr;
    }

    /** The SHA-1 of the password, as lower-case hex text. */
    @Override
    public byte[] hashPassword(String passwd) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest((passwd == null ? "" : passwd).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().getBytes(StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException e) {
            return new byte[0];
        }
    }

    /** A packet of the login channel: decoded by its event type, then handed to the listeners. */
    public void onRawData(int modType, int type, byte[] data) {
        if (modType != 0) {
            return;
        }
        Class<? extends ProtocolEvents.BaseEvent> eventClass = typeClasses.get(type);
        if (eventClass == null) {
            LogRegistry.info(this, "onEvent, invalid type=" + type);
            return;
        }
        ProtocolEvents.BaseEvent event;
        try {
            event = eventClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            LogRegistry.info(this, "onEvent, exception, type=" + type);
            return;
        }
        event.unmarshall(data);
        synchronized (this) {
            for (ResponseListener listener : new ArrayList<>(listeners)) {
                listener.onResponse(event);
            }
        }
        if (handlerMgr != null) {
            handlerMgr.notify(ProtocolEvents.toProtocolId(event.getCode()), event);
        }
    }
}
