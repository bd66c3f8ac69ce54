package hostapi.kmm.caltenia.login.resource

import app.resources.ResourceReader
import tv.athena.yyvtkmm.basesdk.generated.resources.DrawableResources

/**
 * Every member of LoginStrings here resolves to a drawable. Each getter forwards to the accessor
 * of the same name on the generated DrawableResources and always passes
 * ResourceReader.StringResources as the reader. The class keeps no state of its own, so any number
 * of instances behave alike. ResourceSetImpl builds one per set and hands it out as strings.
 */
internal class StringResourcesImpl : LoginStrings {
    /**
     * These are custom getters with no backing field, so nothing is cached here. Every read calls
     * the DrawableResources accessor again, including repeated reads from the same caller. Whether
     * two reads yield the same object is decided by DrawableResources, not by this class.
     */
    override val checkboxUncheckState: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.checkboxUncheckState(ResourceReader.StringResources)

    override val livePosterTopBg: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.livePosterTopBg(ResourceReader.StringResources)

    override val loginQrcode: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.loginQrcode(ResourceReader.StringResources)

    override val liveVoiceRemindGuide: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.liveVoiceRemindGuide(ResourceReader.StringResources)

    override val commonLoading: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.commonLoading(ResourceReader.StringResources)

    override val textchannelTopBg: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.textchannelTopBg(ResourceReader.StringResources)

    override val notFoundPlaceholder: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.notFoundPlaceholder(ResourceReader.StringResources)

    override val notFoundIcon: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.notFoundIcon(ResourceReader.StringResources)

    override val chatTabSelect: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.chatTabSelect(ResourceReader.StringResources)

    override val home: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.home(ResourceReader.StringResources)

    override val commonLoadingBlack: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.commonLoadingBlack(ResourceReader.StringResources)

    /**
     * The gray and plain variants of a tag, such as yuwanChannelTagGray and yuwanChannelTag below,
     * are independent entries. Neither is derived from the other, and the order of members in this
     * class has no effect on lookup.
     */
    override val yuwanChannelTagGray: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.yuwanChannelTagGray(ResourceReader.StringResources)

    override val portrait: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.portrait(ResourceReader.StringResources)

    override val flashScreenTwist: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.flashScreenTwist(ResourceReader.StringResources)

    override val emptyDataPlaceholder: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.emptyDataPlaceholder(ResourceReader.StringResources)

    override val flashScreenFinger: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.flashScreenFinger(ResourceReader.StringResources)

    override val channelDefaultPlaceholder: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.channelDefaultPlaceholder(ResourceReader.StringResources)

    override val flashScreenPhone: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.flashScreenPhone(ResourceReader.StringResources)

    override val tabSelectPlaceholder: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.tabSelectPlaceholder(ResourceReader.StringResources)

    override val squareSelectIcDark: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.squareSelectIcDark(ResourceReader.StringResources)

    override val rightArrowBlack: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.rightArrowBlack(ResourceReader.StringResources)

    override val flashBottomBtn: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.flashBottomBtn(ResourceReader.StringResources)

    override val yuyinLogo: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.yuyinLogo(ResourceReader.StringResources)

    override val aiRobotChannelTagGray: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.aiRobotChannelTagGray(ResourceReader.StringResources)

    override val teenagerModeClose: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.teenagerModeClose(ResourceReader.StringResources)

    override val yuwanChannelTag: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.yuwanChannelTag(ResourceReader.StringResources)

    override val channelDefaultAvatar: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.channelDefaultAvatar(ResourceReader.StringResources)

    override val teenTipBg: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.teenTipBg(ResourceReader.StringResources)

    override val emptyListPlaceholder: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.emptyListPlaceholder(ResourceReader.StringResources)

    override val aiRobotChannelTag: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.aiRobotChannelTag(ResourceReader.StringResources)

    override val teenagerModeOpen: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.teenagerModeOpen(ResourceReader.StringResources)

    override val loadErrorPlaceholder: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.loadErrorPlaceholder(ResourceReader.StringResources)

    /**
     * Names ending in W and M, such as memberCmanagerW and memberCmanagerM, map to separate
     * accessors. Both members of each pair must be kept in step with LoginStrings and
     * DrawableResources.
     */
    override val memberCmanagerW: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.memberCmanagerW(ResourceReader.StringResources)

    override val officialAccountCertification: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.officialAccountCertification(ResourceReader.StringResources)

    override val memberViceOwnerW: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.memberViceOwnerW(ResourceReader.StringResources)

    override val imGroupDefaultAvatar: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.imGroupDefaultAvatar(ResourceReader.StringResources)

    override val messageUrlSafe: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.messageUrlSafe(ResourceReader.StringResources)

    override val messageUrlDangerous: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.messageUrlDangerous(ResourceReader.StringResources)

    override val imNormalNotifyDefaultAvatar: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.imNormalNotifyDefaultAvatar(ResourceReader.StringResources)

    override val memberViceOwnerM: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.memberViceOwnerM(ResourceReader.StringResources)

    override val imGroupTicketBg: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.imGroupTicketBg(ResourceReader.StringResources)

    /**
     * Property names must match LoginStrings exactly, and each forwards to an accessor spelled the
     * same way. Names such as memberLrManangerM, messageUrlSafeUnkown and backArraowWhite must
     * therefore stay as written. Renaming one here without the interface and the generated
     * accessor stops compilation.
     */
    override val memberLrManangerM: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.memberLrManangerM(ResourceReader.StringResources)

    override val squareTabSelect: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.squareTabSelect(ResourceReader.StringResources)

    override val memberCmanagerM: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.memberCmanagerM(ResourceReader.StringResources)

    override val loginApple: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.loginApple(ResourceReader.StringResources)

    override val imSystemNotifyDefaultAvatar: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.imSystemNotifyDefaultAvatar(ResourceReader.StringResources)

    override val personalTabSelect: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.personalTabSelect(ResourceReader.StringResources)

    override val memberManangerW: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.memberManangerW(ResourceReader.StringResources)

    override val personalTabDefault: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.personalTabDefault(ResourceReader.StringResources)

    override val memberSaM: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.memberSaM(ResourceReader.StringResources)

    override val defaultPortrait140140: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.defaultPortrait140140(ResourceReader.StringResources)

    override val rightArrow: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.rightArrow(ResourceReader.StringResources)

    override val loginWeixin: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.loginWeixin(ResourceReader.StringResources)

    override val messageUrlOfficial: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.messageUrlOfficial(ResourceReader.StringResources)

    override val messageUrlSafeunkownPage: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.messageUrlSafeunkownPage(ResourceReader.StringResources)

    override val messageUrlSafeUnkown: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.messageUrlSafeUnkown(ResourceReader.StringResources)

    override val messageUrlSafeunkownClose: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.messageUrlSafeunkownClose(ResourceReader.StringResources)

    override val memberOwnerW: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.memberOwnerW(ResourceReader.StringResources)

    override val imgErrorPlaceholder: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.imgErrorPlaceholder(ResourceReader.StringResources)

    override val memberOwnerM: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.memberOwnerM(ResourceReader.StringResources)

    override val rightArrowGrey: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.rightArrowGrey(ResourceReader.StringResources)

    override val imAllMember: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.imAllMember(ResourceReader.StringResources)

    override val dialogBottomClose: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.dialogBottomClose(ResourceReader.StringResources)

    override val imActivityHelperDefaultAvatar: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.imActivityHelperDefaultAvatar(ResourceReader.StringResources)

    override val loginConfirmLogo: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.loginConfirmLogo(ResourceReader.StringResources)

    override val imGroupRecommendLogo: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.imGroupRecommendLogo(ResourceReader.StringResources)

    /**
     * teenagerTipBg and teenTipBg each call their own accessor, so removing one leaves the other
     * unaffected.
     */
    override val teenagerTipBg: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.teenagerTipBg(ResourceReader.StringResources)

    override val memberSaW: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.memberSaW(ResourceReader.StringResources)

    override val chatTabDefault: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.chatTabDefault(ResourceReader.StringResources)

    override val liveRoomTopBg: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.liveRoomTopBg(ResourceReader.StringResources)

    override val channelTabSelect: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.channelTabSelect(ResourceReader.StringResources)

    override val liveAirTicketInviteBg: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.liveAirTicketInviteBg(ResourceReader.StringResources)

    /**
     * The checked and unchecked images are two separate lookups. This class does not choose
     * between them, so the caller picks by its own checkbox state.
     */
    override val checkboxCheckedState: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.checkboxCheckedState(ResourceReader.StringResources)

    override val shareQqZone: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.shareQqZone(ResourceReader.StringResources)

    override val backArrow: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.backArrow(ResourceReader.StringResources)

    override val liveGiftEntry: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.liveGiftEntry(ResourceReader.StringResources)

    override val loginLogo: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.loginLogo(ResourceReader.StringResources)

    override val yuyinIcon: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.yuyinIcon(ResourceReader.StringResources)

    override val squareTabDefault: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.squareTabDefault(ResourceReader.StringResources)

    override val liveSharePosterBg: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.liveSharePosterBg(ResourceReader.StringResources)

    override val channelTabDefault: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.channelTabDefault(ResourceReader.StringResources)

    override val shareWechatFriends: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.shareWechatFriends(ResourceReader.StringResources)

    override val loginBaidu: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.loginBaidu(ResourceReader.StringResources)

    override val shareQq: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.shareQq(ResourceReader.StringResources)

    override val rightArrowWhite: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.rightArrowWhite(ResourceReader.StringResources)

    override val yuyinText: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.yuyinText(ResourceReader.StringResources)

    override val aiRobotTag: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.aiRobotTag(ResourceReader.StringResources)

    override val textchannelCollegeBg: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.textchannelCollegeBg(ResourceReader.StringResources)

    override val backArraowWhite: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.backArraowWhite(ResourceReader.StringResources)

    override val shareWeibo: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.shareWeibo(ResourceReader.StringResources)

    override val imgLoadingPlaceholder: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.imgLoadingPlaceholder(ResourceReader.StringResources)

    override val textchannelTopAiBg: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.textchannelTopAiBg(ResourceReader.StringResources)

    override val teammateFollowEntry: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.teammateFollowEntry(ResourceReader.StringResources)

    /**
     * A new image needs three things: a member in LoginStrings, an accessor in DrawableResources,
     * and a forwarding getter here. If the interface member is abstract, leaving out the override
     * stops this class from compiling.
     */
    override val shareWechat: org.jetbrains.compose.resources.b_2
    get() = DrawableResources.shareWechat(ResourceReader.StringResources)
}
