package protocol;

import android.util.SparseArray;

import com.bratevik.api.base.ProtoRequest;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道会话（信令）的请求包。
 *
 * 包的编码（小端）：10 字节包头 [长度 u32][uri u32][flags u16]，随后是请求上下文 ctx、附加上下文 extraRaw、
 * 附加属性 extras（key -> bytes），再是各请求类声明的公开字段（按字段名排序）。字段编码与 SessEvent 的事件体相同：
 * boolean 1 字节；short、int、long 原样；String = u16 长度 + UTF-8；byte[] = u32 长度 + 字节；数组 = u32 个数 + 各项；
 * Map、SparseArray = u32 个数 + (key, value)。uri 是本应用为每种请求定的编号（见各类的构造）。
 */
public final class Packets {

    private Packets() {
    }

    /** 所有会话请求的基类：请求上下文与附加属性，以及按上面的格式编码。 */
    public abstract static class BasePacket extends ProtoRequest {
        private static final short FLAGS = (short) 0xc8;

        private String ctx = "";
        private String extraRaw = "";
        private final SparseArray<byte[]> extras = new SparseArray<>();

        protected BasePacket(int uri) {
            setUri(uri);
        }

        public String getCtx() {
            return ctx;
        }

        public void setCtx(String ctx) {
            this.ctx = ctx == null ? "" : ctx;
        }

        public void setContext(String context) {
            setCtx(context);
        }

        public String getExtraRaw() {
            return extraRaw;
        }

        public void setExtraRaw(String extraRaw) {
            this.extraRaw = extraRaw == null ? "" : extraRaw;
        }

        public void putExtra(int key, byte[] value) {
            extras.put(key, value == null ? new byte[0] : value);
        }

        public void putBytes(int key, byte[] value) {
            putExtra(key, value);
        }

        public void putBytes(short key, byte[] value) {
            putExtra(key, value);
        }

        public SparseArray<byte[]> getExtras() {
            return extras;
        }

        /** Session requests go out on the session channel (1), under their uri. */
        @Override
        public int getCategory() {
            return 1;
        }

        @Override
        public int getCommandId() {
            return getUri();
        }

        @Override
        public byte[] marshall() {
            Writer body = new Writer();
            body.write(String.class, ctx);
            body.write(String.class, extraRaw);
            body.write(SparseArray.class, extras);
            body.writeFields(this, getClass());
            byte[] bytes = body.toBytes();
            ByteBuffer out = ByteBuffer.allocate(10 + bytes.length).order(ByteOrder.LITTLE_ENDIAN);
            out.putInt(10 + bytes.length);
            out.putInt(getUri());
            out.putShort(FLAGS);
            out.put(bytes);
            return out.array();
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{uri=" + getUri() + ", ctx=" + ctx + "}";
        }
    }

    /** 写出 BasePacket 说明里的字段编码。 */
    static final class Writer {
        private ByteBuffer buf = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);

        private void ensure(int n) {
            if (buf.remaining() < n) {
                ByteBuffer bigger = ByteBuffer.allocate(Math.max(buf.capacity() * 2, buf.position() + n))
                        .order(ByteOrder.LITTLE_ENDIAN);
                buf.flip();
                bigger.put(buf);
                buf = bigger;
            }
        }

        @SuppressWarnings("unchecked")
        void write(Class<?> type, Object value) {
            if (type == boolean.class || type == Boolean.class) {
                ensure(1);
                buf.put((byte) (Boolean.TRUE.equals(value) ? 1 : 0));
            } else if (type == byte.class || type == Byte.class) {
                ensure(1);
                buf.put(value == null ? 0 : (Byte) value);
            } else if (type == short.class || type == Short.class) {
                ensure(2);
                buf.putShort(value == null ? 0 : (Short) value);
            } else if (type == int.class || type == Integer.class) {
                ensure(4);
                buf.putInt(value == null ? 0 : (Integer) value);
            } else if (type == long.class || type == Long.class) {
                ensure(8);
                buf.putLong(value == null ? 0L : (Long) value);
            } else if (type == String.class) {
                byte[] b = value == null ? new byte[0] : ((String) value).getBytes(StandardCharsets.UTF_8);
                ensure(2 + b.length);
                buf.putShort((short) b.length);
                buf.put(b);
            } else if (type == byte[].class) {
                byte[] b = value == null ? new byte[0] : (byte[]) value;
                ensure(4 + b.length);
                buf.putInt(b.length);
                buf.put(b);
            } else if (type.isArray()) {
                int n = value == null ? 0 : java.lang.reflect.Array.getLength(value);
                write(int.class, n);
                for (int i = 0; i < n; i++) {
                    write(type.getComponentType(), java.lang.reflect.Array.get(value, i));
                }
            } else if (value instanceof List) {
                List<Object> list = (List<Object>) value;
                write(int.class, list.size());
                for (Object item : list) {
                    write(item == null ? String.class : item.getClass(), item);
                }
            } else if (value instanceof Map) {
                Map<Object, Object> map = (Map<Object, Object>) value;
                write(int.class, map.size());
                for (Map.Entry<Object, Object> e : map.entrySet()) {
                    write(e.getKey() == null ? String.class : e.getKey().getClass(), e.getKey());
                    write(e.getValue() == null ? String.class : e.getValue().getClass(), e.getValue());
                }
            } else if (value instanceof SparseArray) {
                SparseArray<Object> sa = (SparseArray<Object>) value;
                write(int.class, sa.size());
                for (int i = 0; i < sa.size(); i++) {
                    write(int.class, sa.keyAt(i));
                    Object v = sa.valueAt(i);
                    write(v == null ? byte[].class : v.getClass(), v);
                }
            } else if (value == null) {
                write(int.class, 0);
            } else {
                writeFields(value, value.getClass());
            }
        }

        /** 一个类（及其父类，BasePacket 为止）声明的公开字段，父类在前，同一类内按字段名排序。 */
        void writeFields(Object target, Class<?> cls) {
            if (cls == null || cls == BasePacket.class || cls == Object.class) {
                return;
            }
            writeFields(target, cls.getSuperclass());
            List<Field> fields = new ArrayList<>();
            for (Field f : cls.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isPublic(m) && !Modifier.isStatic(m)) {
                    fields.add(f);
                }
            }
            fields.sort(Comparator.comparing(Field::getName));
            for (Field f : fields) {
                try {
                    write(f.getType(), f.get(target));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        byte[] toBytes() {
            byte[] out = new byte[buf.position()];
            System.arraycopy(buf.array(), 0, out, 0, out.length);
            return out;
        }
    }

    /** 进入频道。 */
    public static class JoinPacket extends BasePacket {
        public long sid;
        public long topSid;
        public long subSid;
        public int mode;
        public int flag;

        public JoinPacket(long sid, long topSid, long subSid) {
            this(sid, topSid, subSid, 0);
        }

        public JoinPacket(long sid, long topSid, long subSid, int mode) {
            super(100);
            this.sid = sid;
            this.topSid = topSid;
            this.subSid = subSid;
            this.mode = mode;
        }
    }

    /** 订阅频道内某类用户的信息。 */
    public static class AppUserPacket extends BasePacket {
        public long sid;
        public long subSid;
        public int mode;
        public int type;

        public AppUserPacket(long sid, long subSid, int mode, int type) {
            super(1);
            this.sid = sid;
            this.subSid = subSid;
            this.mode = mode;
            this.type = type;
        }
    }

    /** 屏蔽。 */
    public static class BlockPacket extends BasePacket {

        public BlockPacket() {
            super(2);
        }
    }

    /** 频道信息。 */
    public static class ChannelPacket extends BasePacket {

        public ChannelPacket() {
            super(3);
        }
    }

    /** 私聊（带扩展信息）。 */
    public static class ChatExtPacket extends BasePacket {
        public long toUid;
        public String chat;
        public HashMap<String, String> extInfo = new HashMap<>();
        public long topSid;

        public ChatExtPacket(long toUid, String chat) {
            super(4);
            this.toUid = toUid;
            this.chat = chat;
        }
    }

    /** 合唱麦位。 */
    public static class ChorusMicPacket extends BasePacket {
        public long topSid;
        public boolean add;
        public long invitee;
        public long micFirst;

        public ChorusMicPacket(long topSid) {
            super(5);
            this.topSid = topSid;
        }
    }

    /** 当前所在子频道。 */
    public static class CurrentSidPacket extends BasePacket {
        public long topSid;
        public long subSid;

        public CurrentSidPacket(long topSid, long subSid) {
            super(6);
            this.topSid = topSid;
            this.subSid = subSid;
        }
    }

    /** 麦序开关。 */
    public static class DisableStatePacket extends BasePacket {
        public long topSid;
        public boolean disable;

        public DisableStatePacket(long topSid, boolean disable) {
            super(7);
            this.topSid = topSid;
            this.disable = disable;
        }
    }

    /** 麦序下移/上移。 */
    public static class DownStatePacket extends BasePacket {
        public long topSid;
        public boolean isDown;
        public long uid;

        public DownStatePacket(long topSid, boolean isDown, long uid) {
            super(8);
            this.topSid = topSid;
            this.isDown = isDown;
            this.uid = uid;
        }
    }

    /** 合唱邀请/取消。 */
    public static class FlagUidsAltPacket extends BasePacket {
        public long topSid;
        public long subSid;
        public long uid;
        public boolean flag;

        public FlagUidsAltPacket(long topSid) {
            super(9);
            this.topSid = topSid;
        }
    }

    /** uid 列表。 */
    public static class Int64ArrayPacket extends BasePacket {

        public Int64ArrayPacket() {
            super(10);
        }
    }

    /** 踢人。 */
    public static class KickPacket extends BasePacket {

        public KickPacket() {
            super(11);
        }
    }

    /** 踢回主频道。 */
    public static class KickToTopPacket extends BasePacket {
        public long sid;
        public long subSid;
        public long beRemoved;
        public int secs;
        public byte[] reason;

        public KickToTopPacket(long sid, long subSid, long beRemoved, int secs, byte[] reason) {
            super(12);
            this.sid = sid;
            this.subSid = subSid;
            this.beRemoved = beRemoved;
            this.secs = secs;
            this.reason = reason;
        }
    }

    /** 禁言。 */
    public static class MutePacket extends BasePacket {

        public MutePacket() {
            super(13);
        }
    }

    /** 麦序静音。 */
    public static class MuteStatePacket extends BasePacket {
        public long topSid;
        public boolean isMute;

        public MuteStatePacket(long topSid, boolean isMute) {
            super(14);
            this.topSid = topSid;
            this.isMute = isMute;
        }
    }

    /** 在线人数。 */
    public static class OnlineCountPacket extends BasePacket {
        public long sid;
        public long rootSid;

        public OnlineCountPacket(long sid, long rootSid) {
            super(15);
            this.sid = sid;
            this.rootSid = rootSid;
        }
    }

    /** 分页查询子频道。 */
    public static class PagePacket extends BasePacket {
        public long topSid;
        public int page;
        public HashMap<String, String> extend;

        public PagePacket(long topSid, int page, HashMap<String, String> extend) {
            super(16);
            this.topSid = topSid;
            this.page = page;
            this.extend = extend;
        }
    }

    /** 分页查询频道用户。 */
    public static class PagedUserPacket extends BasePacket {
        public long subSid;
        public int pos;
        public int num;
        public long page;

        public PagedUserPacket(long subSid, int pos, int num) {
            super(17);
            this.subSid = subSid;
            this.pos = pos;
            this.num = num;
        }
    }

    /** 连麦请求的回复。 */
    public static class PublicStatePacket extends BasePacket {
        public long topSid;
        public long subId;
        public int subType;

        public PublicStatePacket() {
            super(18);
        }

        public void setTopSid(long topSid) {
            this.topSid = topSid;
        }
    }

    /** 查询用户信息。 */
    public static class QueryUserInfoPacket extends BasePacket {
        public long subSid;
        public long[] uids = new long[0];

        public QueryUserInfoPacket() {
            super(19);
        }
    }

    /** 踢出频道。 */
    public static class RemovedPacket extends BasePacket {
        public long sid;
        public long subSid;
        public long beRemoved;
        public int secs;
        public byte[] reason;

        public RemovedPacket(long sid, long subSid, long beRemoved, int secs, byte[] reason) {
            super(20);
            this.sid = sid;
            this.subSid = subSid;
            this.beRemoved = beRemoved;
            this.secs = secs;
            this.reason = reason;
        }
    }

    /** 角色。 */
    public static class RolePacket extends BasePacket {

        public RolePacket() {
            super(21);
        }
    }

    /** 主频道。 */
    public static class RootSidPacket extends BasePacket {

        public RootSidPacket() {
            super(22);
        }
    }

    /** 离开频道。 */
    public static class SidPacket extends BasePacket {
        public long sid;

        public SidPacket(long sid) {
            super(23);
            this.sid = sid;
        }
    }

    /** 查询子频道信息。 */
    public static class SidsQueryPacket extends BasePacket {
        public long topSid;
        public long[] sids;
        public boolean all;
        public short[] keys;

        public SidsQueryPacket(long topSid, long[] sids, boolean all, short[] keys) {
            super(24);
            this.topSid = topSid;
            this.sids = sids;
            this.all = all;
            this.keys = keys;
        }
    }

    /** 修改频道信息（key -> bytes）。 */
    public static class SparseBytesPacket extends BasePacket {
        public long sid;
        public long subSid;

        public SparseBytesPacket(long sid, long subSid) {
            super(25);
            this.sid = sid;
            this.subSid = subSid;
        }
    }

    /** 查询麦序列表。 */
    public static class StateFivePacket extends BasePacket {
        public long topSid;

        public StateFivePacket(long topSid) {
            super(26);
            this.topSid = topSid;
        }
    }

    /** 上麦。 */
    public static class StateOnePacket extends BasePacket {
        public long topSid;

        public StateOnePacket(long topSid) {
            super(27);
            this.topSid = topSid;
        }
    }

    /** 麦序加时。 */
    public static class StateThreePacket extends BasePacket {
        public long topSid;

        public StateThreePacket(long topSid) {
            super(28);
            this.topSid = topSid;
        }
    }

    /** 下麦。 */
    public static class StateTwoPacket extends BasePacket {
        public long topSid;

        public StateTwoPacket(long topSid) {
            super(29);
            this.topSid = topSid;
        }
    }

    /** 订阅/取消订阅频道广播。 */
    public static class SubBroadcastPacket extends BasePacket {
        public long sid;
        public boolean isSub;
        public int svcType;

        public SubBroadcastPacket(long sid, boolean isSub, int svcType) {
            super(30);
            this.sid = sid;
            this.isSub = isSub;
            this.svcType = svcType;
        }
    }

    /** 子频道管理员列表。 */
    public static class SubChannelAdminListPacket extends BasePacket {
        public long rootSid;
        public long[] subSids;

        public SubChannelAdminListPacket(long rootSid, long[] subSids) {
            super(31);
            this.rootSid = rootSid;
            this.subSids = subSids;
        }
    }

    /** 子频道禁言列表。 */
    public static class SubPacket extends BasePacket {
        public long sid;
        public long subSid;

        public SubPacket(long sid, long subSid) {
            super(32);
            this.sid = sid;
            this.subSid = subSid;
        }
    }

    /** 切换子频道。 */
    public static class SubSidsPacket extends BasePacket {
        public long sid;
        public long subSid;
        public byte[] passwd;

        public SubSidsPacket(long sid, long subSid, byte[] passwd) {
            super(33);
            this.sid = sid;
            this.subSid = subSid;
            this.passwd = passwd;
        }
    }

    /** 订阅频道。 */
    public static class SubscribePacket extends BasePacket {
        public long sid;

        public SubscribePacket(long sid) {
            super(34);
            this.sid = sid;
        }
    }

    /** 子频道文字控制。 */
    public static class TextCtrlPacket extends BasePacket {
        public long sid;
        public long subSid;
        public int textCtrl;

        public TextCtrlPacket(long sid, long subSid, int textCtrl) {
            super(35);
            this.sid = sid;
            this.subSid = subSid;
            this.textCtrl = textCtrl;
        }
    }

    /** 首麦时长。 */
    public static class TimeStatePacket extends BasePacket {
        public long topSid;
        public int time;

        public TimeStatePacket(long topSid, int time) {
            super(36);
            this.topSid = topSid;
            this.time = time;
        }
    }

    /** 仅主频道。 */
    public static class TopOnlyPacket extends BasePacket {

        public TopOnlyPacket() {
            super(37);
        }
    }

    /** 频道信息。 */
    public static class TopSidPacket extends BasePacket {
        public long topSid;

        public TopSidPacket(long topSid) {
            super(38);
            this.topSid = topSid;
        }
    }

    /** 麦序置顶。 */
    public static class UidStateAPacket extends BasePacket {
        public long topSid;
        public long uid;

        public UidStateAPacket(long topSid, long uid) {
            super(39);
            this.topSid = topSid;
            this.uid = uid;
        }
    }

    /** 踢下麦。 */
    public static class UidStateBPacket extends BasePacket {
        public long topSid;
        public long uid;

        public UidStateBPacket(long topSid, long uid) {
            super(40);
            this.topSid = topSid;
            this.uid = uid;
        }
    }

    /** 拖人上麦。 */
    public static class UidStateCPacket extends BasePacket {
        public long topSid;
        public long uid;

        public UidStateCPacket(long topSid, long uid) {
            super(41);
            this.topSid = topSid;
            this.uid = uid;
        }
    }

    /** 查询用户文字权限。 */
    public static class UidSubSidPacket extends BasePacket {
        public long uid;
        public long topSid;
        public long subSid;

        public UidSubSidPacket(long uid, long topSid, long subSid) {
            super(42);
            this.uid = uid;
            this.topSid = topSid;
            this.subSid = subSid;
        }
    }

    /** 二号麦序与合唱。 */
    public static class UidTimeStateAltPacket extends BasePacket {
        public long topSid;
        public long uid;
        public int time;

        public UidTimeStateAltPacket(long topSid, long uid, int time) {
            super(43);
            this.topSid = topSid;
            this.uid = uid;
            this.time = time;
        }
    }

    /** 加入首麦并设置时长。 */
    public static class UidTimeStatePacket extends BasePacket {
        public long topSid;
        public long uid;
        public int time;

        public UidTimeStatePacket(long topSid, long uid, int time) {
            super(44);
            this.topSid = topSid;
            this.uid = uid;
            this.time = time;
        }
    }

    /** 禁止/允许文字或语音。 */
    public static class UnmutePacket extends BasePacket {
        public long sid;
        public long subSid;
        public boolean disable;
        public long beOperated;
        public byte[] reason;

        public UnmutePacket(long sid, long subSid, boolean disable, long beOperated, byte[] reason) {
            super(45);
            this.sid = sid;
            this.subSid = subSid;
            this.disable = disable;
            this.beOperated = beOperated;
            this.reason = reason;
        }
    }

    /** 更新频道信息。 */
    public static class UpdateChInfoPacket extends BasePacket {
        public long topSid;
        public long subSid;

        public UpdateChInfoPacket(long topSid, long subSid) {
            super(46);
            this.topSid = topSid;
            this.subSid = subSid;
        }
    }

    /** 查询用户权限。 */
    public static class UserPermPacket extends BasePacket {
        public long topSid;
        public long uid;

        public UserPermPacket(long topSid, long uid) {
            super(47);
            this.topSid = topSid;
            this.uid = uid;
        }
    }

    /** 修改用户角色与权限。 */
    public static class UserPermRolePacket extends BasePacket {
        public long topSid;
        public int orignRoler;
        public long uid;
        public int targetRoler;
        public boolean userPerm;
        public long subSid;

        public UserPermRolePacket(long topSid, int orignRoler, long uid, int targetRoler, boolean userPerm, long subSid) {
            super(48);
            this.topSid = topSid;
            this.orignRoler = orignRoler;
            this.uid = uid;
            this.targetRoler = targetRoler;
            this.userPerm = userPerm;
            this.subSid = subSid;
        }
    }
}
