/*
 * Provides IGslb through @ServiceRegister and forwards both calls unchanged to the GslbUtils
 * singleton. It holds no state of its own, so a configuration set here lives in
 * GslbUtils.INSTANCE.
 */
package tv.athena.live.player.vodplayer.utils;

import androidx.annotation.Keep;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import tv.athena.annotation.ServiceRegister;
import tv.athena.live.player.IGslb;
import tv.athena.live.player.util.GslbSDKConfig;

@Keep
@ServiceRegister(serviceInterface = IGslb.class)
public class GslbIml implements IGslb {
    @Override
    public void initGslbService(@NotNull GslbSDKConfig config) {
        GslbUtils.INSTANCE.initGslbService(config);
    }

    @Override
    public void setPreResolveHosts(@NotNull ArrayList<String> hosts, long timeOut) {
        GslbUtils.INSTANCE.setPreResolveHosts(hosts, timeOut);
    }
}
