package hostapi.kmm.caltenia.login.resource

import org.jetbrains.compose.resources.c_2
import res.Res
import tv.athena.yyvtkmm.basesdk.generated.resources.GeneratedResources

internal class LoginResourceProviderImpl : LoginResourceProvider {
    /**
     * Builds the login resource from Res.FontResources on every call, with nothing cached here.
     */
    override fun getResource(): c_2 {
        return GeneratedResources.loginResource(Res.FontResources)
    }
}
