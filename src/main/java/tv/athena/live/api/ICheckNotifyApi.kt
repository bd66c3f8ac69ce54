/*
 * Declares five register/unregister pairs for pushed check results: an anchor warning text, cover
 * checks and three kinds of title check. Each register call takes a BroadcastCallback typed to one
 * Lpfm2ClientNotify message and returns a string id. The matching unregister call takes that id,
 * so callers keep the id for as long as they listen.
 */
package tv.athena.live.api

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientNotify
import tv.athena.live.request.callback.BroadcastCallback

interface ICheckNotifyApi : IFuncApi {

    fun registerAnchorWarnTextUnicast(callback: BroadcastCallback<Lpfm2ClientNotify.AnchorWarnTextUnicast>): String

    fun unRegisterAnchorWarnTextUnicast(callbackId: String)

    fun registerCoverCheckResultUnicast(callback: BroadcastCallback<Lpfm2ClientNotify.CoverCheckResultUnicast>): String

    fun unRegisterCoverCheckResultUnicast(callbackId: String)

    fun registerLongTitleCheckResultUnicast(callback: BroadcastCallback<Lpfm2ClientNotify.LongTitleCheckResultUnicast>): String

    fun unRegisterLongTitleCheckResultUnicast(callbackId: String)

    fun registerTitleBaiduFeedCheckResultUnicast(callback: BroadcastCallback<Lpfm2ClientNotify.TitleBaiduFeedCheckResultUnicast>): String

    fun unRegisterTitleBaiduFeedCheckResultUnicast(callbackId: String)

    fun registerTitleCheckResultUnicast(callback: BroadcastCallback<Lpfm2ClientNotify.TitleCheckResultUnicast>): String

    fun unRegisterTitleCheckResultUnicast(callbackId: String)
}
