/*
 * Registered as the IDescGearAbTestApi service, this passes the stream list straight to the
 * GearSelector singleton: filterStreamInfo returns selectBestPerGear's result and shouldUseV2
 * returns isMixAbTestEnabled's, with no null checks here.
 */
package tv.athena.live.streamaudience.abtest.decgear;

import java.util.List;

import app.stream.gear.GearSelector;
import tv.athena.annotation.ServiceRegister;
import tv.athena.live.streamaudience.api.IDescGearAbTestApi;
import tv.athena.live.streamaudience.model.StreamInfo;

@ServiceRegister(serviceInterface = IDescGearAbTestApi.class)
public class DescGearAbTestApiImpl implements IDescGearAbTestApi {
    @Override
    public List<StreamInfo> filterStreamInfo(List<StreamInfo> liveRemoteStreams) {
        return GearSelector.getInstance().selectBestPerGear(liveRemoteStreams);
    }

    @Override
    public boolean shouldUseV2(List<StreamInfo> liveRemoteStreams) {
        return GearSelector.getInstance().isMixAbTestEnabled(liveRemoteStreams);
    }
}
