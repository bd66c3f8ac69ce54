/*
 * Exposes the logged-in account as a nullable StateFlow, plus an update method.
 */
package ads.reward

import app.auth2.LoginedAccount
import kotlinx.coroutines.flow.StateFlow

interface StateHolder {
    val loginedAccount: StateFlow<LoginedAccount?>
    fun refreshLoginedAccount(account: LoginedAccount?)
}
