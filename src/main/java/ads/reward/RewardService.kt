/*
 * Declares suspend calls for login, verification, account lookup and binding; most return
 * ApiResult wrappers, while checkAccount returns a plain Boolean and the verify calls return
 * VerifyResult directly.
 */
package ads.reward

import app.auth2.LoginData
import app.auth2.VerifyResult
import kmp.athena.api.ApiResult

interface RewardService {
    suspend fun loginById(id: Long): ApiResult<LoginData>
    suspend fun verify(first: String, second: String, force: Boolean): VerifyResult
    suspend fun checkAccount(id: Long): Boolean
    suspend fun queryUserInfo(id: String): ApiResult<UserInfo>
    suspend fun bindAccount(token: String, force: Boolean): ApiResult<BindResult>
    suspend fun refreshLogin(): ApiResult<LoginData>
    suspend fun queryBindingUserInfo(first: String, second: String): ApiResult<AccountBindingUserInfo>
    suspend fun loginWithToken(token: String): ApiResult<LoginData>
    suspend fun loginWithCode(code: String): ApiResult<LoginData>
    suspend fun queryAccountInfo(): ApiResult<AccountInfo>
    suspend fun loginWithTicket(ticket: String): ApiResult<LoginData>
    suspend fun verifyLogin(): VerifyResult
    suspend fun verifyBinding(): VerifyResult
    /**
     * The success value is the sealed AccountBindingState, so callers branch on its four states.
     */
    suspend fun queryBindingState(): ApiResult<AccountBindingState>
}
