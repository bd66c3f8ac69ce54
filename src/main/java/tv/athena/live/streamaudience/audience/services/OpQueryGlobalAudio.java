/*
 * Asks the control-port service (9807/5) for all audio registrations under the channel's top id
 * and delivers them as GlobalAudioBCData records. packRequest sends the common header plus
 * channel.topStr and returns the header seq. processResponse decodes the reply and drops entries
 * that are null, lack a header uid or roomId, or name a different top channel; the rest are
 * reported. The completion gets an empty list when the reply has no infos. It is not called at all
 * on a decode failure or a null channel.
 */
package tv.athena.live.streamaudience.audience.services;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

import app.live.log.Logger2;
import tv.athena.live.streamaudience.model.GlobalAudioBCData;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamAudioBc2CThunder;
import tv.athena.live.streambase.protocol.nano.StreamCommon;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.CommonInfoBuilder;

public class OpQueryGlobalAudio extends Operation {
    private final static String TAG = "all==pt==caq==OpQueryGlobalAudio";

    private final long uid;
    private final Channel channel;
    private final Completion completion;

    public interface Completion {
        void onResult(int result, String message, List<GlobalAudioBCData> datas);
    }

    public OpQueryGlobalAudio(long uid, Channel channel, Completion completion) {
        this.uid = uid;
        this.channel = channel;
        this.completion = completion;
        setFinalSvcType(Env.portControl);
    }

    @Override
    public int getMax() { //服务标识
        return 9807;
    }

    @Override
    public int getMin() { //协议标识
        return 5;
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
        StreamAudioBc2CThunder.PQueryTidAllAudioReq msg = new StreamAudioBc2CThunder.PQueryTidAllAudioReq();
        msg.extInfo = CommonInfoBuilder.buildCommonInfo(uid, channel);
        //需要查寻的tid
        msg.message = channel.topStr;
        byte[] payload = MessageNano.toByteArray(msg);
        pack.pushNoTag(payload);
        Logger2.info(TAG, "request seq:" + msg.extInfo.seq + ",uid:" + uid + ",channel:" + channel + ",hash:" + hashCode());
        return msg.extInfo.seq;
    }

    @Override
    public void processResponse(int status, Unpack unpack) {
        StreamAudioBc2CThunder.PQueryTidAllAudioRsp response = new StreamAudioBc2CThunder.PQueryTidAllAudioRsp();
        byte[] array = unpack.toArray();
        try {
            MessageNano.mergeFrom(response, array);
        } catch (Throwable ex) {
            Logger2.error(TAG, "response Throwable:" + ex);
            return;
        }

        // Checked after decoding because the filter below compares each entry with channel.topStr.
        // Returning here skips the completion.
        if (channel == null) {
            Logger2.error(TAG, "processResponse: null channel");
            return;
        }

        long seq = response.header != null ? response.header.seq : -1;
        int resultCode = response.resultCode;
        Logger2.infoFormat(TAG, "response seq:%d, result:%d", seq, resultCode);

        // A reply with no infos still reports the result code and message, with an empty, mutable
        // list rather than null.
        if (response.infos == null) {
            if (completion != null) {
                completion.onResult(resultCode, response.message, new ArrayList<>());
            }
            return;
        }

        // Sized to the raw info count; skipped entries simply leave the list shorter.
        ArrayList<GlobalAudioBCData> list = new ArrayList<>(response.infos.length);
        for (StreamAudioBc2CThunder.RegisteAudioInfo pRegisteAudioResult : response.infos) {
            if (pRegisteAudioResult == null) {
                Logger2.error(TAG, "response: null info");
                continue;
            }

            StreamCommon.CommonHeader header = pRegisteAudioResult.header;
            // Both the header uid and roomId must be non-empty because they become the
            // AudioSubInfo of the record.
            if (header == null || FP.isEmpty(header.uid) || FP.isEmpty(header.roomId)) {
                Logger2.errorFormat(TAG, "response: invalid thunderStream:%s", header);
                continue;
            }

            // An entry with a null channelName is kept. Only a non-null name that differs from
            // topStr is dropped.
            if (pRegisteAudioResult.channelName != null && !pRegisteAudioResult.channelName.equals(channel.topStr)) {
                Logger2.error(TAG, "response not cur top channel so ignore, ver:" + pRegisteAudioResult.uid + ",response cid:"
                        + pRegisteAudioResult.channelName + ",response sid:" + pRegisteAudioResult.streamName + ",channel:" + channel);
                continue;
            }

            // Fields are remapped from the message: uid becomes bcVersion, status the role mask,
            // header uid/roomId the audio sub info, channelName the tid and streamName the sid.
            // Every kept entry is marked registered.
            GlobalAudioBCData data = new GlobalAudioBCData();
            data.bcVersion = pRegisteAudioResult.uid;
            data.register = true;
            data.roleMask = pRegisteAudioResult.status;
            data.audioSubInfo = new GlobalAudioBCData.AudioSubInfo(pRegisteAudioResult.header.uid, pRegisteAudioResult.header.roomId);
            data.tid = pRegisteAudioResult.channelName;
            data.sid = pRegisteAudioResult.streamName;
            list.add(data);
        }

        // The result code and message are reported as sent, even when every entry was filtered
        // out.
        if (completion != null) {
            completion.onResult(resultCode, response.message, list);
        }
    }
}
