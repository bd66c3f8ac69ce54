/*
 * Keeps the parent's stream-broadcast handling for the given live instance, acceptance rules and
 * callback, changing only the reported service type to Env.portFixed.
 */
package tv.athena.live.streamaudience.audience.services;

import acceptance.AcceptanceRules;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKLive;

public class OpStreamsBroadcastingV2 extends OnStreamsBroadcastingV2 {

    public OpStreamsBroadcastingV2(YLKLive live, AcceptanceRules acceptanceRules, OnStreamsBroadcastingV2.Callback callback) {
        super(live, acceptanceRules, callback);
    }

    @Override
    public int serviceType() {
        return Env.portFixed;
    }
}
