/*
 * Builds and parses mobile-client packets made of a header and a byte body. The header holds a
 * uint16 service id, a uint16 method id and a map from uint16 keys to string values. Header's fill
 * and set methods each write one keyed string into that map, taking values from app-wide
 * singletons or fixed literals. Its getters read the strings back through getValue and parse
 * numbers where needed. Packet.pack marshals the header and then the body into a PacketContext,
 * and Packet.unpack reads them back in the same order.
 */
package com.garvato.core.ent.protos;

import android.annotation.SuppressLint;
import android.app.Application;

import appcontext.AppContextHolder;
import com.yy.apptemplate.host.AppVersion;
import com.yy.apptemplate.host.HostManager;
import com.yy.hiidostatis.api.WellatoSDK;
import tv.athena.live.streambase.services.core.MarshalContainer;
import tv.athena.live.streambase.services.core.Marshallable;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Uint16;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.services.core.UnmarshalContainer;
import logging.LogRegistry;
import packet.PacketContext;
import packet.PacketMarshallable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Mobile client network protocol.
 */
public class PMobcli {
    private static final String TAG = "PMobcli";

    public static final int PORT = 20000;
    /**
     * Sent as the content-type header value by fillContentType.
     */
    public static final String CONTENT_TYPE = "protobuf";

    @SuppressLint("UseSparseArrays")
    public static class Header implements Marshallable {
        /**
         * Property ids used as map keys on the wire. Codes are not in declaration order, so
         * lookups always go through getCode and never ordinal. Each code must fit in 0..65535
         * because it is wrapped in a Uint16; the highest here is 65013.
         */
        public enum Key {
            Invalid_Key(0),                 // 无效
            Subcid_Key(1),                  // 子渠道
            Platform_Key(2),                // 平台
            Deviceid_Key(3),                // 设备id
            LoginType_Key(4),               // 登陆方式
            AppData_Key(5),
            Version_Key(6),                 // 版本号
            Tag_MobileActName_key(7),
            Tag_MobileAct_id(8),
            Tag_MobileJsonp_key(9),
            Tag_ContentType_key(10),         // 解包方式
            Tag_Anchor_uid(20),              // 主播uid
            Tag_Pts(21),                     // 时间戳

            TestEnv_ToIpPort_Key(60001),    // 测试环境转发到哪个机器
            TestEnv_ToNameGroup_Key(60003), // 测试环境转发到哪个机器

            Hdid_Key(65011),                 // 设备机器码
            Channel_Key(65013),              // 渠道名
            AppID_Key(65012),                // AppID

            TraceID_Key(25),

            HostVersion_Key(6666),          // 应用版本
            HostName_Key(6667),             // 应用名称
            HostId_Key(6668),               // 应用内部Id
            HostExtendInfo_Key(6669),       // 主体扩充信息
            UnionVersion_key(6670),         // 版本串

            AudienceScene_key(10004),

            BDGameVersion_Key(6671),
            ;

            public int getCode() {
                return code;
            }

            private int code;

            private Key(final int code) {
                this.code = code;
            }
        }

        /**
         * The ordinal is the value sent on the wire: Android is 1, IPhone 2 and WPhone 3.
         * Reordering or inserting constants changes what is sent and how received values map back.
         */
        public static enum Platform {
            Invalid_Platform,
            Android_Platform,
            IPhone_Platform,
            WPhone_Platform,;

            /**
             * Clamps out-of-range input instead of throwing. For example, -5 gives
             * Invalid_Platform, and 9 gives the last constant, WPhone_Platform.
             */
            public static Platform fromIndex(final int index) {
                int theIndex = index;
                if (theIndex < 0) {
                    theIndex = 0;
                } else if (theIndex >= values().length) {
                    theIndex = values().length - 1;
                }

                return values()[theIndex];
            }

            public int getIndex() {
                return ordinal();
            }
        }

        /**
         * Appended to AppData by fillAppData(false) to mark a test request; isOfficial checks for
         * it.
         */
        public static final String TEST_SUFFIX = "-T";

        /**
         * Together with methodId this forms the uri that unpack logs as "service.method".
         */
        public Uint16 serviceId = new Uint16(0);
        public Uint16 methodId = new Uint16(0);
        /**
         * Each key is stored at most once, so a later put with the same id replaces the earlier
         * value.
         */
        public Map<Uint16, String> properties = new HashMap<Uint16, String>();

        /**
         * Does nothing when no Application is available. Any failure from the SDK call is logged
         * and swallowed, which leaves the header without an hdid entry.
         */
        public void fillHdid() {
            Application application = AppContextHolder.INSTANCE.getApplication();
            if (application != null) {
                try {
                    String hdid = WellatoSDK.getInstance().getHdid(application);
                    putValue(Key.Hdid_Key.getCode(), hdid);
                } catch (Throwable e) {
                    LogRegistry.error(TAG, "Set hdid error", e);
                }
            }
        }

        public void fillHostVersion() {
            putValue(Key.HostVersion_Key.getCode(), AppVersion.INSTANCE.getVersion());
        }

        public void setTestEnvIpPort(String ip, int port) {
            String value = ip + ":" + port;
            putValue(Key.TestEnv_ToIpPort_Key.getCode(), value);
        }

        public void setTestEnvNameGroup(String name, int group) {
            String value = name + ":" + group;
            putValue(Key.TestEnv_ToNameGroup_Key.getCode(), value);
        }

        /**
         * The trace id is also logged, under a tag string that differs from TAG.
         */
        public void fillTraceId() {
            String traceID = com.yy.apptemplate.host.protocol.ProtocolInfo.INSTANCE.getTraceId();
            putValue(Key.TraceID_Key.getCode(), traceID);
            LogRegistry.info("PMobcLi", "x-traceid: " + traceID);
        }

        public void fillVersion() {
            String version = AppVersion.INSTANCE.getVersion();
            putValue(Key.Version_Key.getCode(), version);
        }

        /**
         * Writes a fixed host id; the matching getter returns it as the string "6".
         */
        public void fillHostId() {
            putValue(Key.HostId_Key.getCode(), "6");
        }

        public void fillHostName() {
            putValue(Key.HostName_Key.getCode(), "bdgassist");
        }

        /**
         * The timestamp is stored as decimal text; for example, 1500 becomes "1500".
         */
        public void fillTagPts(long pts) {
            putValue(Key.Tag_Pts.getCode(), String.valueOf(pts));
        }

        /**
         * Stores the ordinal as text, so Android_Platform is sent as "1".
         */
        public void fillAndroidPlatform() {
            putInt(Key.Platform_Key.getCode(), Platform.Android_Platform.getIndex());
        }

        public void fillIPhonePlatform() {
            putInt(Key.Platform_Key.getCode(), Platform.IPhone_Platform.getIndex());
        }

        public void fillWPhonePlatform() {
            putInt(Key.Platform_Key.getCode(), Platform.WPhone_Platform.getIndex());
        }

        public void fillContentType() {
            putValue(Key.Tag_ContentType_key.getCode(), CONTENT_TYPE);
        }

        public void setSubcid(final long subcid) {
            putValue(Key.Subcid_Key.getCode(), String.valueOf(subcid));
        }

        public void fillUnionVersion() {
            putValue(Key.UnionVersion_key.getCode(), "0");
        }

        /**
         * A missing entry makes Integer.valueOf(null) throw NumberFormatException, and non-numeric
         * text throws the same. Both are caught and leave 0, which fromIndex maps to
         * Invalid_Platform.
         */
        public Platform getPlatform() {
            final String platformValue = getValue(Key.Platform_Key.getCode());
            int theValue = 0;
            try {
                theValue = Integer.valueOf(platformValue);
            } catch (Exception ignored) {
            }

            return Platform.fromIndex(theValue);
        }

        /**
         * Same fallback as getPlatform: a missing or unparsable subcid returns 0.
         */
        public long getSubcid() {
            final String subcidValue = getValue(Key.Subcid_Key.getCode());
            long theValue = 0;
            try {
                theValue = Long.valueOf(subcidValue);
            } catch (Exception ignored) {
            }

            return theValue;
        }

        /**
         * A header with no AppData counts as official. For example, "abc-T" gives false and "abc"
         * gives true.
         */
        public boolean isOfficial() {
            final String appData = getAppData();
            return appData == null || !appData.endsWith(TEST_SUFFIX);
        }

        /**
         * 填充随机的AppData数据
         */
        public void fillRandomAppData() {
            // The UUID string is stored unchanged; String.valueOf of a non-null String returns the
            // same text.
            String randomString = UUID.randomUUID().toString();
            putValue(Key.AppData_Key.getCode(), String.valueOf(randomString));
        }

        /**
         * Stores a random UUID, with "-T" appended when isOfficial is false, so isOfficial on the
         * same header then returns the same flag.
         */
        public void fillAppData(boolean isOfficial) {
            final StringBuilder builder = new StringBuilder(UUID.randomUUID().toString());
            if (!isOfficial) {
                builder.append(TEST_SUFFIX);
            }

            putValue(Key.AppData_Key.getCode(), builder.toString());
        }

        public void fillChannel() {
            String channel = HostManager.getInstance().getHostInfo().getChannel();
            putValue(Key.Channel_Key.getCode(), channel);
        }

        /**
         * 填充设备码
         */
        public void fillDeviceId() {
            String deviceId = com.yy.apptemplate.host.protocol.ProtocolInfo.INSTANCE.getDeviceId();
            putValue(Key.Deviceid_Key.getCode(), deviceId);
        }

        /**
         * 填充应用ID
         */
        public void fillAppId() {
            putValue(Key.AppID_Key.getCode(), "YOUR_APP_ID");
        }

        /**
         * Stores the decimal text of the int, so every property value on the wire is a string.
         */
        public void putInt(int key, int intValue) {
            String value = String.valueOf(intValue);
            putValue(key, value);
        }

        /**
         * Each call wraps the id in a new Uint16; getValue builds its key the same way.
         */
        public void putValue(int id, String value) {
            properties.put(new Uint16(id), value);
        }

        public void reset() {

        }

        /**
         * Writes serviceId, then methodId, then the map; unmarshall must read the fields in
         * exactly this order.
         */
        @Override
        public void marshall(Pack buffer) {
            buffer.push(serviceId)
                    .push(methodId);

            MarshalContainer.marshalMapUint16String(buffer, properties);
        }

        @Override
        public void unmarshall(Unpack buffer) {
            // Reads the fields in the order that marshall wrote them and replaces both ids with
            // the values read.
            serviceId = buffer.popUint16();
            methodId = buffer.popUint16();

            UnmarshalContainer.unmarshalMapUint16String(buffer, properties);
        }

        public String getAppData(){
            return getValue(Key.AppData_Key.getCode());
        }
        /**
         * Returns 0 when AppData is missing or is not a decimal long. Long.parseLong(null) throws
         * NumberFormatException too. AppData written by fillAppData or fillRandomAppData is a UUID
         * string, so it also yields 0.
         */
        public long getAppDataAsLong(){
            try {
                return Long.parseLong(getValue(Key.AppData_Key.getCode()));
            }catch (NumberFormatException e){
                return 0l;
            }

        }

        public String getAppId(){
            return getValue(Key.AppID_Key.getCode());
        }

        public String getChannel(){
            return getValue(Key.Channel_Key.getCode());
        }

        public String getContentType(){
            return getValue(Key.Tag_ContentType_key.getCode());
        }

        public String getDeviceId(){
            return getValue(Key.Deviceid_Key.getCode());
        }

        /**
         * Returns null when the key is absent; every typed getter above passes that null straight
         * through.
         */
        public String getValue(int key){
            return properties.get(new Uint16(key));
        }

        public String getHdid2(){
            return  getValue(Key.Hdid_Key.getCode());
        }

        public String getHostExtendInfo(){
            return getValue(Key.HostExtendInfo_Key.getCode());
        }

        public String getHostId(){
            return getValue(Key.HostId_Key.getCode());
        }

        public String getHostName(){
            return getValue(Key.HostName_Key.getCode());
        }

        public String getHostVersion(){
            return getValue(Key.HostVersion_Key.getCode());
        }

        public String getTraceId(){
            return getValue(Key.TraceID_Key.getCode());
        }

        public String getUnionVersion(){
            return getValue(Key.UnionVersion_key.getCode());
        }

        public String getVersion(){
            return getValue(Key.Version_Key.getCode());
        }

        public void setAnchorUid(long anchorUId){
            putValue(Key.Tag_Anchor_uid.getCode(), String.valueOf(anchorUId));
        }
    }

    /**
     * Wire unit pairing a Header with an opaque payload. The body defaults to an empty array, so
     * pack works without setting it.
     */
    public static class Packet implements PacketMarshallable {
        public Header header = new Header();
        public byte[] body = new byte[0];

        @Override
        public void pack(PacketContext context) {
            // A fresh buffer per call means repeated pack calls each produce a complete,
            // independent byte array.
            Pack buffer = new Pack();
            header.marshall(buffer);

            // The body goes after the full header, which is why unpack can pop it only once the
            // header has been read.
            buffer.push(body);

            context.setData(buffer.toBytes());
        }

        @Override
        public void unpack(PacketContext context) {
            // Reads the whole packet from the context and consumes it front to back: header first,
            // then body.
            byte[] fullData = context.getData();
            Unpack buffer = new Unpack(fullData);

            header.unmarshall(buffer);

            // The body is first read with the default length prefix that Pack.push(byte[]) writes.
            body = buffer.popBytes();

            // fall back to a uint32-length body when nothing was read but data remains
            if (body.length == 0 && buffer.size() > 0) {
                // When the uint32 read fails, the uri and the full packet bytes are logged. The
                // failure is then rethrown as a RuntimeException, so the caller receives an error
                // instead of an empty body.
                try {
                    body = buffer.popBytesUint32();
                } catch (Throwable e) {
                    String errstr = "popBytesUint32 error, uri=" + header.serviceId.intValue() + "."
                            + header.methodId.intValue() + " ,fullPacket=" + Arrays.toString(fullData);
                    LogRegistry.error(TAG, errstr);
                    throw new RuntimeException(errstr, e);
                }
            }
        }
    }

}
