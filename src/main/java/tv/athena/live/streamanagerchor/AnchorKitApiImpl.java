/*
 * Registered as the IAnchorKitApi service, it hands both init overloads to the
 * AnchorKitInitializer singleton, passing YLKInitParams through unchanged.
 */
package tv.athena.live.streamanagerchor;

import tv.athena.annotation.ServiceRegister;
import tv.athena.live.streamanagerchor.api.IAnchorKitApi;
import tv.athena.live.streambase.model.YLKInitParams;

@ServiceRegister(serviceInterface = IAnchorKitApi.class)
public class AnchorKitApiImpl implements IAnchorKitApi {

    @Override
    public void init() {
        AnchorKitInitializer.INSTANCE.init();
    }

    @Override
    public void init(YLKInitParams yLKInitParams) {
        AnchorKitInitializer.INSTANCE.initWithParams(yLKInitParams);
    }
}
