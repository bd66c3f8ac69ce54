package u7

import app.state.EnabledStateProvider
import com.yy.apptemplate.host.privatepolicy.PrivatePolicyRepo
import kotlinx.coroutines.flow.StateFlow

/**
 * Enabled once the user has agreed to the privacy policy.
 */
object EnabledStateHolder : EnabledStateProvider {
    override val enabledState: StateFlow<Boolean>
        get() = PrivatePolicyRepo.grantedFlow()
}
