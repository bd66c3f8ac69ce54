package state

import ads.reward.StateHolder
import app.auth2.LoginedAccount
import com.caltenia.kmm.host.repo.LoginedAccountSerializer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import proto.KeyValueStore
import proto.Logger2

/**
 * Keeps the logged-in account in memory and in the settings store, so it survives a restart.
 */
class StateHolderImpl(
    private val settings: KeyValueStore,
    private val json: Json,
    private val logger: Logger2
) : StateHolder {

    private val account = MutableStateFlow(load())

    override val loginedAccount: StateFlow<LoginedAccount?>
        get() = account

    override fun refreshLoginedAccount(account: LoginedAccount?) {
        logger.i(TAG, "refreshLoginedAccount $account")
        if (account == null) {
            settings.remove(KEY)
        } else {
            settings.putString(KEY, json.encodeToString(LoginedAccountSerializer, account))
        }
        this.account.value = account
    }

    private fun load(): LoginedAccount? {
        val stored = settings.getStringOrNull(KEY) ?: return null
        return try {
            json.decodeFromString(LoginedAccountSerializer, stored)
        } catch (e: Exception) {
            logger.e(TAG, "stored account unreadable", e)
            null
        }
    }

    private companion object {
        const val TAG = "StateHolderImpl"
        const val KEY = "logined_account"
    }
}
