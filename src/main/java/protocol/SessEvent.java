package protocol;

import android.util.SparseArray;

import com.bratevik.api.base.ProtoResponse;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The events of a channel session, as the signal SDK delivers them.
 *
 * Wire form of an event body (after the 10-byte packet header, little endian): the public fields
 * of BaseEvent, then those of each subclass in turn, each class's fields in the order of their
 * names. boolean = 1 byte; short, int, long as they are; String = u16 length + UTF-8;
 * byte[] = u32 length + bytes; arrays, lists = u32 count + items; maps, SparseArray = u32 count +
 * (key, value) pairs; a nested Struct = its own fields the same way.
 */
public final class SessEvent {

    private SessEvent() {
    }

    /** The message id a session event type is known by: 2xxxx (types below 10000 add 20000, 1xxxx add 10000). */
    public static int toLegacyEventId(int eventType) {
        if (eventType >= 10000 && eventType < 20000) {
            return eventType + 10000;
        }
        if (eventType > 0 && eventType < 10000) {
            return eventType + 20000;
        }
        return eventType;
    }

    // ------------------------------------------------------------------ codec

    /** A value type carried inside events; decoded field by field like an event body. */
    public static class Struct {
    }

    static final class Reader {
        private final ByteBuffer buf;

        Reader(byte[] data, int offset) {
            buf = ByteBuffer.wrap(data == null ? new byte[0] : data).order(ByteOrder.LITTLE_ENDIAN);
            buf.position(Math.min(offset, buf.limit()));
        }

        boolean has(int n) {
            return buf.remaining() >= n;
        }

        int u32() {
            return has(4) ? buf.getInt() : 0;
        }

        Object read(Class<?> type, Type generic) throws ReflectiveOperationException {
            if (type == boolean.class || type == Boolean.class) return has(1) && buf.get() != 0;
            if (type == byte.class || type == Byte.class) return has(1) ? buf.get() : (byte) 0;
            if (type == short.class || type == Short.class) return has(2) ? buf.getShort() : (short) 0;
            if (type == int.class || type == Integer.class) return u32();
            if (type == long.class || type == Long.class) return has(8) ? buf.getLong() : 0L;
            if (type == String.class) {
                int n = has(2) ? buf.getShort() & 0xffff : 0;
                byte[] b = new byte[Math.min(n, buf.remaining())];
                buf.get(b);
                return new String(b, StandardCharsets.UTF_8);
            }
            if (type == byte[].class) {
                int n = Math.min(Math.max(u32(), 0), buf.remaining());
                byte[] b = new byte[n];
                buf.get(b);
                return b;
            }
            if (type.isArray()) {
                int n = count();
                Object array = java.lang.reflect.Array.newInstance(type.getComponentType(), n);
                for (int i = 0; i < n; i++) {
                    java.lang.reflect.Array.set(array, i, read(type.getComponentType(), type.getComponentType()));
                }
                return array;
            }
            Type[] args = generic instanceof ParameterizedType
                    ? ((ParameterizedType) generic).getActualTypeArguments() : new Type[0];
            if (List.class.isAssignableFrom(type)) {
                int n = count();
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    list.add(read(raw(args[0]), args[0]));
                }
                return list;
            }
            if (Map.class.isAssignableFrom(type)) {
                int n = count();
                Map<Object, Object> map = type == TreeMap.class ? new TreeMap<>() : new HashMap<>();
                for (int i = 0; i < n; i++) {
                    Object k = read(raw(args[0]), args[0]);
                    map.put(k, read(raw(args[1]), args[1]));
                }
                return map;
            }
            if (type == SparseArray.class) {
                int n = count();
                SparseArray<Object> sa = new SparseArray<>();
                for (int i = 0; i < n; i++) {
                    int k = u32();
                    sa.put(k, read(raw(args[0]), args[0]));
                }
                return sa;
            }
            Object struct = type.getDeclaredConstructor().newInstance();
            readFields(struct, type, Object.class);
            return struct;
        }

        /** A count that the remaining bytes can hold (a damaged count reads as empty). */
        private int count() {
            int n = u32();
            return n < 0 || n > buf.remaining() ? 0 : n;
        }

        void readFields(Object target, Class<?> cls, Class<?> stop) throws ReflectiveOperationException {
            if (cls == stop || cls == null) {
                return;
            }
            readFields(target, cls.getSuperclass(), stop);
            for (Field f : fieldsOf(cls)) {
                f.set(target, read(f.getType(), f.getGenericType()));
            }
        }
    }

    static Class<?> raw(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) t).getRawType();
        return Object.class;
    }

    /** The public instance fields a class declares, in name order. */
    static List<Field> fieldsOf(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Field f : cls.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isPublic(m) && !Modifier.isStatic(m) && !Modifier.isFinal(m)) {
                fields.add(f);
            }
        }
        fields.sort(Comparator.comparing(Field::getName));
        return fields;
    }

    // ------------------------------------------------------------------ events

    /** What every session event carries: its type, the request context (label) and the channel ids. */
    public static class BaseEvent extends ProtoResponse {
        public int eventType;
        public String label;
        public long rootSid;
        public long subSid;
        public long sid;

        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            try {
                new Reader(bytes, 10).readFields(this, getClass(), ProtoResponse.class);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("SessEvent: cannot decode " + getClass().getSimpleName(), e);
            }
        }

        /** The channel (top) id, in the order the channel event builders take it. */
        public long eventType() {
            return rootSid;
        }

        /** Session events come on the session channel (1); their type tells them apart. */
        @Override
        public int getCommandId() {
            return 1;
        }

        @Override
        public int getCategory() {
            return eventType;
        }

        public String label() {
            return label;
        }

        public String getLabel() {
            return label;
        }

        public String getContext() {
            return label;
        }

        /** The sub channel id. */
        public long topSid() {
            return subSid;
        }

        /** The request context. */
        public String subSid() {
            return label;
        }

        public long getRootSid() {
            return rootSid;
        }

        public long getRootId() {
            return rootSid;
        }

        public long getSubSid() {
            return subSid;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{type=" + eventType + ", label=" + label + ", rootSid=" + rootSid
                    + ", subSid=" + subSid + ", sid=" + sid + "}";
        }
    }

    // ---- values carried inside events

    public static class TimedEntry extends Struct {
        public long time;
        public short count;
    }

    public static class ExtInfo extends Struct {
        public SparseArray<byte[]> values;
    }

    public static class InfoHolder extends Struct {
        public SparseArray<byte[]> values;

        public SparseArray<byte[]> getValues() {
            return values;
        }

        public byte[] getValue(int key) {
            return values == null ? null : values.get(key);
        }
    }

    public static class SessInfoItem extends Struct {
        public HashMap<Integer, Long> intValues;
        public SparseArray<byte[]> byteValues;

        public HashMap<Integer, Long> getIntValues() {
            return intValues;
        }

        public SparseArray<byte[]> getByteValues() {
            return byteValues;
        }
    }

    // ---- channel and user events

    public static class UserInfo extends BaseEvent {
        public long uid;
        public long sessFlag;
        public String uuid;
        public String nick;
        public String text;
        public long stamp;
        public String bdMCastId;
        public SparseArray<byte[]> extInfoMap;
        public SparseArray<byte[]> extProps;
    }

    public static class SessInfo extends BaseEvent {
        public long uid;
        public long sessId;
        public long[] values;
        public long stamp;
        public boolean online;
        public long startTime;
        public long endTime;
        public int status;
        public InfoHolder infos;
    }

    public static class OnLineCountAck extends BaseEvent {
        public boolean success;
        public int onlineCount;
        public int extraInt;
        public TreeMap<Long, Integer> sidCounts;
    }

    public static class ExtInfoListEvent extends BaseEvent {
        public ExtInfo[] infos;
    }

    public static class ExtInfoMapEvent extends BaseEvent {
        public HashMap<Long, ExtInfo> infos;
    }

    public static class SessInfoItemsEvent extends BaseEvent {
        public SessInfoItem[] items;
    }

    public static class SessInfoListEvent extends BaseEvent {
        public int mode;
        public SessInfoItem[] items;
    }

    public static class BytesPairEvent extends BaseEvent {
        public byte[] first;
        public byte[] second;
    }

    public static class ExtInfoArrayEvent extends BaseEvent {
        public ExtInfo[] infos;
        public SessInfoItem[] items;
    }

    public static class BytesEvent extends BaseEvent {
        public boolean success;
        public String ctx;
        public String first;
    }

    public static class LongBytesEvent extends BaseEvent {
        public long uid;
        public long flags9;
        public byte[] payload;
    }

    public static class FlagsEvent extends BaseEvent {
        public long uid;
        public long stamp;
        public long time;
        public boolean flagA;
        public boolean flagB;
        public boolean flagC;
        public boolean flagD;
        public boolean flagE;
        public long[] values;
        public long[] otherValues;
    }

    public static class SessMediaEvent extends BaseEvent {
        public long uid;
        public long stamp;
        public long rootSid2;
        public long subSid2;
        public int count;
        public boolean online;
        public byte[] payload;
    }

    public static class SessTimeEvent extends BaseEvent {
        public long uid;
        public long startTime;
        public long endTime;
        public int status;
    }

    public static class LongArrayEvent extends BaseEvent {
        public long uid;
        public long sessId;
        public long[] values;
        public long stamp;
        public boolean online;
        public long startTime;
        public long endTime;
        public int status;
    }

    public static class NickInfoEvent extends BaseEvent {
        public long oldRole;
        public long newRole;
        public long adminUid;
        public long targetUid;
        public int roleSid;
        public int roleTopSid;
        public int adminNick;
        public String targetNick;
        public String changeTime;
        public String extraInfo;
        public String roleContext;
    }

    public static class TimedEntryListEvent extends BaseEvent {
        public long targetUid;
        public long channelSid;
        public List<TimedEntry> entries;
    }

    public static class NickMapEvent extends BaseEvent {
        public long uid;
        public String nick;
        public String text;
        public String accountId;
        public String displayNick;
        public String altNick;
        public HashMap<String, String> extMap;
    }

    public static class ExtBytesEvent extends BaseEvent {
        public long uid;
        public int count;
        public byte[] extBytes;
    }

    public static class LongArrayPairEvent extends BaseEvent {
        public long[] first;
        public long[] second;
    }

    public static class ShortBytesEvent extends BaseEvent {
        public short kind;
        public byte[] payload;
    }

    public static class KickoffEvent extends BaseEvent {
        public long uid;
        public long otherUid;
        public long timeA;
        public long timeB;
        public int reason;
        public byte[] payload;
    }

    public static class KickoffBroadcastEvent extends BaseEvent {
        public long uid;
        public int reason;
        public byte[] payload;
    }

    public static class SessInfoExtEvent extends BaseEvent {
        public int flags10;
        public int resultCode;
        public long timeA;
        public int level;
        public int status;
        public int category;
        public int commandId;
    }

    public static class SessionStateEvent extends SessInfoExtEvent {
    }

    public static class SessBytesEvent extends BaseEvent {
        public byte[] payload;
    }

    public static class ItemsArrayEvent extends BaseEvent {
        public long values;
        public byte[] items;
    }

    public static class NestedMapEvent extends BaseEvent {
        public HashMap<Long, HashMap<Integer, String>> values;
    }

    public static class ShortMapEvent extends BaseEvent {
        public HashMap<Short, String> values;
    }

    public static class SimpleEvent extends BaseEvent {
    }

    public static class AdminListEvent extends BaseEvent {
        public TreeMap<Long, long[]> admins;
    }

    public static class SubAdminListEvent extends AdminListEvent {
    }

    public static class AdminChangeNotifyEvent extends BaseEvent {
        public TreeMap<Long, TreeMap<Long, Integer>> nested;
        public long[] values;
        public SessInfoItem[] items;
    }

    public static class OptLongArrayEvent extends BaseEvent {
        public long[] values;
        public long[] otherValues;
    }

    public static class RoleMaskEvent extends BaseEvent {
        public long mask;

        /** True when the bit of the given position is set. */
        public boolean hasPermission(long position) {
            return position >= 0 && position < 64 && (mask & (1L << position)) != 0;
        }
    }

    public static class PermMaskEvent extends BaseEvent {
        public long uid;
        public long permMask;
        public int flags9;
        public byte[] payload;

        public boolean hasPermission(long position) {
            return position >= 0 && position < 64 && (permMask & (1L << position)) != 0;
        }
    }

    public static class UserPermRes extends PermMaskEvent {
    }

    public static class ExtMapEvent extends BaseEvent {
        public HashMap<String, String> values;
    }

    public static class ItemsListEvent extends BaseEvent {
        public List<SessInfoItem> items;
    }

    public static class ItemsListEventB extends ItemsListEvent {
    }

    public static class DualItemsEvent extends BaseEvent {
        public List<SessInfoItem> first;
        public List<SessInfoItem> second;
    }

    public static class LongPairEvent extends BaseEvent {
        public long first;
        public long second;
    }

    public static class TextChatEvent extends BaseEvent {
        public long uid;
        public String nick;
        public String text;
        public long stamp;
    }

    public static class ChatRoomEvent extends TextChatEvent {
    }

    public static class BytesDataEvent extends BaseEvent {
        public byte[] payload;
    }

    public static class JoinRes extends BaseEvent {
        public boolean success;
        public long rootSid2;
        public long subSid2;
        public long subSid3;
        public long sidMid;
        public int res;
        public int errorId;
        public String errorInfo;
        public int flags10;
        public String ctx;
    }

    public static class TextTimedEvent extends BaseEvent {
        public String text;
        public long stamp;
    }

    public static class TripleIdEvent extends BaseEvent {
        public long adminUid;
        public long beTuoUid;
        public long targetSid;
        public long extra;
    }

    public static class SessStatEvent extends BaseEvent {
        public long nextId;
        public long stamp;
        public long kickedUid;
        public long lastId;
        public int mode;
        public int kickSeconds;
        public byte[] payload;
    }

    public static class ChangeFolderRes extends BaseEvent {
        public int res;
        public long subSid3;
    }

    public static class ChangeUserRolesAndPermEvent extends BaseEvent {
        public int resCode;
    }

    public static class ChannelRequestsAck extends BaseEvent {
        public ExtInfo[] items;
    }

    public static class ChannelListAck extends ChannelRequestsAck {
        public int total;
        public int pageIndex;
        public HashMap<String, String> extra;
    }

    public static class UserInfoChangedEvent extends BaseEvent {
        public long userId;
        public int changeType;
        public byte[] textData;
        public byte[] extraData;
        public byte[] payload;
    }

    // ---- mic (seat queue) events

    public static class MicEvent extends BaseEvent {
        public int eventId;
        public List<Long> note;
        public List<Long> detail;
    }

    public static class MicQueueListResp extends MicEvent {
    }

    public static class ChannelEvent extends MicEvent {
    }

    public static class FinishEvent extends MicEvent {
        public long timestamp;
        public boolean finished;
    }

    public static class TimeEvent extends MicEvent {
        public long startTime;
        public long endTime;
    }

    public static class TimeRangeEvent extends MicEvent {
        public long startTime;
        public long endTime;
    }

    public static class WindowEvent extends MicEvent {
        public long startTime;
        public long endTime;
        public int status;
    }

    public static class ChannelMemberListEvent extends MicEvent {
        public List<Long> memberUids;
    }

    public static class MemberListEvent extends MicEvent {
        public List<Long> memberUids;
    }

    public static class TimestampEvent extends MicEvent {
        public long timestamp;
    }

    public static class VisibleEvent extends MicEvent {
        public long timestamp;
    }

    public static class EditableEvent extends MicEvent {
        public long timestamp;
    }

    public static class TimeEvent2 extends MicEvent {
        public long timestamp;
    }

    public static class AdminRoleChangeEvent extends MicEvent {
        public boolean timestamp;
        public long count;
        public int enabled;
    }

    public static class LockEvent extends MicEvent {
        public long timestamp;
        public boolean locked;
    }

    public static class LevelEvent extends MicEvent {
        public long level;
        public int sid2;
    }

    public static class RoleIdEvent extends MicEvent {
        public long roleId;
    }

    public static class UserKickEvent extends MicEvent {
        public long targetUid;
        public boolean force;
    }

    public static class SidEvent extends MicEvent {
        public long targetSid;
    }

    public static class CountEvent extends MicEvent {
        public int maxCount;
        public int minCount;
    }

    public static class RangeEvent extends MicEvent {
        public long startOffset;
        public long endOffset;
        public int status;
    }
}
