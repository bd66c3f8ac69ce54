package f8

import app.auth2.LoginState
import com.yy.apptemplate.host.login.LatestLoginRepo
import faceverify.LoginStateService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import n4.NativeAdapter

/**
 * Makes the plugin-facing services that the registry binds to a factory.
 */
object ServiceFactory {
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    fun createNativeAdapter(): NativeAdapter = object : NativeAdapter {}

    /**
     * The login state and uid that the feedback and verify pages read, from the latest login; no login yet
     * reads as NotLogined.
     */
    fun createLoginStateService(): LoginStateService = object : LoginStateService {
        private val state: StateFlow<LoginState> = LatestLoginRepo.status
            .map { it ?: LoginState.NotLogined }
            .stateIn(scope, SharingStarted.Eagerly, LatestLoginRepo.status.value ?: LoginState.NotLogined)

        override fun getLoginState(): StateFlow<LoginState> = state

        override fun getUid(): Long = LatestLoginRepo.latestUid
    }
}
