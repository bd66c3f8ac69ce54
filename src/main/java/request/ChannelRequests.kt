/*
 * Defines immutable-shaped parameter holders for channel operations: joining and switching
 * sub-channels, chat and text sending, mic queue and chorus control, muting and kicking users,
 * permission and role changes, info and history queries, and broadcast subscriptions. Every holder
 * is a data class that extends BaseRequest and only stores its constructor values, so it gets
 * generated equals, hashCode, toString, copy and componentN. No holder shares state with another,
 * and no call order is imposed by this code.
 */
package request

import android.util.SparseArray

import java.util.HashMap

/**
 * Used only as a namespace: the nested classes are not inner, so they are built as
 * ChannelRequests.JoinRequest(...) without an outer instance.
 */
class ChannelRequests {
    data class QueryUserInfoRequest(
        var sid: Long = 0L,
        var uids: LongArray? = null,
    ): BaseRequest()

    data class JoinRequest @JvmOverloads constructor(
        var sid: Long = 0L,
        var subSid: Long = 0L,
        var props: SparseArray<ByteArray>? = null,
        var appJoinType: Int = 0,
        var operator: String? = null,
        var businessId: Int = 0,
        var needNewAsid: Boolean = false,
    ): BaseRequest()

    data class GetBulletinRequest @JvmOverloads constructor(
        var sid: Long = 0L,
        var subSid: Long = 0L,
    ): BaseRequest()

    /**
     * Because disable and beOperated have no defaults, Java gets (sid, subSid, disable,
     * beOperated, reason), then (sid, subSid, disable, beOperated), (sid, disable, beOperated) and
     * (disable, beOperated); beOperated is a val, so changing it needs copy().
     */
    data class DisableTextRequest @JvmOverloads constructor(
        var sid: Long = 0L,
        var subSid: Long = 0L,
        var disable: Boolean,
        val beOperated: Long,
        var reason: ByteArray? = null,
    ): BaseRequest()

    /**
     * Same fields as DisableTextRequest, but equals also checks the class, so the two never
     * compare equal even with identical values.
     */
    data class DisableVoiceRequest @JvmOverloads constructor(
        var sid: Long = 0L,
        var subSid: Long = 0L,
        var disable: Boolean,
        val beOperated: Long,
        var reason: ByteArray? = null,
    ): BaseRequest()

    data class SubChannelForbiddenLisRequest @JvmOverloads constructor(
        var sid: Long = 0L,
        var subSid: Long = 0L,
    ): BaseRequest()

    /**
     * textCtrl is a val defaulting to 0, so a holder built without it keeps 0 unless replaced
     * through copy().
     */
    data class DisableSubChannelTextRequest @JvmOverloads constructor(
        var sid: Long = 0L,
        var subSid: Long = 0L,
        val textCtrl: Int = 0,
    ): BaseRequest()

    /**
     * toUid sits between required parameters, so Kotlin callers must use named arguments to skip
     * it, while Java gets an overload (topSid, chat, cxt, mExtInfo) with toUid 0.
     */
    data class SendOneChatRequest @JvmOverloads constructor(
        var topSid: Long,
        var toUid: Long = 0L,
        var chat: String,
        var cxt: String?,

        var mExtInfo: Map<String, String>?): BaseRequest()

    data class QueryUserInfoPageRequest @JvmOverloads constructor(
        var topSid: Long = 0L,
        var subSid: Long = 0L,
        var pos: Int = 0,
        var num: Int = 0
    ): BaseRequest()

    data class PermOfUserChatCtrlRequest @JvmOverloads constructor(var uid : Long, var topsid : Long, var subSid : Long): BaseRequest()

    data class ChannelInfoRequest @JvmOverloads constructor(var topsid : Long = 0L) : BaseRequest()

    /**
     * keys may be left out and then stays null; sids and keys are arrays, so equality and hashCode
     * follow array identity.
     */
    data class SubChannelInfoRequest @JvmOverloads constructor(
            var topsid: Long,
            var sids: LongArray,
            val all: Boolean,
            val keys: ShortArray? = null
    ) : BaseRequest()

    data class PageSubChannelInfoRequest @JvmOverloads constructor(
            var topsid: Long,
            var page: Int,
            var extend: HashMap<String, String>? = null
    ) : BaseRequest()

    data class OnlineCountRequest @JvmOverloads constructor(
            var rootSid: Long,
            var sid: Long
    ) : BaseRequest()

    /**
     * The passwd default expression runs on each construction that omits it, so such instances do
     * not share one array.
     */
    data class ChangeSubChannelRequest @JvmOverloads constructor(
            var sid: Long,
            var subSid: Long,
            val passwd: ByteArray = "".toByteArray()
    ) : BaseRequest()

    data class UserPermissionsRequest @JvmOverloads constructor(
            var topsid: Long,
            var uid: Long
    ) : BaseRequest()

    data class ChangeUserRolesAndPermRequest @JvmOverloads constructor(
            var topsid: Long,
            var subsid: Long,
            var uid: Long,
            var orignRoler: Int,
            var targetRoler: Int,
            var userPerm: Boolean = false,
    ) : BaseRequest()

    /**
     * The sub-channel ids are boxed Long values inside a java.util.ArrayList that is stored as
     * passed in.
     */
    data class PullSubChAdminReq @JvmOverloads constructor(
        var topsid: Long,
        var subSids: java.util.ArrayList<Long>
        ) : BaseRequest()

    data class TransmitDataViaSignalTunelReq @JvmOverloads constructor(
        var dstSrvName: String,
        var uri: Int,
        var payload: ByteArray
    ) : BaseRequest()

    /**
     * len is an independent field; nothing here derives it from data, so the caller must set both
     * consistently.
     */
    data class TextReq @JvmOverloads constructor(
        var svcType:Int,
        var sid:Long,
        var subSid:Long,
        var len:Int,
        var data:String,
        var extInfo:SparseArray<ByteArray>?,
        var extProps:SparseArray<ByteArray>?
    ) : BaseRequest()

    /**
     * Field list matches TextReq exactly; only the class identity tells the two requests apart.
     */
    data class FullTextReq @JvmOverloads constructor(
            var svcType:Int,
            var sid:Long,
            var subSid:Long,
            var len:Int,
            var data:String,
            var extInfo:SparseArray<ByteArray>?,
            var extProps:SparseArray<ByteArray>?

    ) : BaseRequest()

    data class MicListReq @JvmOverloads constructor(
        var topSid: Long
    ) : BaseRequest()

    data class MicMuteReq @JvmOverloads constructor(
        var topSid: Long,
        var isMute: Boolean
    ) : BaseRequest()

    data class InviteModChorusMicReq @JvmOverloads constructor(
        var topSid: Long,
        var inviteeUid: Long,
        var invitedUid: Long
    ) : BaseRequest()

    data class CancelModChorusMicReq @JvmOverloads constructor(
            var topSid: Long,
            var inviteeUid: Long,
            var invitedUid: Long
    ) : BaseRequest()

    data class JoinMicReq @JvmOverloads constructor(
        var topSid: Long
    ) : BaseRequest()

    data class LeaveMicReq @JvmOverloads constructor(
        var topSid: Long
    ) : BaseRequest()

    data class ResponseLinkMicReq @JvmOverloads constructor(
        var uid: Long,
        var topSid: Long,
        var isAccept: Boolean
    ) : BaseRequest()

    data class KickOffMicReq @JvmOverloads constructor(
        var uid: Long,
        var topSid: Long
    ) : BaseRequest()

    data class DragOnMicReq @JvmOverloads constructor(
        var uid: Long,
        var topSid: Long
    ) : BaseRequest()

    data class ChangeMicStatusReq @JvmOverloads constructor(
        var topSid: Long,
        var disable: Boolean
    ) : BaseRequest()

    data class MicDoubleTimeReq @JvmOverloads constructor(
        var topSid: Long
    ) : BaseRequest()

    /**
     * is_down is kept with its underscore, so the generated component and copy parameter use that
     * same name.
     */
    data class MicMoveQueueReq @JvmOverloads constructor(
        var topSid: Long,
        var uid: Long,
        var is_down: Boolean
    ) : BaseRequest()

    data class MicMoveTopReq @JvmOverloads constructor(
        var topSid: Long,
        var uid: Long
    ) : BaseRequest()

    data class SetTopQueueTimeReq @JvmOverloads constructor(
        var topSid: Long,
        var uid: Long,
        var time: Int
    ) : BaseRequest()

    data class Add2ndQueueAndChorusReq @JvmOverloads constructor(
        var topSid: Long,
        var uid: Long,
        var time: Int
    ) : BaseRequest()

    data class HistoryMessageTextReq @JvmOverloads constructor(
        var topsid:Long,
        var subSid:Long
    ):BaseRequest()

    data class HistoryMessageTextCountReq @JvmOverloads constructor(
        var topsid:Long,
        var subSid:Long,
        var requestMsgCount: Int
    ):BaseRequest()


    /**
     * Carries a duration in secs and an optional raw reason array alongside the removed user's
     * beRemoved id.
     */
    data class DirectKickOffReq @JvmOverloads constructor(
        var sid: Long,
        var subSid: Long,
        var beRemoved: Long,
        var secs: Int,
        var reason: ByteArray?
    ) : BaseRequest()

    /**
     * Same fields as DirectKickOffReq; a separate type lets the two kick variants be told apart by
     * class.
     */
    data class KickToTopChannelReq @JvmOverloads constructor(
            var sid: Long,
            var subSid: Long,
            var beRemoved: Long,
            var secs: Int,
            var reason: ByteArray?
    ) : BaseRequest()

    data class SubSvcBroadcastReq @JvmOverloads constructor(
            var isSub:Boolean,
            var appids:IntArray
    ):BaseRequest()


    /**
     * Unlike SubSvcBroadcastReq, which takes a list of appids, this one targets a single sid and
     * svcType.
     */
    data class SubBroadcastReq @JvmOverloads constructor(
            var sid:Long,
            var isSub:Boolean,
            var  svcType:Int
    ):BaseRequest()

    /**
     * Every field is nullable and none has a default, so callers must pass null explicitly for any
     * part they omit.
     */
    data class SendBroadcastTextReq @JvmOverloads constructor(
            var data: String?,
            var roleMask: Long?,
            var subSids: LongArray?,
            var extInfoMap: Map<Int, String>?
    ):BaseRequest()

    data class SessAdminModChorusMicReq @JvmOverloads constructor(
            var topSid: Long,
            var add: Boolean,
            var invitee: Long,
            var micFirst: Long,
            var context: String?): BaseRequest()

    /**
     * mProps uses boxed Short keys, so a Kotlin caller writes keys as Short values, e.g.
     * 1.toShort(), to match.
     */
    data class UpdateChInfoReq @JvmOverloads constructor(
            var topSid: Long,
            var subSid: Long,
            var mProps: HashMap<Short, ByteArray>?,
            var ctx: String?) : BaseRequest()

    data class QueryNewAsid @JvmOverloads constructor(
            var topSid: Long
            ) : BaseRequest()


}
