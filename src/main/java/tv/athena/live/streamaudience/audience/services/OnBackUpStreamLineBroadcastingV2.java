/*
 * Handles a pushed backup-line notice on Env.portSecondary. It decodes the bytes into a
 * ChannelDefaultLineInfoNotifyMessage and drops the notice unless the Channel built from its
 * sessionId and lineName equals the channel given at construction. It then turns the notice's
 * lineInfo and lineIndex into a StreamLineInfo for the Callback. Decode failures and notices for
 * other channels are only logged, so the callback never sees them.
 */
package tv.athena.live.streamaudience.audience.services;

import com.google.protobuf.nano.MessageNano;

import app.live.log.Logger2;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.services.base.Broadcast;
import tv.athena.live.streambase.services.core.Unpack;

/**
 * Description : 全局旁路直播，协议下行的时候，解析，然后回调
 */
public class OnBackUpStreamLineBroadcastingV2 implements Broadcast {
    private static final String TAG = "all==pt==bl==OnBackUpStreamLineBroad";

    private final Callback callback;
    private final Channel channel;

    public OnBackUpStreamLineBroadcastingV2(Channel channel, Callback callback) {
        this.callback = callback;
        this.channel = channel;
    }

    @Override
    public int getMax() {
        return 9701;
    }

    @Override
    public int getMin() {
        // This handler shares its max value and service type with OnPCdnBroadcast and
        // OnStreamsBroadcastingV2; only this min value of 11 sets it apart from them.
        return 11;
    }

    @Override
    public int serviceType() {
        return Env.portSecondary;
    }

    @Override
    public void onReceive(Unpack unpack) {
        StreamCliMsg2CThunder.ChannelDefaultLineInfoNotifyMessage channelDefaultLineInfoNotifyMessage = new StreamCliMsg2CThunder.ChannelDefaultLineInfoNotifyMessage();
        byte[] result = unpack.toArray();
        try {
            // Any Throwable thrown while decoding, not only a parse error, ends handling here
            // after one log line.
            channelDefaultLineInfoNotifyMessage = MessageNano.mergeFrom(channelDefaultLineInfoNotifyMessage, result);
        } catch (Throwable e) {
            Logger2.error(TAG, "broadcast Throwable:" + e);
            return;
        }
        Channel bcChannel = new Channel(channelDefaultLineInfoNotifyMessage.sessionId, channelDefaultLineInfoNotifyMessage.lineName);
        if (!bcChannel.equals(channel)) {
            Logger2.error(TAG, "broadcast not cur channel so ignore" +
                    ", seq:" + channelDefaultLineInfoNotifyMessage.timestamp +
                    ",bcChannel:" + bcChannel + ",channel:" + channel);
            return;
        }

        Logger2.info(TAG, "broadcast seq:" + channelDefaultLineInfoNotifyMessage.timestamp + ",bcChannel:" + bcChannel + ",hash:" + this.hashCode());
        // With a null callback the notice is still decoded, checked and logged, but no
        // StreamLineInfo is built.
        if (callback != null) {
            StreamLineInfo streamLineInfo = StreamLineInfo.createBackUpLineInfoFormRes(channelDefaultLineInfoNotifyMessage.lineInfo,
                    channelDefaultLineInfoNotifyMessage.lineIndex);
            callback.onLineInfo(streamLineInfo);
        }
    }

    public interface Callback {
        /**
         * 切线的时候
         *
         * @param streamLineInfo streamLineInfo
         */
        void onLineInfo(StreamLineInfo streamLineInfo);
    }
}
