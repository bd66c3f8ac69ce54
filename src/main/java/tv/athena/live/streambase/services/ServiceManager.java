/*
 * Sends private service requests and routes the returned svc data back to callbacks or broadcast
 * listeners. onLaunched packs an Operation, wraps it with Mob together with a key built from the
 * opId, and hands it to IProtoMgr; onChannelInfo decodes incoming svc data and, through that key
 * or a uri-to-opId lookup, sends replies to handleJobResponse2 and anything else to
 * handleBroadcast. Broadcast listeners live in broadcastMap, guarded by its own lock, added by
 * onBroadcastEvent and removed by onBroadcast. svc64kTypes and the URI types held in
 * serviceParamsBuilder decide how each service type is encoded and decoded, so they must be set
 * before traffic for that type arrives.
 */
package tv.athena.live.streambase.services;

import com.bratevik.api.IProtoMgr;
import com.bratevik.api.base.ProtoResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.athena.live.streambase.utils.SafeTypeParser;
import app.host.ServiceLocator;
import logutil.SLog;
import app.text.ProtocolRequests;
import app.text.SvcEvent;
import tv.athena.live.streambase.services.base.BaseService;
import tv.athena.live.streambase.services.base.Broadcast;
import tv.athena.live.streambase.services.base.LaunchFailure;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.base.OperationCallback;
import tv.athena.live.streambase.services.base.Triple2;
import tv.athena.live.streambase.services.base.UriOperation;
import tv.athena.live.streambase.services.core.JsonUnpack;
import tv.athena.live.streambase.services.core.Mob;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.services.utils.FP;

/**
 * 业务单例，用来管理业务私有协议的发和收。
 */
public class ServiceManager extends BaseService {

    /**
     * Listeners per broadcast key; a list may hold the same Broadcast twice, and every access
     * locks on the map itself.
     */
    private final Map<String, List<Broadcast>> broadcastMap = new HashMap<>();
    /**
     * Service types for which the 64k flag is passed to Mob on encode and decode; filled by the
     * add64kServiceType methods and never cleared.
     */
    private final Set<Integer> svc64kTypes = new HashSet<>();

    private ServiceStateChangeListener stateListener;
    /**
     * Set only by initServiceBuilder; while null, onChannelInfo treats no type as URI-based and
     * add/removeUriServiceType only log.
     */
    private ServiceParamsBuilder serviceParamsBuilder;

    public ServiceManager() {
        super("sv==Service");
    }

    /**
     * Builds the app-data key sent with a request; onChannelInfo recognises replies by this prefix
     * and recovers the opId through parseKeyIndex.
     */
    private String serviceKey(int operationId) {
        // EG: sv==Service123, sv==Service456
        return tag + operationId;
    }

    private int parseKeyIndex(String key) {
        int tagLen = tag.length();
        // EG: sv==Service123, indexString = 123
        String indexString = key.substring(tagLen);
        // Throws NumberFormatException if the suffix is not a whole int, e.g. a key such as
        // sv==Service12a that shares the prefix.
        return Integer.parseInt(indexString);
    }

    private boolean hasOwnPrefix(String key) {
        return key.startsWith(tag);
    }

    private void handleBroadcast(final int svcType, final int major, final int minor, final byte[] data) {
        List<Broadcast> bcList;
        // The list is copied under the lock so listeners run outside it and may register or
        // unregister during delivery without a ConcurrentModificationException.
        synchronized (broadcastMap) {
            // Listeners are found only when this buildKey result equals the buildBroadcastKey
            // string they were registered under.
            List<Broadcast> found = broadcastMap.get(buildKey(svcType, major, minor));
            bcList = (found == null ? null : new ArrayList<>(found));
        }
        if (bcList == null) {
            SLog.warn(tag, "handleBroadcast: ignore match, bcList is null, max=" + major + ",min=" + minor);
            return;
        }

        for (Broadcast bc : bcList) {
            // Each listener gets its own Unpack over the same data array.
            bc.onReceive(new Unpack(data));
        }
    }

    private void handleJobResponse2(final int operationId, final int minor, final byte[] body) {
        // A null triple means this id has no pending entry; the reply is logged and dropped
        // without any callback.
        final Triple2 triple = takePending(operationId);

        LineProtocolTest.INSTANCE.onReceiveRsp(operationId);

        if (triple == null) {
            SLog.error(this.tag, "handleJobResponse() triple is nil: minorType=" + minor);
            return;
        }

        final Operation operation = (Operation) triple.first;
        final OperationCallback callback = (OperationCallback) triple.third;
        // Jsonp operations get a JsonUnpack, every other type a plain Unpack over the same body.
        final Unpack unpack = (Operation.OperationType.Jsonp.equals(operation.type()) ?
                               new JsonUnpack(body) :
                               new Unpack(body));

        Runnable task = new Runnable() {
            @Override
            public void run() {
                // processResponse runs before the callback; any Throwable from either turns into
                // onFailure with ResponseError, so a callback whose onResponse throws sees
                // onResponse and then onFailure.
                try {
                    operation.processResponse(minor, unpack);
                    callback.onResponse(operationId, minor, unpack);
                } catch (Throwable e) {
                    SLog.error(tag + "Error", "Service processResponse exception: " + e);
                    callback.onFailure(LaunchFailure.ResponseError, "处理Service请求时发生了异常");
                }
            }
        };

        // Operations that ask for it are handled inline on the current receiving thread; the rest
        // are handed to dispatcher.
        if (BaseService.runsInWorkThread(operation)) {
            SLog.info(this.tag, "Service shouldRunInWork max:" + operation.getMax()
                    + ",min:" + operation.getMin());
            task.run(); // 工作线程
        } else {
            dispatcher.dispatch(task); // 子线程-》主线程
        }

    }

    public static ServiceManager getInstance() {
        return SingletonHolder.get();
    }

    /**
     * The instance is created when SingletonHolder is first initialised, normally by the first
     * getInstance call, and is never replaced.
     */
    public static class SingletonHolder {
        public static final ServiceManager instance = new ServiceManager();

        public static ServiceManager get() {
            return instance;
        }
    }

    @Override
    public void onChannelEvent(final ProtoResponse response) {

    }

    @Override
    public void onBroadcastEvent(Broadcast bc) {
        // Registration appends without checking for duplicates, so a listener added twice receives
        // each packet twice until removed twice.
        synchronized (broadcastMap) {
            String key = buildBroadcastKey(bc);
            SLog.info(tag, "register broadcastID:" + key + "," + broadcastMap.get(key));
            List<Broadcast> bcList = broadcastMap.get(key);
            if (bcList == null) {
                bcList = new ArrayList<>();
                broadcastMap.put(key, bcList);
            }

            bcList.add(bc);
        }
    }

    /**
     * 封包并把operation发往server
     */
    @Override
    public void onLaunched(final int opId, Operation operation) {
        final IChannel channel = operation.channel();

        // top and sub default to 0 when the operation has no channel; otherwise they come from
        // parsing the channel name and id strings.
        final long top = (channel == null ? 0 : SafeTypeParser.parseLong(channel.getChannelName()));
        final long sub = (channel == null ? 0 : SafeTypeParser.parseLong(channel.getChannelId()));

        SLog.info(tag, "pushOperation: op: type= " + operation.type().name()
                + " svc type =" + operation.serviceType()
                + " max =" + operation.getMax()
                + " min = " + operation.getMin()
                + " channel topSid = " + top + "channel subSid = " + sub);

        Pack pack = new Pack();
        // packRequest fills pack and returns a sequence number that is only logged and passed to
        // LineProtocolTest; PACK_ERROR aborts the launch with an IllegalStateException before
        // anything is sent.
        long seq = operation.packRequest(pack); //封包
        if (seq == PackConstants.PACK_ERROR) {
            SLog.error(tag, "pushOperation: pack error");
            throw new IllegalStateException("pushOperation: pack error");
        }

        byte[] proxy;
        // URI operations and operations with max and min both -1 are sent as the raw packed bytes;
        // all others are wrapped by Mob with the key serviceKey(opId), which is how onChannelInfo
        // matches the reply, e.g. opId 123 travels as sv==Service123.
        if (operation instanceof UriOperation ||
                (operation.getMax() == -1 && operation.getMin() == -1)) {
            proxy = pack.toBytes();
        } else {
            String key = serviceKey(opId);
            proxy = Mob.encodeRequest(operation.getMax(), operation.getMin(), sub, key,
                    svc64kTypes.contains(operation.serviceType()),
                    operation.serviceType(),
                    pack.toBytes());
        }

        IProtoMgr iSvcInterface = ServiceLocator.INSTANCE.getService(IProtoMgr.class);
        // Without an IProtoMgr the request is only logged as not sent, yet LineProtocolTest still
        // records it and the method returns normally, so no error reaches the caller.
        if (iSvcInterface != null) {
            // The request carries the service type, both channel ids, the payload and the
            // operation's trace id; the remaining fields are empty or 0.
            ProtocolRequests.ServiceDataRequest request = new ProtocolRequests.ServiceDataRequest(
                    operation.serviceType(), top,
                    sub, proxy,
                    "".getBytes(),
                    0L,
                    "".getBytes(),
                    operation.generatTraceId().getBytes());
            iSvcInterface.getSvc().sendRequest(request);
        } else {
            SLog.error(tag, "sig1== pushOperation: request null iSvcInterface");
        }
        LineProtocolTest.INSTANCE.sendReq(opId, seq, operation.getMax(), operation.getMin(), operation.channel());
        SLog.info(tag, "sig1== pushOperation: request has send op: "
                + "seq = " + seq
                + " op: " + "type= " + operation.type().name()
                + " svc type =" + operation.serviceType()
                + " max =" + operation.getMax()
                + " min = " + operation.getMin()
                + " channel topSid = " + top
                + " channel subSid = " + sub
                + " trace id = " + operation.getLastTraceId()
                + " protoMgr = " + iSvcInterface
        );
    }

    @Override
    public void onRequestDiscarded(int requestID, Operation operation) {
        if (operation instanceof UriOperation) {
            UriOperation uriOperation = (UriOperation) operation;
            int uri = uriOperation.uriOpId();
            opIdFromUri(uri);
        }
    }

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        // Read once into a local so a listener cleared by setChannelStateListener between the
        // check and the call cannot cause a null dereference.
        ServiceStateChangeListener l = stateListener;
        if (l != null) {
            l.onStateChanged(state);
        }
    }

    /**
     * 把收到的svc数据解码为请求回包或广播
     */
    @Override
    public void onChannelInfo(SvcEvent.GroupInfo2 group) {
        SLog.debug(tag, "processSvcData svcType:" + group.role);
        // Before initServiceBuilder no URI service type is kept (see addUriServiceType), so svc data
        // arriving then (the host's own services, before a page starts the live SDK) is decoded
        // as plain responses.
        if (serviceParamsBuilder != null && serviceParamsBuilder.getUriHandlerSvcTypes().contains(group.role)) {
            Mob.decodeResponseUri(group.notice, new Mob.ResponseUriHandler() {
                @Override
                public void onResponse(int uri, byte[] data) {
                    int opId = opIdFromUri(uri);
                    // A positive opId means the uri belongs to a pending request, answered with
                    // minor -1; otherwise the data is a broadcast keyed by the uri for both major
                    // and minor.
                    if (opId > 0) {
                        handleJobResponse2(opId, -1, data);
                    } else {
                        SLog.info(tag, "[decodeResponseUri] onDecodeSuccess() uri:" + uri);
                        handleBroadcast(group.role, uri, uri, data);
                    }
                }

                @Override
                public void onError() {
                    SLog.info(tag, "[decodeResponseUri] onDecodeFailed() called");
                }

            });
        } else {
            // Non-URI types: Mob reports major, minor and the app-data key, with the 64k flag
            // taken from svc64kTypes.
            Mob.decodeResponse(group.notice, svc64kTypes.contains(group.role), group.role,
                    new Mob.ResponseHandler() {
                        @Override
                        public void onResponse(int major, int minor, String appDat, byte[] bytes) {
                            SLog.info(tag, "launch onDecodeSuccess() max:" + major + ",min:" + minor + ",appData:" + appDat);

                            if (appDat != null) {
                                // it's a response PACKET
                                if (hasOwnPrefix(appDat)) {
                                    int operationId = parseKeyIndex(appDat);
                                    handleJobResponse2(operationId, minor, bytes);
                                }
                                // else, it's not my response. ignore.
                            } else {
                                // it's a broadcast/notification PACKET
                                handleBroadcast(group.role, major, minor, bytes);
                            }
                        }

                        @Override
                        public void onError() {
                            SLog.info(tag, "onDecodeFailed() called");
                        }
                    });
        }
    }

    @Override
    public void onBroadcast(Broadcast bc) {
        String key;
        List<Broadcast> bcList;
        synchronized (broadcastMap) {
            key = buildBroadcastKey(bc);
            // bcList may be null for an unknown key; List.remove drops only the first occurrence
            // of bc, and the key itself is removed once its list is empty.
            bcList = broadcastMap.get(buildBroadcastKey(bc));
            if (bcList != null) {
                bcList.remove(bc);
            }

            if (FP.isEmpty(bcList)) {
                broadcastMap.remove(key);
            }
        }
    }

    /**
     * 注册svc64kjson字段
     */
    public void add64kServiceType(int svcType) {
        SLog.info(tag, "add64kSvcType:" + svcType);
        svc64kTypes.add(svcType);
    }

    /**
     * 批量注册svc64kjson字段
     */
    public void add64kServiceTypeList(List<Integer> svcTypes) {
        // Builds a log line only, e.g. [5, 7] gives list:{5,7,}; a null or empty list adds nothing
        // and logs list:{}.
        StringBuilder types = new StringBuilder("list:{");
        if (svcTypes != null && !svcTypes.isEmpty()) {
            for (Integer type : svcTypes) {
                types.append(type);
                types.append(",");
            }
            svc64kTypes.addAll(svcTypes);
        }
        types.append("}");
        SLog.info(tag, "add64kSvcTypeList:" + types.toString());
    }

    public void addUriServiceType(int svcType) {
        SLog.info(tag, "addUriServiceType:" + svcType);
        // Before initServiceBuilder these calls only log, and the type is not remembered for a
        // builder set later.
        if (serviceParamsBuilder != null) {
            serviceParamsBuilder.addUriHandlerSvcType(svcType);
        }
    }

    public void removeUriServiceType(int svcType) {
        SLog.info(tag, "removeUriServiceType:" + svcType);
        if (serviceParamsBuilder != null) {
            serviceParamsBuilder.removeUriHandlerSvcType(svcType);
        }
    }

    public void initServiceBuilder(ServiceParamsBuilder builder) {
        // A null builder keeps whichever builder was set before.
        if (builder == null) {
            SLog.error(tag, "initServiceBuilder but builder == null");
            return;
        }
        serviceParamsBuilder = builder;
        Mob.setServiceParamsBuilder(builder);
        SLog.info(tag, "initServiceBuilder " + builder.toString());
    }

    public void setZLibCompress(boolean zip) {
        SLog.infoFormat(tag, "zLibCompress: compressRequest:%b", zip);
        // Only forwards the flag to Mob; nothing is kept here.
        Mob.zLibCompress(zip);
    }

    public void setChannelStateListener(ServiceStateChangeListener channelStateListener) {
        SLog.info(tag, "setChannelStateListener:" + channelStateListener);
        stateListener = channelStateListener;
    }
}
