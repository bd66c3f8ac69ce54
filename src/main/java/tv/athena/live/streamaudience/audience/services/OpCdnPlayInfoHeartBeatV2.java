/*
 * Builds and sends one CDN play-info report and hands the result back through Completion.
 * packRequest copies the constructor's values into a ChannelCdnPlayInfoReportRequest with a common
 * header from CommonInfoBuilder, writes its bytes into the Pack and returns the header's seq.
 * processResponse decodes the ChannelCdnPlayInfoReportResponse and passes its resultCode and seq
 * on. Every field is final, so one instance describes one report.
 */
package tv.athena.live.streamaudience.audience.services;

import com.google.protobuf.nano.MessageNano;

import app.live.log.Logger2;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.utils.CommonInfoBuilder;

/**
 * Description : 心跳上报
 */
public class OpCdnPlayInfoHeartBeatV2 extends Operation {
    /**
     * Receives the decoded response's resultCode and header seq, or -1 as seq when the response
     * has no header; it is not called when decoding fails.
     */
    public interface Completion {
        /**
         * 响应
         *
         * @param result result
         * @param seq    seq
         */
        void onResponse(int result, long seq);
    }

    private static final String TAG = "all==pt==ch==OpCdnPlayInfoHeartBeatV2";
    private final long uid;
    private final Channel channel;
    private final int clientType;
    private final int netType;
    private final int sourceType;
    private final int quality;
    private final int bitrate;
    private final boolean isPlaying;
    private final int sessionType;
    private final String appId;
    private final String sessionId;
    private final int playType;
    private final int retryCount;
    private final int errorCode;
    private final int duration;
    private final int cdnType;
    private final String extraInfo;
    private final Completion completion;

    /**
     * Parameter order differs from field order: cdnType comes before retryCount, errorCode and
     * duration.
     */
    public OpCdnPlayInfoHeartBeatV2(long uid, Channel channel,
                                    int clientType, int netType, int sourceType, int quality, int bitrate, boolean isPlaying,
                                    int sessionType, String appId, String sessionId, int playType,
                                    int cdnType, int retryCount, int errorCode, int duration, String extraInfo,
                                    Completion completion) {
        this.uid = uid;
        this.channel = channel;
        this.clientType = clientType;
        this.netType = netType;
        this.sourceType = sourceType;
        this.quality = quality;
        this.bitrate = bitrate;
        this.isPlaying = isPlaying;
        this.sessionType = sessionType;
        this.appId = appId;
        this.sessionId = sessionId;
        this.completion = completion;

        this.playType = playType;
        this.retryCount = retryCount;
        this.errorCode = errorCode;
        this.duration = duration;
        this.cdnType = cdnType;
        this.extraInfo = extraInfo;

        // Fixes the service type for this operation to Env.portChat; serviceType below defers to
        // the base class rather than returning a port itself.
        setFinalSvcType(Env.portChat);
    }

    @Override
    public Channel channel() {
        return channel;
    }

    @Override
    public int getMax() {
        return 9701;
    }

    @Override
    public int getMin() {
        // Min of 9 pairs with the shared max of 9701.
        return 9;
    }

    @Override
    public int serviceType() {
        return super.serviceType();
    }

    @Override
    public OperationType type() {
        return OperationType.Normal;
    }

    @Override
    public long packRequest(Pack pack) {
        StreamCliMsg2CThunder.ChannelCdnPlayInfoReportRequest req = new StreamCliMsg2CThunder.ChannelCdnPlayInfoReportRequest();
        // The header supplies the seq that packRequest logs and returns.
        req.header = CommonInfoBuilder.buildCommonInfo(uid, channel);
        req.sdkVersion = quality;
        req.appId = clientType;
        req.uid = netType;
        req.platform = bitrate;
        // isPlaying is sent as 1 for true and 0 for false.
        if (isPlaying) {
            req.netType = 1;
        } else {
            req.netType = 0;
        }
        req.clientType = sessionType;
        req.cdnType = sourceType;
        req.deviceId = appId;
        req.streamUrl = sessionId;
        req.bufferTime = cdnType;
        req.errorMsg = extraInfo;
        req.playTime = playType;
        req.frameCount = retryCount;
        req.dropFrames = errorCode;
        req.bitrate = duration;

        // The request is serialized only after every field is set; any change to req after this
        // line would not be sent.
        byte[] result = MessageNano.toByteArray(req);
        pack.pushNoTag(result);
        Logger2.info(TAG, "request seq:" + req.header.seq + ",uid:" + uid + ",playType:" + playType + ",channel:" + channel + ",hash:" + this.hashCode());
        // The returned seq is the header's seq, which processResponse later reads back from the
        // response header.
        return req.header.seq;
    }

    @Override
    public void processResponse(int result, Unpack unpack) {
        StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse resp = new StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse();
        byte[] response = unpack.toArray();
        try {
            // Any Throwable thrown while decoding ends handling here with a log line, and
            // Completion is not called.
            resp = MessageNano.mergeFrom(resp, response);
        } catch (Throwable e) {
            Logger2.error(TAG, "response Throwable:" + e);
            return;
        }

        // -1 is used as seq when the response has no header, both in this log and in the value
        // given to Completion.
        Logger2.infoFormat(TAG, "response seq:%d, hash:%s", resp.header != null ? resp.header.seq : -1L, this.hashCode());
        if (completion != null) {
            completion.onResponse(resp.resultCode, resp.header != null ? resp.header.seq : -1L);
        }
    }
}
