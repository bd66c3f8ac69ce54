/*
 * Turns a pushed PCDN switch notice on Env.portSecondary into a bare signal. It decodes a
 * ChannelSwitchPcndNotifyMessage and keeps it only if the Channel built from targetChannel and
 * reason equals the constructor's channel. It then logs the notice's fields and calls
 * onPCdnBroadcast with no arguments, so the decoded values are only logged and never passed on.
 */
package tv.athena.live.streamaudience.audience.services;

import com.google.protobuf.nano.MessageNano;

import app.live.log.Logger2;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.services.base.Broadcast;
import tv.athena.live.streambase.services.core.Unpack;

public class OnPCdnBroadcast implements Broadcast {
    private static final String TAG = "pcdn==OnPCdnBroadcast";
    private final Channel channel;
    private final Callback callback;

    public interface Callback {
        void onPCdnBroadcast();
    }

    public OnPCdnBroadcast(Channel channel, Callback cb) {
        this.channel = channel;
        callback = cb;
    }

    @Override
    public int getMax() {
        return 9701;
    }

    @Override
    public int getMin() {
        // Min of 12 tells this handler apart from the others that use max 9701 on the same port,
        // such as OnBackUpStreamLineBroadcastingV2 with 11.
        return 12;
    }

    @Override
    public int serviceType() {
        return Env.portSecondary;
    }

    @Override
    public void onReceive(Unpack unpack) {
        StreamCliMsg2CThunder.ChannelSwitchPcndNotifyMessage pcdnNotifyMessage = new StreamCliMsg2CThunder.ChannelSwitchPcndNotifyMessage();
        byte[] result = unpack.toArray();
        try {
            pcdnNotifyMessage = MessageNano.mergeFrom(pcdnNotifyMessage, result);
        } catch (Throwable e) {
            // Unlike its sibling handlers, this one logs the full Throwable; processing still
            // stops.
            Logger2.errorWithThrowable(TAG, "process error:", e);
            return;
        }

        Channel nc = new Channel(pcdnNotifyMessage.targetChannel, pcdnNotifyMessage.reason);
        if (!nc.equals(channel)) {
            Logger2.error(TAG, "not current channel broadcast ignore" +
                    ", notifyChannel:" + nc + ", channel:" + channel + ",seq:" + pcdnNotifyMessage.switchTime);
            return;
        }

        Logger2.infoFormat(TAG, "pcdn broadcast seq:%d, appId:%s, cid:%s, sid:%s",
                pcdnNotifyMessage.switchTime,
                pcdnNotifyMessage.sourceChannel,
                pcdnNotifyMessage.targetChannel,
                pcdnNotifyMessage.reason);

        // With a null callback, this handler only logs.
        if (callback != null) {
            callback.onPCdnBroadcast();
        }
    }
}
