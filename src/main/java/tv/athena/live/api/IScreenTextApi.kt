/*
 * Declares the screen-text (background template) calls. Queries and setScreenText report their
 * responses through a PbCallback. checkAvailable instead returns a Call. Two register/unregister
 * pairs bind BroadcastCallbacks for screen-text broadcasts and for audit unicasts, and each
 * registration is identified by the String it returns.
 */
package tv.athena.live.api

import androidx.annotation.Keep
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.AuditUnitcast
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.CheckAvailableReq
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.CheckAvailableResp
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.QueryConfigReq
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.QueryConfigRsp
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.QueryGiftConfigReq
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.QueryGiftConfigRsp
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.QueryScreenTextReq
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.QueryScreenTextResp
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.ScreenTextBroadcast
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.SetScreenTextReq
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.SetScreenTextResp
import tv.athena.live.request.Call
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.PbCallback

/**
 * 背景模板接口
 */
@Keep
interface IScreenTextApi : IFuncApi {
    /**
     * The response type here ends in Rsp, as in queryConfigReq, while the other calls use Resp.
     */
    fun queryGiftConfigReq(req: QueryGiftConfigReq, pbCallback: PbCallback<QueryGiftConfigRsp>)

    /**
     * This is the only method here that returns a Call instead of taking a PbCallback, so the
     * caller obtains CheckAvailableResp through the returned Call.
     */
    fun checkAvailable(req: CheckAvailableReq): Call<CheckAvailableResp>

    fun setScreenText(req: SetScreenTextReq, pbCallback: PbCallback<SetScreenTextResp>)

    /**
     * The returned String is the id that unRegisterScreenTextBroadcast takes.
     */
    fun registerScreenTextBroadcast(callback: BroadcastCallback<ScreenTextBroadcast>): String

    /**
     * Expects the id returned by registerScreenTextBroadcast.
     */
    fun unRegisterScreenTextBroadcast(registerId: String)

    fun queryScreenText(req: QueryScreenTextReq, pbCallback: PbCallback<QueryScreenTextResp>)

    fun queryConfigReq(req: QueryConfigReq, pbCallback: PbCallback<QueryConfigRsp>)

    /**
     * 注册审核消息
     * @param callback BroadcastCallback<AuditUnitcast>
     * @return String
     */
    fun registerAuditUnicast(callback: BroadcastCallback<AuditUnitcast>): String

    /**
     * 注销审核消息
     * @param registerId String
     */
    fun unRegisterAuditUnicast(registerId: String)
}
