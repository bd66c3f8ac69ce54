package tv.athena.live.api.entity

import androidx.annotation.Keep

/**
 * 频道内的角色：观众或主播。
 */
@Keep
enum class ClientRole {
    AUDIENCE,
    ANCHOR
}
