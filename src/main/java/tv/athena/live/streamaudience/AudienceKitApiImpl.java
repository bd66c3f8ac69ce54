/*
 * Implements the IAudienceKitApi service by forwarding init to AudienceKit.INSTANCE.init4 and
 * returning its int result unchanged, with no checks of its own.
 */
package tv.athena.live.streamaudience;

import cdn.CdnInitConfig;

import tv.athena.annotation.ServiceRegister;
import tv.athena.live.streamaudience.api.IAudienceKitApi;
import tv.athena.live.streambase.model.YLKInitParams;

@ServiceRegister(serviceInterface = IAudienceKitApi.class)
public class AudienceKitApiImpl implements IAudienceKitApi {
    @Override
    public int init(YLKInitParams params, CdnInitConfig cdnInitConfig) {
        return AudienceKit.INSTANCE.init4(params, cdnInitConfig);
    }
}
