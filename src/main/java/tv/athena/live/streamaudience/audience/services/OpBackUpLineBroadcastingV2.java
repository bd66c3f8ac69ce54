/*
 * Reuses the parent's backup-line broadcast handling with the same channel and callback,
 * overriding only the reported service type to Env.portFixed.
 */
package tv.athena.live.streamaudience.audience.services;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.Channel;

public class OpBackUpLineBroadcastingV2 extends OnBackUpStreamLineBroadcastingV2 {

    public OpBackUpLineBroadcastingV2(Channel channel, Callback callback) {
        super(channel, callback);
    }

    @Override
    public int serviceType() {
        return Env.portFixed;
    }
}
