/*
 * Builds and parses the binary frames exchanged with the service. encodeRequest writes the major
 * and minor types, a Uint16-keyed string map of client metadata and the payload, and
 * decodeResponse reads the same fields back in the same order. Both support a "64k" layout that
 * adds a compression flag and the original length, and carries a payload with a 32-bit length that
 * may be zlib-compressed. decodeResponseUri and decodeResponseSeq parse a different header of
 * size, uri and code; decodeResponseSeq routes by uri to response, broadcast or unicast callbacks.
 * Static state is shared by all callers: the params builder supplies the metadata values and
 * should be set before encoding, and the compression switch applies to later 64k requests.
 */
package tv.athena.live.streambase.services.core;

import androidx.annotation.Keep;

import logutil.SLog;

import operation.OperationUris;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.UUID;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.json.JSONObject;

import tv.athena.live.streambase.services.ServiceParamsBuilder;

@Keep
public class Mob {

    /**
     * Keys of the metadata map. encodeRequest writes every one of them, but decodeResponse reads
     * back only AppDataKey.
     */
    private static final Uint16 SubChannelIdKey = new Uint16(1);
    private static final Uint16 PlatformKey = new Uint16(2);
    private static final Uint16 DeviceIDKey = new Uint16(3);
    private static final Uint16 AppDataKey = new Uint16(5);
    private static final Uint16 VersionKey = new Uint16(6);
    private static final Uint16 DevModelKey = new Uint16(7);
    private static final Uint16 AppIDKey = new Uint16(0xFDF4);
    private static final Uint16 RequestType = new Uint16(10);
    private static final Uint16 HDID = new Uint16(0xFDF3);
    private static final Uint16 Trace_Key = new Uint16(25);
    private static final Uint16 HostVersion_Key = new Uint16(6666);
    private static final Uint16 HostName_Key = new Uint16(6667);
    private static final Uint16 HostId_Key = new Uint16(6668);


    private static final String PlatformAndroid = "1";
    private static final String ProtoBuf = "protobuf";

    private static final String TAG = "Mob";
    private static boolean sCompressRequest;

    /**
     * Source of every metadata value except the trace id. While it is null, the getters below
     * return empty strings, so requests are still encoded but with blank fields.
     */
    private static ServiceParamsBuilder mBuilder;

    public static void setServiceParamsBuilder(ServiceParamsBuilder builder) {
        SLog.info(TAG, "setServiceParamsBuilder "+builder);
        mBuilder = builder;
    }

    /**
     * 是否对64k请求的数据进行zlib压缩
     */
    public static void zLibCompress(boolean compressEnable) {
        // Applies to 64k requests encoded after this call; each such request writes the flag it
        // used into its own header.
        sCompressRequest = compressEnable;
    }

    /**
     * Deflates the whole input in 1024-byte steps until the deflater reports it is finished. If
     * any step throws, the error is only logged and the uncompressed input is returned.
     */
    private static byte[] compress(byte[] data) {

        Deflater compressor = new Deflater();
        compressor.reset();
        compressor.setInput(data);
        compressor.finish();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);

        try {
            byte[] buf = new byte[1024];
            while (!compressor.finished()) {
                int i = compressor.deflate(buf);
                bos.write(buf, 0, i);
            }
            data = bos.toByteArray();
        } catch (Throwable throwable) {
            SLog.errorWithThrowable(TAG,"compress write error:",throwable);
        } finally {
            try {
                bos.close();
            } catch (Throwable throwable) {
                SLog.errorWithThrowable(TAG,"compress close error:",throwable);
            }

        }
        // Runs after the try so the deflater's native resources are released whether or not
        // compression succeeded.
        compressor.end();
        return data;
    }

    /**
     * Inflates a zlib stream in 1024-byte steps until its end marker. On any failure, including a
     * truncated stream, the error is logged and the still-compressed input is returned.
     */
    private static byte[] deCompress(byte[] data) {

        Inflater decompressor = new Inflater();
        decompressor.reset();
        decompressor.setInput(data);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!decompressor.finished()) {
                int i = decompressor.inflate(buf);
                // A zero-byte result while the inflater wants more input or a preset dictionary
                // means the data ran out before the stream ended. Without this check the loop
                // would spin forever, because finished() stays false.
                if (i == 0 && (decompressor.needsInput() || decompressor.needsDictionary())) {
                    throw new DataFormatException("incomplete zlib stream");
                }
                bos.write(buf, 0, i);
            }
            data = bos.toByteArray();
        } catch (Throwable throwable) {
            SLog.errorWithThrowable(TAG,"compress write error:",throwable);
        } finally {
            try {
                bos.close();
            } catch (Throwable throwable) {
                SLog.errorWithThrowable(TAG,"compress close error:",throwable);
            }
        }
        decompressor.end();
        return data;
    }

    /**
     * Reads the fields in encodeRequest's order: major type, minor type, metadata map, then the
     * payload in the layout chosen by is64kData, which must match how the frame was built. Any
     * exception, including one thrown by onResponse itself, is logged along with the types read so
     * far and becomes one onError call.
     */
    public static void decodeResponse(byte[] bin, boolean is64kData, int svcType, ResponseHandler handler) {
        // 解析失败时日志中未读到的类型记为0
        int majorType = 0;
        int minorType = 0;
        try {
            Unpack unpack = new Unpack(bin);
            majorType = unpack.popUint16().intValue();
            minorType = unpack.popUint16().intValue();
            HashMap<Uint16, String> appMap = new HashMap<>();
            UnmarshalContainer.unmarshalMapUint16String(unpack, appMap);
            String appData = appMap.get(AppDataKey);
            // An empty AppData value reaches the handler as null, the same as a missing entry.
            if (appData != null && appData.isEmpty()) {
                appData = null;
            }
            byte[] niobuff;
            if (is64kData) {
                // Fills the slot where encodeRequest's 64k layout writes a Uint16 zero; its
                // content is used only to log its length.
                byte[] debuffer = unpack.popBytes();
                // Only the exact value 1 means compressed; any other value leaves the payload as
                // read.
                boolean zLibCompress = unpack.popUint32().longValue() == 1;
                // Read so the payload field that follows starts at the right position; it is only
                // logged.
                Uint32 beforUnZipLength=unpack.popUint32();

                niobuff = unpack.popBytes32();
                int useInfoLength=niobuff.length;
                long startTime = System.currentTimeMillis();
                if (zLibCompress) {
                    niobuff = deCompress(niobuff);
                }
                long deCompressFinishTime = System.currentTimeMillis();
                long deCompressResult = deCompressFinishTime - startTime;
                int afterUnZipLength = niobuff.length;
                SLog.info(TAG, "decodeResponse64k <<<<< " + "svcType:" + svcType
                                +", majorType:"+majorType+", minorType:"+minorType
                                +", zLibCompress:" + zLibCompress
                                +", beforeUnZipLength:"+beforUnZipLength
                                +", realLength:"+useInfoLength
                                + ", deCompress cost:" + deCompressResult + ", afterUnZipLength:" + afterUnZipLength
                                + "，oldData size:"+debuffer.length);
            } else {
                niobuff = unpack.popBytes();
                // If the first payload field is empty and unpack.size() is positive, the payload
                // is taken from the next field using popBytes32. An empty result is still
                // delivered after being logged.
                if ((niobuff == null || niobuff.length == 0) && unpack.size() > 0) {
                    niobuff = unpack.popBytes32();
                }
                if (niobuff == null || niobuff.length == 0) {
                    SLog.error(TAG, "decodeResponse receive empty payload?");
                }
            }

            handler.onResponse(majorType, minorType, appData, niobuff);

        } catch (Exception ex) {
            StringBuilder builder = new StringBuilder("decodeResponse >>> byte length:");
            builder.append(bin.length);
            builder.append(",max.min=").append(majorType).append(".").append(minorType);
            builder.append(",").append("is64kData:").append(is64kData)
                    .append(",").append("svcType:").append(svcType)
                    .append(",").append("error");
            SLog.errorWithThrowable(TAG,builder.toString(),ex);
            handler.onError();
        }
    }

    /**
     * Expects a header of Uint32 length, Uint32 uri and Uint16 result code, which is the 10 bytes
     * skipped by the copy. Everything after the header goes to the handler untouched, so a 15-byte
     * frame yields a 5-byte payload from offset 10. A frame of 10 bytes or fewer, or any
     * throwable, including one from onResponse, ends in onError.
     */
    public static void decodeResponseUri(byte[] bin, ResponseUriHandler handler) {
        try {
            Unpack unpack = new Unpack(bin);
            int len = unpack.popUint32().intValue();
            int uri = unpack.popUint32().intValue();
            int rescode = unpack.popUint16().intValue();
            if(bin.length <= 10){
                handler.onError();
                return;
            }
            int payloadLen = bin.length - 10;
            byte[] payload = new byte[payloadLen];

            System.arraycopy(bin, 10, payload, 0, payloadLen);
            handler.onResponse(uri, payload);
            SLog.info(TAG, String.format("decodeResponseUri len=%d, uri=%d, resCode=%d, payload.length=%d",
                    len, uri, rescode, payloadLen));

        } catch (Throwable ex) {
            SLog.error(TAG, "[decodeResponseUri] throwable " + ex);
            handler.onError();
        }
    }

    /**
     * 向服务器填充数据
     *
     */
    public static byte[] encodeRequest(int majorType, int minorType, long subChannelId, String appData, boolean is64kData, int svcType, byte[] payload) {
        Pack pack = new Pack();
        pack.push(new Uint16(majorType)).push(new Uint16(minorType));

        String traceId = getTraceId();
        // The anonymous HashMap subclass fills the map in its initializer. The sub-channel id
        // becomes decimal text (42 gives "42"). appData and builder values may be null here,
        // except the device id and model, which are mapped to empty strings.
        MarshalContainer.marshalMapUint16String(pack, new HashMap<Uint16, String>() {
            {
                put(AppDataKey, appData);
                put(SubChannelIdKey, subChannelId + "");
                put(PlatformKey, PlatformAndroid);
                put(RequestType, ProtoBuf);
                put(Trace_Key, traceId);
                put(DevModelKey, getDevModel());
                put(DeviceIDKey, getDeviceId());
                put(VersionKey, getVersion());
                put(AppIDKey, getAppId());
                put(HDID, getHidid());

                put(HostVersion_Key, getHostVersion());
                put(HostName_Key, getHostName());
                put(HostId_Key, getHostId());
            }
        });

        if (is64kData) {
            pack.push(new Uint16(0));

            pack.push(new Uint32(sCompressRequest ? 1 : 0));

            // Always the uncompressed length: a 5000-byte payload that deflates to 800 bytes is
            // recorded as 5000, and 800 bytes follow.
            pack.push(new Uint32(payload.length));

            byte[] oldPayload = payload;

            long compressStartTime = System.currentTimeMillis();

            if(sCompressRequest){
                payload = compress(payload);
            }
            int beforeZipLength = oldPayload.length;
            int afterZipLength = payload.length;
            long compressFinishTime=System.currentTimeMillis();
            long compressResult=compressFinishTime-compressStartTime;

            pack.pushString32(payload);
            SLog.info(TAG, "encodeRequest64k >>>>> " + "svcType: " + svcType + ", majorType: " + majorType + ", minorType: " + minorType
                    + ", sCompressRequest: " + sCompressRequest
                    + ", beforeZipLength: " + beforeZipLength
                    + ", afterZipLength: " + afterZipLength
                    + ", compress cost: " + compressResult
                    +", subCID: "+subChannelId
                    + ", traceId:" + traceId + ", versionKey: " + getVersion()+ ", appIdKey: " + getAppId()
            +", hostId:"+getHostId());
        } else {
            pack.push(payload);
            StringBuilder builder = new StringBuilder();
            builder.append("encodeRequest traceKey: ").append(traceId);
            builder.append(", svcType=").append(svcType).append(", majorType: ").append(majorType).append(", minorType: ").append(minorType).append(", versionKey: ").append(getVersion())
                    .append(", appIdKey: ").append(getAppId());
            builder.append(", hostId=").append(getHostId());
            SLog.info(TAG, builder.toString());
        }
        return pack.toBytes();
    }

    public interface ResponseSeqHandler {
        void onSeqResponse(int cmd, String seq, byte[] data);
        void onError();
        void onBroadcast(byte [] data, long uri);
        void onUnicast(byte[] data, long uri);
    }
    /**
     * 按uri解析返回的数据
     */
    public static void decodeResponseSeq(byte[] bytes, ResponseSeqHandler handler) {
        try {
            byte[] newBytes = new byte[bytes.length];
            System.arraycopy(bytes, 0, newBytes, 0, bytes.length);
            Unpack unpack = new Unpack(newBytes);
            long size = unpack.popUint32().longValue();
            long uri = unpack.popUint32().longValue();
            int code = unpack.popUint16().intValue();
            SLog.debugFormat(TAG, "decodeResponseSeq size: %s uri: %s code: %s", size, uri, code);
            if (uri == OperationUris.responseUri) {
                SLog.info(TAG,"decode type response uri:" + uri);
                decodeResponseSeqData(unpack, handler);
                return;
            } else if (OperationUris.broadcastUris().contains(uri)) {
                SLog.info(TAG,"decode type bro uri:" + uri);
                handler.onBroadcast(bytes, uri);
                return;
            } else if (OperationUris.unicastUris().contains(uri)) {
                SLog.info(TAG,"decode type unicast uri:" + uri);
                handler.onUnicast(bytes, uri);
                return;
            }
            SLog.info(TAG,"decode type not renvene Protocol uri:" + uri);

        } catch (Exception e) {
            SLog.error(TAG,"decode type error Exception " + e);
            handler.onError();
        }
    }

    /**
     * 根据协议 decodeResponseSeqData
     */
    private static void decodeResponseSeqData(Unpack unpack, ResponseSeqHandler handler){
        // Continues after the header read by decodeResponseSeq: Uint16 result, Uint8 version,
        // Uint16 app id and Uint16 command id, which are only logged, then a body with a 32-bit
        // length. The whole body must be a UTF-8 JSON object, and its "seq" value, empty when
        // absent, goes to onSeqResponse with the command id and the body bytes. Bad JSON, a short
        // frame or an exception from the handler leads to onError.
        try {
            int result = unpack.popUint16().intValue();
            int version = unpack.popUint8().intValue();
            int appId = unpack.popUint16().intValue();
            int cmd_id = unpack.popUint16().intValue();
            byte[] initPayloads = unpack.popBytes32();
            SLog.debug(TAG,"decodeResponseSeqData-----result:" + result + "--version:" + version + "--appId:" + appId + "--cmd:" + cmd_id);
            byte[] payLoad = new byte[initPayloads.length];
            System.arraycopy(initPayloads, 0, payLoad, 0, initPayloads.length);
            ByteBuffer byteBuffer = ByteBuffer.wrap(payLoad);
            // Byte order has no effect here, since only raw bytes are read from this buffer.
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            String jsonStr = popStingWithOutLength(byteBuffer);
            JSONObject body = new JSONObject(jsonStr);
            String seq = body.optString("seq");
            SLog.debug(TAG,"decodeResponseSeqData seq:" + seq);
            handler.onSeqResponse(cmd_id, seq, initPayloads);
        } catch (Exception e) {
            SLog.error(TAG,"[decodeResponseSeqData] Exception " + e);
            handler.onError();
        }
    }

    /**
     * Takes every byte from the buffer's position to its limit and decodes it as UTF-8, leaving
     * nothing remaining in the buffer.
     */
    public static String popStingWithOutLength(final ByteBuffer buffer)
            throws Exception {
        final int LEN = buffer.remaining();
        final byte[] res = new byte[LEN];

        if (buffer.capacity() - buffer.position() < LEN) {
            throw new Exception("cause stack overflow exception when unmarshall the pack");
        } else {
            buffer.get(res);
        }

        return new String(res, "UTF-8");
    }

    public interface ResponseUriHandler {
        void onResponse(int uri, byte[] payload);

        void onError();
    }

    public interface ResponseHandler {
        void onResponse(int majorType, int minorType, String appData, byte[] payload);

        void onError();
    }

    /**
     * Same pattern as the other builder getters below: with no builder it logs and returns an
     * empty string; otherwise it returns the builder's value as is, null included.
     */
    private static String getHidid() {
        String hidid = "";
        if(mBuilder == null){
            SLog.error(TAG,"getHidid but mBuilder == null");
            return hidid;
        }
        return mBuilder.getHidid();
    }

    private static String getAppId() {
        String appId = "";
        if(mBuilder == null){
            SLog.error(TAG,"getAppId but mBuilder == null");
            return appId;
        }
        return mBuilder.getAppId();
    }

    private static String getVersion() {
        String version = "";
        if(mBuilder == null){
            SLog.error(TAG,"getVersion but mBuilder == null");
            return version;
        }
        return mBuilder.getAppVersion();
    }

    private static String getHostVersion() {
        String hostVersion = "";
        if(mBuilder == null){
            SLog.error(TAG,"getHostVersion but mBuilder == null");
            return hostVersion;
        }
        return mBuilder.getHostVersion();
    }

    private static String getHostName() {
        String hostName = "";
        if(mBuilder == null){
            SLog.error(TAG,"getHostName but mBuilder == null");
            return hostName;
        }
        return mBuilder.getHostName();
    }

    private static String getHostId() {
        String hostId = "";
        if(mBuilder == null){
            SLog.error(TAG,"getAppId but mBuilder == null");
            return hostId;
        }
        return mBuilder.getHostId();
    }

    /**
     * Unlike the getters above, a missing builder is not logged, and a null from the builder is
     * turned into an empty string.
     */
    private static String getDeviceId() {
        String deviceId = "";
        if(mBuilder == null){
            return deviceId;
        }

        String tempId = mBuilder.getDeviceId();
        deviceId = (tempId == null) ? "" : tempId;
        return deviceId;
    }

    private static String getDevModel() {
        String devModal = "";
        if(mBuilder == null){
            return devModal;
        }

        String tempId = mBuilder.getDevModel();
        devModal = (tempId == null) ? "" : tempId;
        return devModal;
    }

    /**
     * A random UUID, a hyphen and the current time in milliseconds. encodeRequest makes a new one
     * for every request, so two requests in the same millisecond still get different ids.
     */
    public static String getTraceId(){
        return UUID.randomUUID()+"-"+System.currentTimeMillis();
    }

}
