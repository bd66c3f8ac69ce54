package faceverify

import app.auth2.LoginState
import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in account as the host's pages read it: the login state and the uid (0 while
 * nobody is signed in).
 */
interface LoginStateService {
    fun getLoginState(): StateFlow<LoginState>
    fun getUid(): Long
}
