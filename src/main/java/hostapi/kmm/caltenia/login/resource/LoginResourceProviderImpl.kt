/*
 * Default provider that takes the login font from generated resources.
 */
package hostapi.kmm.caltenia.login.resource

import org.jetbrains.compose.resources.FontResource
import res.Res
import tv.athena.yyvtkmm.basesdk.generated.resources.GeneratedResources

internal class LoginResourceProviderImpl : LoginResourceProvider {
    override fun getResource(): FontResource {
        // Hands the app's font resource set to the generated loginResource helper and returns its
        // result.
        return GeneratedResources.loginResource(Res.FontResources)
    }
}
