/*
 * Serves the IEnvApi service by returning the Env singleton's app id as a decimal string.
 */
package tv.athena.live.streambase;

import tv.athena.annotation.ServiceRegister;
import tv.athena.live.streambase.api.IEnvApi;

@ServiceRegister(serviceInterface = IEnvApi.class)
public class EnvApiImpl implements IEnvApi {

    @Override
    public String getAppId() {
        return String.valueOf(Env.getInstance().getAppInfo().appId);
    }
}
