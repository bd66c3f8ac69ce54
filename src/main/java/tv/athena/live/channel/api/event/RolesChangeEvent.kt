package tv.athena.live.channel.api.event

import androidx.annotation.Keep

import com.garvato.core.channel.AdminInfo

/**
 * @property mUid 管理员uid.
 * @property mRole 管理员角色,admin:ls角色.
 * @property mIsUp true: 任命管理员；false:取消管理员.
 */
@Keep
data class RolesChangeEvent(
    val mUid: Long,
    val mRole: AdminInfo?,
    val mIsUp: Boolean)
