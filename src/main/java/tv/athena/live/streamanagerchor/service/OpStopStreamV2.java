/*
 * Sends a stop-stream request that tears down an anchor's transferred streams on a set of
 * destination channels. The constructor takes a snapshot of the caller's transfer set. packRequest
 * builds a StopStreamReq holding common info, the link version, the session id and one stop entry
 * per media type per destination. It writes the request through Pack and returns its sequence
 * number. processResponse decodes a StopStreamResp and reports success to the Completion when the
 * result code is 0.
 */
package tv.athena.live.streamanagerchor.service;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import tv.athena.live.streamanagerchor.AnchorLog;
import tv.athena.live.streamanagerchor.bean.LiveMeta;
import tv.athena.live.streamanagerchor.bean.TransferInfo;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder;
import tv.athena.live.streambase.protocol.nano.StreamCommon;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.utils.CommonInfoBuilder;

/**
 * 停止推流接口
 */
public class OpStopStreamV2 extends Operation {
    private static final String LOG_TAG = "OpStopStreamV2";
    private final long uid;
    private final Channel channel;
    private final LiveMeta liveMeta;

    /**
     * 链接版本号
     */
    private final long liveVersion;

    /**
     * A private copy, so later changes to the caller's set do not alter what is stopped; a null
     * input gives an empty set and so an empty stop list.
     */
    private final CopyOnWriteArraySet<TransferInfo> transferInfos;

    private final Completion completion;

    /**
     * @param uid         开启会话的uid
     * @param channel     开启会话的channel
     * @param liveMeta    包含Thunder房间号和uid的流信息
     * @param transferInfos 需要停止推流的目的频道
     * @param liveVersion 链接版本号
     * @param completion  返回是否停止成功
     */
    public OpStopStreamV2(long uid,
                          Channel channel,
                          LiveMeta liveMeta,
                          Set<TransferInfo> transferInfos,
                          long liveVersion,
                          Completion completion) {
        this.uid = uid;
        this.channel = channel;
        this.liveMeta = liveMeta;
        this.liveVersion = liveVersion;
        this.completion = completion;
        this.transferInfos = transferInfos != null ?
                new CopyOnWriteArraySet<>(transferInfos) : new CopyOnWriteArraySet<>();
        setFinalSvcType(Env.portMain);
    }

    @Override
    public Channel channel() {
        return channel;
    }

    @Override
    public int serviceType() {
        return super.serviceType();
    }

    @Override
    public int getMin() {
        return 55;
    }

    @Override
    public int getMax() {
        return 9700;
    }

    @Override
    public Operation.OperationType type() {
        return Operation.OperationType.Normal;
    }

    /**
     * Each destination yields up to two entries that share its cid and sid and the Thunder room
     * and uid. A Nil filter gives both a video and an audio entry, a Video filter gives only the
     * audio entry, and an Audio filter gives only the video entry. For example, one Nil and one
     * Audio destination give three entries.
     */
    private StreamAnchor2CThunder.StopInfo[] makeStopInfos() {
        List<StreamAnchor2CThunder.StopInfo> stopInfos = new ArrayList<>();
        // Without thunderMeta there is no room or uid to fill in, so an empty array is returned
        // and the request still goes out with no stop entries.
        if (liveMeta != null && liveMeta.thunderMeta != null) {
            String thunderRoom = liveMeta.thunderMeta.getThunderRoom();
            String thunderUid = liveMeta.thunderMeta.getThunderUid();
            for (TransferInfo transferInfo : transferInfos) {
                // filterType names the media to leave alone, so the video entry is built only when
                // video is not the filtered type.
                if (!transferInfo.filterType.equals(TransferInfo.FilterType.Video)) {
                    StreamAnchor2CThunder.StopInfo videoStopInfo = new StreamAnchor2CThunder.StopInfo();
                    videoStopInfo.toCid = transferInfo.toCidStr; //cid
                    videoStopInfo.toSid = transferInfo.toSidStr; //sid
                    StreamCommon.CommonHeader videoHeader = new StreamCommon.CommonHeader();
                    videoHeader.roomId = thunderRoom;
                    videoHeader.uid = thunderUid;
                    // The video entry uses type 2 and the audio entry uses type 1.
                    videoHeader.type = 2;
                    videoStopInfo.header = videoHeader;
                    stopInfos.add(videoStopInfo);
                }
                if (!transferInfo.filterType.equals(TransferInfo.FilterType.Audio)) {
                    StreamAnchor2CThunder.StopInfo audioStopInfo = new StreamAnchor2CThunder.StopInfo();
                    audioStopInfo.toCid = transferInfo.toCidStr; //cid
                    audioStopInfo.toSid = transferInfo.toSidStr; //sid
                    StreamCommon.CommonHeader audioHeader = new StreamCommon.CommonHeader();
                    audioHeader.roomId = thunderRoom;
                    audioHeader.uid = thunderUid;
                    audioHeader.type = 1;
                    audioStopInfo.header = audioHeader;
                    stopInfos.add(audioStopInfo);
                }
            }
        } else {
            AnchorLog.debug(LOG_TAG, "ansr==makeStopInfos error thunderMeta == null");
        }
        return stopInfos.toArray(new StreamAnchor2CThunder.StopInfo[stopInfos.size()]);
    }

    @Override
    public long packRequest(Pack coreProxy) {
        StreamAnchor2CThunder.StopStreamReq req = new StreamAnchor2CThunder.StopStreamReq();
        // buildCommonInfo must run first because its seq is both logged and returned as this
        // request's sequence number.
        req.commonExtInfo = CommonInfoBuilder.buildCommonInfo(uid, channel);
        req.liveVersion = liveVersion;
        req.sessionId = Env.getInstance().getSessionId();
        req.infos = makeStopInfos();
        coreProxy.pushNoTag(MessageNano.toByteArray(req));
        AnchorLog.info(LOG_TAG, "ansr==OpStopStreamV2 request hash:" + hashCode()+",liveVer:" + liveVersion + ",seq:" + req.commonExtInfo.seq          + ",uid:" + uid+",channel:" + channel);
        AnchorLog.info(LOG_TAG, "ansr==OpStopStreamV2 hash:" + hashCode() + ",stopInfos:" + StreamAnchorFactory.stopInfosToString(req.infos));
        return req.commonExtInfo.seq;

    }

    @Override
    public void processResponse(int serviceId, Unpack coreProxy) {
        StreamAnchor2CThunder.StopStreamResp resp = new StreamAnchor2CThunder.StopStreamResp();
        byte[] body = coreProxy.toArray();
        try {
            // A decode failure is only logged, and processing continues with resp as it stands.
            MessageNano.mergeFrom(resp, body);
        } catch (Throwable t) {
            AnchorLog.debug(LOG_TAG, "ansr==OpStopStreamV2 processResponse Throwable:" + t);
        }
        AnchorLog.info(LOG_TAG, "ansr==OpStopStreamV2 response ret:" + resp.resultCode + ",hash:" + hashCode());
        // Any result code other than 0 is reported as false; a null completion means the result is
        // only logged.
        if (completion != null) {
            completion.onResult(resp.resultCode == 0);
        }
    }

    public interface Completion {
        void onResult(boolean isSuccess);
    }
}
