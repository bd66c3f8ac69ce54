/*
 * Decodes an audio register or unregister notice arriving on Env.portMedia and turns it into a
 * GlobalAudioBCData for the Callback. The checks run in a fixed order: decode, top-channel match,
 * non-empty channel and stream names, a status of 1 or 2, and a header with a non-empty uid and
 * streamName. The first check that fails logs and returns, so only notices that pass every check
 * reach the callback.
 */
package tv.athena.live.streamaudience.audience.services;

import com.google.protobuf.nano.MessageNano;

import app.live.log.Logger2;
import tv.athena.live.streamaudience.model.GlobalAudioBCData;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamAudioBc2CThunder;
import tv.athena.live.streambase.protocol.nano.StreamCommon;
import tv.athena.live.streambase.services.base.Broadcast;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.services.utils.FP;

public class OnGlobalChannelAudioBroadcast implements Broadcast {

    public interface Callback {
        void onAudioBroadcast(GlobalAudioBCData globalAudioBCData);
    }

    private static final String TAG = "all==pt==cab==OnChannelAudioBroadcast";
    private final Channel channel;
    private final Callback callback;

    public OnGlobalChannelAudioBroadcast(Channel channel,
                                         Callback callback) {
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public int getMax() {
        return 9807;
    }

    @Override
    public int getMin() {
        // Min of 5 pairs with max 9807, and unlike the 9701 handlers this one listens on
        // Env.portMedia.
        return 5;
    }

    @Override
    public int serviceType() {
        return Env.portMedia;
    }

    @Override
    public void onReceive(Unpack unpack) {
        StreamAudioBc2CThunder.ChannelAudioRegisteNotifyMessage audioNotifyMessage = new StreamAudioBc2CThunder.ChannelAudioRegisteNotifyMessage();
        byte[] result = unpack.toArray();
        try {
            audioNotifyMessage = MessageNano.mergeFrom(audioNotifyMessage, result);
        } catch (Throwable e) {
            Logger2.error(TAG, "broadcast Throwable:" + e);
            return;
        }
        Channel bcChannel = new Channel(audioNotifyMessage.channelName, audioNotifyMessage.streamName);
        // Only the channel's topStr is compared, against channelName. If channel or its topStr is
        // null, the check is skipped and any channelName passes. Example: a topStr of "a" with a
        // channelName of "b" drops the notice.
        if (channel != null && channel.topStr != null && !channel.topStr.equals(audioNotifyMessage.channelName)) {
            Logger2.error(TAG, "broadcast not cur top channel so ignore"
                    + ", ver:" + audioNotifyMessage.uid + ",bcChannel:" + bcChannel + ",channel:" + channel);
            return;
        }
        // This runs after the top-channel check, so an empty channelName with a null topStr is
        // still rejected here.
        if (FP.isEmpty(audioNotifyMessage.channelName) || FP.isEmpty(audioNotifyMessage.streamName)) {
            Logger2.errorFormat(TAG, "broadcast: invalid cidstr:%s or sidstr:%s",
                    audioNotifyMessage.channelName, audioNotifyMessage.streamName);
            return;
        }

        // 2: 注册，1: 取消注册
        int msgType = audioNotifyMessage.status;
        // Any status other than 1 or 2 is logged at info level and ignored, including 0 when the
        // field was never set.
        if (msgType != 2
                && msgType != 1) {
            Logger2.infoFormat(TAG, "broadcast: none msg type ignore:%d", msgType);
            return;
        }
        StreamCommon.CommonHeader thunderStream = audioNotifyMessage.header;
        // A null header is rejected here, so building AudioSubInfo below never dereferences null.
        if (thunderStream == null || FP.isEmpty(thunderStream.uid) || FP.isEmpty(thunderStream.streamName)) {
            Logger2.errorFormat(TAG, "broadcast: invalid thunderStream:%s", thunderStream);
            return;
        }
        Logger2.debug(TAG, "broadcast ver:" + audioNotifyMessage.uid + ",bcChannel:" + bcChannel + ",msgType:" + msgType + ",hash:" + this.hashCode());
        if (callback != null) {
            GlobalAudioBCData data = new GlobalAudioBCData();
            // Status 2 gives register true and status 1 gives false; the filter above leaves no
            // other value.
            data.register = msgType == 2;
            data.tid = audioNotifyMessage.channelName;
            data.sid = audioNotifyMessage.streamName;
            data.roleMask = audioNotifyMessage.count;

            data.audioSubInfo = new GlobalAudioBCData.AudioSubInfo(
                    thunderStream.uid,
                    thunderStream.streamName
            );
            data.bcVersion = audioNotifyMessage.uid;
            callback.onAudioBroadcast(data);
        }
    }
}
