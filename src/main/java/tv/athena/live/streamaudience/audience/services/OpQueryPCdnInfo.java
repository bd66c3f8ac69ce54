/*
 * Queries the relay-port service (9701/1379) for PCDN line info for one CDN url and passes the
 * result to a Completion. packRequest fills the request from the constructor values and returns
 * the header seq. processResponse builds a PCdnInfo when lineInfo is present and reports it with
 * the return code, config and desc. A decode error here is only logged: the completion is still
 * called with whatever the response object holds after the failed merge.
 */
package tv.athena.live.streamaudience.audience.services;

import com.google.protobuf.nano.MessageNano;

import java.util.Arrays;

import app.live.log.Logger2;
import tv.athena.live.streamaudience.model.PCdnInfo;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamPcdnMgr;
import tv.athena.live.streambase.services.IChannel;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.utils.CommonInfoBuilder;

/**
 * 获取PCdn信息
 */
public class OpQueryPCdnInfo extends Operation {
    private static final String TAG = "pcdn==OpQueryPCdnInfo";
    private final long uid;
    private final Channel channel;
    private final String cdnUrl;//CDN url
    private final int lineSeq;
    private final int mode;
    private final Completion completion;

    /**
     * @param uid        当前用户
     * @param channel    由tid和sid组成的唯一标识频道的结构体
     * @param cdnUrl     CDN url
     */
    public OpQueryPCdnInfo(long uid, Channel channel, String cdnUrl, int lineSeq, int streamUpdateMode, Completion completion) {
        this.uid = uid;
        this.channel = channel;
        this.cdnUrl = cdnUrl;
        this.lineSeq = lineSeq;
        this.mode = streamUpdateMode;
        this.completion = completion;
        setFinalSvcType(Env.portRelay);
    }

    @Override
    public int getMax() {
        return 9701;
    }

    @Override
    public int getMin() {
        return 1379;
    }

    @Override
    public int serviceType() {
        return super.serviceType();
    }

    @Override
    public IChannel channel() {
        return channel;
    }

    @Override
    public OperationType type() {
        return OperationType.Normal;
    }

    @Override
    public long packRequest(Pack pack) {
        StreamPcdnMgr.GetPCDNLineInfoReq request = new StreamPcdnMgr.GetPCDNLineInfoReq();
        request.commonInfo = CommonInfoBuilder.buildCommonInfo(uid, channel);
        // The CDN url goes into streamId, the line sequence into bizType and the stream update
        // mode into retryCount. extra is always empty and forceRefresh always false.
        request.streamId = cdnUrl;
        request.bizType = lineSeq;
        request.extra = "";
        request.forceRefresh = false;
        request.retryCount = mode;
        byte[] payload = MessageNano.toByteArray(request);
        pack.pushNoTag(payload);
        // The log labels extra as ip, so the ip shown is always empty.
        Logger2.infoFormat(TAG, "request seq:%d, lineSeq:%d, ip:%s, cdnUrl:%s",
                request.commonInfo.seq, request.bizType, request.extra, request.streamId);
        return request.commonInfo.seq;
    }

    @Override
    public void processResponse(int status, Unpack unpack) {
        StreamPcdnMgr.GetPCDNLineInfoResp response = new StreamPcdnMgr.GetPCDNLineInfoResp();
        byte[] array = unpack.toArray();
        try {
            MessageNano.mergeFrom(response, array);
        } catch (Throwable ex) {
            // No return here. Processing continues, so response fields may still hold defaults or
            // partly merged values.
            Logger2.errorWithThrowable(TAG, "response error:", ex);
        }

        PCdnInfo pcdnInfo = null;
        long seq = response.commonInfo != null ? response.commonInfo.seq : -1;
        if (response.lineInfo != null) {
            pcdnInfo = new PCdnInfo();
            // Fields are remapped: weight becomes pcdnId, lineId the status and name the report
            // JSON. pcdnInfo stays null when no lineInfo came back.
            pcdnInfo.pcdnId = response.lineInfo.weight;
            pcdnInfo.status = response.lineInfo.lineId;
            if (response.lineInfo.urls != null) {
                // pcdnUrlList is left unset when urls is null. Arrays.asList gives a fixed-size
                // list backed by the array.
                pcdnInfo.pcdnUrlList = Arrays.asList(response.lineInfo.urls);
            }
            pcdnInfo.pcdnReportJson = response.lineInfo.name;
        }
        // config is logged as msg and desc as the source cdnUrl, matching how they are passed to
        // the completion.
        Logger2.infoFormat(TAG, "response seq:%d, result:%d, msg:%s, source cdnUrl:%s, pcdnInfo:%s", seq, response.ret, response.config, response.desc, pcdnInfo);
        if (completion != null) {
            completion.onResult(response.ret, response.config, response.desc, pcdnInfo);
        }
    }

    public interface Completion {
        void onResult(int result, String config, String desc, PCdnInfo pcdnInfo);
    }
}
