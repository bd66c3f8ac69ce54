/*
 * Abstract base of mutable start-live settings: user id, live and bypass business types, template,
 * channel, callbacks, base request and signal props, all assigned by the caller after
 * construction.
 */
package tv.athena.live.api.entity

import android.util.SparseArray
import androidx.annotation.Keep
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase
import tv.athena.live.api.LiveConfigSwitchCallback

@Keep
abstract class AbsLiveParam {
    var liveType = 0

    var uid: Long = 0

    //设置旁路业务类型
    var liveBzType: Int = 1

    var templateId: String? = null

    var channelInfo: ChannelNum? = null

    var liveConfigSwitchCallback: LiveConfigSwitchCallback? = null

    //设置旁路额外参数
    var bzExtend: String? = null

    var baseReq: Lpfm2ClientBase.BaseReq? = null

    var startLiveMultiKickHandler: StartLiveMultiKickHandler? = null

    /**
     * Maps int keys to byte arrays; null by default.
     */
    var signalProps: SparseArray<ByteArray>? = null

    /**
     * Builds a debug string; baseReq and signalProps are printed through their own toString.
     */
    override fun toString(): String {
        return "AbsLiveParam(uid=$uid,liveType=$liveType" +
                ", liveBzType=$liveBzType" +
                ", channelInfo=$channelInfo, templateId=$templateId, liveConfigSwitchCallback = $liveConfigSwitchCallback)" +
                ", baseReq = $baseReq" +
                ", bzExtend = $bzExtend" +
                ", signalProps = $signalProps"
    }

}
