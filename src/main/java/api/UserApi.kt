package api

import kmp.athena.api.ApiResult

/**
 * The signed-in user's profile on the login channel: query fields of a user, change the nickname.
 */
interface UserApi {
    suspend fun queryUserInfo(uid: Long, fields: List<String>): ApiResult<Map<String, ByteArray>>

    suspend fun modifyNickname(nickname: String): ApiResult<Unit>
}
