/*
 * Registered as the IVodPlayerInitApi service, init forwards all five arguments unchanged to
 * CdnSdkInit.INSTANCE.init. Any of the three parameter objects may be null according to their
 * annotations, so null handling is left to that callee.
 */
package tv.athena.live.streamaudience;

import org.jetbrains.annotations.Nullable;

import tv.athena.annotation.ServiceRegister;
import tv.athena.live.player.util.GslbSDKConfig;
import tv.athena.live.streamaudience.api.IVodPlayerInitApi;
import tv.athena.live.streamaudience.model.CdnPlayerInitParams;
import tv.athena.live.streambase.model.YLKInitParams;

@ServiceRegister(serviceInterface = IVodPlayerInitApi.class)
public class VodPlayerInitApiImpl implements IVodPlayerInitApi {
    @Override
    public void init(@Nullable YLKInitParams params, @Nullable CdnPlayerInitParams cdnPlayerInitParams, @Nullable GslbSDKConfig config, boolean useP2p, boolean updateConfig) {
        CdnSdkInit.INSTANCE.init(params, cdnPlayerInitParams, config, useP2p, updateConfig);
    }
}
