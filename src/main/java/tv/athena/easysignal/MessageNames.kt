/*
 * Translates integer message ids into event name strings through a single when expression. An id
 * with no branch comes back as its own decimal text, so the result is never null and never empty.
 */
package tv.athena.easysignal

/** messageId 事件常量 → 名字 */
internal object MessageNames {
    /**
     * Each branch is a distinct constant, so branch order does not change the result and a new id
     * can go anywhere. A second branch with an id already listed would be unreachable, because the
     * first matching branch wins. Example: 20003 gives "onText", while 99 has no branch and gives
     * "99".
     */
    fun eventNameOf(messageId: Int): String = when (messageId) {
        5 -> "onOperateRes"
        6 -> "onBulliteServiceRes"
        7 -> "onBulliteUpdateBrocast"
        8 -> "onBroadcastTextByServiceRes"
        9 -> "onBroadcastTextByServiceBroadcast"
        10 -> "onGetMobileUserInfoRes"
        11 -> "onQueryBaiduUInfoRes"
        2 -> "onSubscribeRes"
        3 -> "onChannelState"
        21 -> "onUInfoExQueryRes"
        30004 -> "onTimeout"
        22 -> "onTextChatQuickReplyRes"
        15 -> "onFullTextChatRes"
        16 -> "onFullTextChatBC"
        17 -> "onFullTextChatWithdrawBC"
        18 -> "onHistoryFullTextChatRes"
        20001 -> "onJoin"
        20002 -> "onUpdateMaixu"
        20003 -> "onText"
        20011 -> "onChInfo"
        20036 -> "onChannelInfoPaging"
        20012 -> "onUInfo"
        20013 -> "onUInfoPage"
        20014 -> "onTuoRen"
        20015 -> "onSubChInfo"
        20016 -> "onKickoff"
        20017 -> "onMultiKick"
        20018 -> "onMultiKickNtf"
        20035 -> "onChannelInfo"
        20039 -> "onChangeFolder"
        20040 -> "onUserChatCtrl"
        20041 -> "onDisableVoiceText"
        20042 -> "onSetChannelText"
        20043 -> "onSetUserSpeakable"
        20044 -> "onUpdateChanelMember"
        20045 -> "onChannelRolers"
        20046 -> "onOneChat"
        20047 -> "onOneChatAuth"
        20048 -> "onAdminList"
        20049 -> "onUpdateChInfoFail"
        20050 -> "onKickToSubChannel"
        20051 -> "onKickOffChannel"
        20052 -> "onRequestOperRes"
        20053 -> "onRecvImg"
        20054 -> "onPushOnlineUser"
        20055 -> "onAddSubChannel"
        20056 -> "onRemoveSubChannel"
        20057 -> "onPushChannelAdmin"
        20058 -> "onSubChAdminList"
        20059 -> "onSubChDisableInfo"
        20060 -> "onGetUserPermRes"
        20061 -> "onUpdateUserPerm"
        20062 -> "onCommonAuthUnicast"
        20063 -> "onSetKeyActive"
        20064 -> "onSetRoomKeyActive"
        20065 -> "onPushSubChannelUser"
        20066 -> "onBroApplyGuild"
        20067 -> "onHistoryTextChatRes"
        20030 -> "onTextChatSvcResultRes"
        20032 -> "onUserInfoChanged"
        20006 -> "onLineStat"
        // 10015 and 30004 lie outside the other id runs; the when matches exact values only, so no
        // range check applies.
        10015 -> "onIMUInfo"
        20068 -> "onRawProtoPacket"
        else -> messageId.toString()
    }
}
