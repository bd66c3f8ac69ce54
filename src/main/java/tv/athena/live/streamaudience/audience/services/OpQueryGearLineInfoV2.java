/*
 * Builds a gear and line query for the service identified by max 9701 and min 7, and hands the
 * decoded result to a Completion callback. The constructor fixes the service type to
 * Env.portVideo. packRequest puts four things into one protobuf request: the common header, the
 * requested AvpParameter, the current gear taken from qryGear (via buildQryGear) and every listed
 * gear (via buildGearItems). It then returns the header seq. processResponse decodes the reply,
 * turns avpInfo into a StreamLineInfo and reports it with the result code and gearName. Result 555
 * is passed on with a fixed message and no line info.
 */
package tv.athena.live.streamaudience.audience.services;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;

import app.live.log.Logger2;
import tv.athena.live.streamaudience.model.StreamGearInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.CommonInfoBuilder;

/**
 * 根据请求的档位，线路信息
 */
public class OpQueryGearLineInfoV2 extends Operation {

    private static final String TAG = "all==pt==ql==OpQueryGearLineInfoV2";
    private final long uid;
    private final Channel channel;
    private final StreamCliMsg2CThunder.AvpParameter gear;
    /**
     * Source of both the single current-gear key and the list of gear keys in the request. When
     * null, streamKey is sent as null and streamKeys is left at the message default.
     */
    private final StreamGearInfo qryGear;
    private final Completion completion;

    /**
     * @param uid        当前用户
     * @param channel    由tid和sid组成的唯一标识频道的结构体
     * @param gear       码率
     */
    public OpQueryGearLineInfoV2(long uid, Channel channel, StreamCliMsg2CThunder.AvpParameter gear
            , StreamGearInfo qryGear, Completion completion) {
        this.uid = uid;
        this.channel = channel;
        this.gear = gear;
        this.qryGear = qryGear;
        this.completion = completion;
        // Sets the service type once at construction. serviceType() below only returns the
        // parent's result.
        setFinalSvcType(Env.portVideo);
    }


    /**
     * @param paramKind   线路序号
     * @param paramWeight 档位
     */
    public static StreamCliMsg2CThunder.AvpParameter buildGearInfo(int paramKind, int paramWeight) {
        // Seconds since the epoch, cut down to int and stored in paramFlags. For example,
        // 1,700,000,000,123 ms becomes 1,700,000,000.
        int now = (int) (System.currentTimeMillis() / 1000);
        StreamCliMsg2CThunder.AvpParameter gearInfo = new StreamCliMsg2CThunder.AvpParameter();
        // paramType 1 and paramSubtype 2 are the same for every AvpParameter built here.
        gearInfo.paramType = 1;
        gearInfo.paramSubtype = 2;
        gearInfo.paramFlags = now;
        gearInfo.paramKind = paramKind;
        gearInfo.paramWeight = paramWeight;
        return gearInfo;
    }

    /**
     * Maps the current gear into a GearStreamKeyInfo by reusing the message's field slots. The
     * video key goes to streamName, the audio key to streamId, the two versions to
     * startTime/endTime and the two stages to cdnName/lineName. Returns null when qryGear or its
     * current gear is missing.
     */
    private StreamCliMsg2CThunder.GearStreamKeyInfo buildQryGear() {
        if (qryGear == null || qryGear.getGear() == null) {
            return null;
        }

        StreamCliMsg2CThunder.GearStreamKeyInfo result = new StreamCliMsg2CThunder.GearStreamKeyInfo();
        result.streamName = qryGear.getGear().videoStreamKey;
        result.streamId = qryGear.getGear().audioStreamKey;
        result.startTime = qryGear.getGear().streamVer;
        result.endTime = qryGear.getGear().rStreamVer;
        result.cdnName = qryGear.getGear().stage;
        result.lineName = qryGear.getGear().rStage;

        String mixToken = qryGear.getGear().mixToken;
        String rMixToken = qryGear.getGear().rMixToken;
        // Mix tokens are copied only when non-empty, so an empty token leaves gearName or
        // extraInfo at the message default.
        if (!FP.isEmpty(mixToken)) {
            result.gearName = mixToken;
        }

        if (!FP.isEmpty(rMixToken)) {
            result.extraInfo = rMixToken;
        }

        return result;
    }

    /**
     * Same field mapping as buildQryGear but without the mix tokens. A null gear becomes a null
     * slot in the array.
     */
    private StreamCliMsg2CThunder.GearStreamKeyInfo convertGearItem(StreamGearInfo.Gear gear) {
        if (gear == null) {
            return null;
        }
        StreamCliMsg2CThunder.GearStreamKeyInfo result = new StreamCliMsg2CThunder.GearStreamKeyInfo();
        result.streamName = gear.videoStreamKey;
        result.streamId = gear.audioStreamKey;
        result.startTime = gear.streamVer;
        result.endTime = gear.rStreamVer;
        result.cdnName = gear.stage;
        result.lineName = gear.rStage;
        return result;
    }

    private StreamCliMsg2CThunder.GearStreamKeyInfo[] buildGearItems() {
        // Null or empty gear lists yield null, which makes packRequest leave streamKeys untouched.
        if (qryGear == null || FP.isEmptyCollection(qryGear.getGears())) {
            return null;
        }
        // Copies the gears into a list so they can be read by index. The array gets exactly one
        // slot per gear, nulls included.
        ArrayList<StreamGearInfo.Gear> list = new ArrayList<>(qryGear.getGears());
        StreamCliMsg2CThunder.GearStreamKeyInfo result[] = new StreamCliMsg2CThunder.GearStreamKeyInfo[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = convertGearItem(list.get(i));
        }

        return result;
    }

    @Override
    public int getMax() { //服务标识
        return 9701;
    }

    @Override
    public int getMin() { //协议标识
        return 7;
    }

    @Override
    public int serviceType() {
        return super.serviceType();
    }

    @Override
    public Channel channel() {
        return channel;
    }

    @Override
    public OperationType type() {
        return OperationType.Normal;
    }

    @Override
    public long packRequest(Pack pack) {
        StreamCliMsg2CThunder.ChannelGearLineInfoQueryRequest request = new StreamCliMsg2CThunder.ChannelGearLineInfoQueryRequest();
        request.header = CommonInfoBuilder.buildCommonInfo(uid, channel);
        request.avpParam = gear;
        request.streamKey = buildQryGear();

        StreamCliMsg2CThunder.GearStreamKeyInfo[] items = buildGearItems();
        if (items != null) {
            request.streamKeys = items;
        }

        byte[] payload = MessageNano.toByteArray(request);
        pack.pushNoTag(payload);

        // -1 marks a missing avpParam in the log line only; the request itself is unchanged.
        int paramKind = request.avpParam != null ? request.avpParam.paramKind : -1;
        int paramWeight = request.avpParam != null ? request.avpParam.paramWeight : -1;
        StreamGearInfo.Gear currentGear = this.qryGear != null ? this.qryGear.getGear() : null;
        Logger2.info(TAG, "request seq:" + request.header.seq + ",uid:" + uid + ",channel:" + channel + ",hash:" + hashCode()
                + ",lineSeq:" + paramKind + ",gear:" + paramWeight + ",qryGear:" + currentGear);
        return request.header.seq;
    }

    @Override
    public void processResponse(int status, Unpack unpack) {
        StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse response = new StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse();
        byte[] array = unpack.toArray();
        try {
            // On a decode failure the method returns early, so the completion is never called for
            // this request.
            MessageNano.mergeFrom(response, array);
        } catch (Throwable ex) {
            Logger2.error(TAG, "response Throwable:" + ex);
            return;
        }

        // Built before the result code is checked, so every code that reaches the callback has
        // been converted the same way.
        StreamLineInfo streamLineInfo = StreamLineInfo.createFromAvpInfoRes(response.avpInfo);
        int resultCode = response.resultCode;
        Logger2.infoFormat(TAG, "response seq:%d, result:%d, streamLineInfo:%s"
                , response.header != null ? response.header.seq : -1L, resultCode, streamLineInfo);

        if (completion != null) {
            // Code 555 is reported with a fixed message ("use the standby line") and null line
            // info, discarding any gearName and avpInfo the server sent.
            if (resultCode == 555) {
                completion.onResult(555, "使用预备线路", null);
            } else {
                // Every other code, success or failure, passes the server's gearName and the
                // converted line info straight through.
                completion.onResult(resultCode, response.gearName, streamLineInfo);
            }
        }
    }

    public interface Completion {
        void onResult(int result, String gearName, StreamLineInfo streamLineInfo);
    }
}
