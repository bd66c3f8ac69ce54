/*
 * Maps every LoginStrings property onto an image accessor from the generated Compose resources, so
 * callers get a DrawableResource without naming resource files themselves. Each property is a
 * getter with no backing field, so the class stores nothing and every read goes straight to
 * Res.drawable. The mapping is mostly mechanical: drop the basesdk_ prefix from the accessor name
 * and camel-case the rest, with a few entries that also drop or replace parts. The class is
 * internal, so outside this module it can only be used as a LoginStrings value, such as the one
 * ResourceSetImpl exposes through strings.
 */
package hostapi.kmm.caltenia.login.resource

import app.resources.ResourceReader
import resources.Res
import tv.athena.yyvtkmm.basesdk.generated.resources.*

internal class StringResourcesImpl : LoginStrings {
    // Besides dropping basesdk_, this name also drops yy_: checkboxUncheckState reads
    // basesdk_yy_checkbox_uncheck_state, and checkboxCheckedState further down follows the same
    // rule, so the two stay a matching pair.
    override val checkboxUncheckState: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_yy_checkbox_uncheck_state

    override val livePosterTopBg: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_live_poster_top_bg

    // Typical mapping: basesdk_login_qrcode loses its prefix to give login_qrcode, which
    // camel-cases to loginQrcode; most getters in this class follow exactly this rule.
    override val loginQrcode: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_login_qrcode

    override val liveVoiceRemindGuide: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_live_voice_remind_guide

    // commonLoading and commonLoadingBlack below read two separate accessors, so replacing one
    // image file leaves the other unchanged.
    override val commonLoading: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_common_loading

    override val textchannelTopBg: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_textchannel_top_bg

    // notFoundPlaceholder and notFoundIcon are distinct resources; the empty-data, empty-list,
    // load-error, image-error and image-loading placeholders further down also each have their own
    // accessor.
    override val notFoundPlaceholder: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_not_found_placeholder

    override val notFoundIcon: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_not_found_icon

    // Tabs come in select/default pairs read from separate accessors: chat, square, personal and
    // channel each have a _tab_select and a _tab_default image in this class.
    override val chatTabSelect: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_chat_tab_select

    override val home: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_home

    override val commonLoadingBlack: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_common_loading_black

    // The gray variant and yuwanChannelTag further down are separate accessors; the ai_robot
    // channel tag is split into a plain and a gray form the same way.
    override val yuwanChannelTagGray: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_yuwan_channel_tag_gray

    // Another name that drops yy_ along with basesdk_: portrait reads basesdk_yy_portrait, so a
    // search of the resources for a file named portrait alone will not find it.
    override val portrait: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_yy_portrait

    // The flash_screen images twist, finger and phone, plus flashBottomBtn, are four separate
    // accessors; none is derived from another here.
    override val flashScreenTwist: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_flash_screen_twist

    override val emptyDataPlaceholder: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_empty_data_placeholder

    override val flashScreenFinger: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_flash_screen_finger

    override val channelDefaultPlaceholder: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_channel_default_placeholder

    override val flashScreenPhone: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_flash_screen_phone

    // The only getter whose accessor lacks the basesdk_ prefix: tabSelectPlaceholder reads
    // Res.drawable.img, so its image file is named img and cannot be found from the property name.
    override val tabSelectPlaceholder: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.img

    // Each underscore-separated word is capitalised in turn: basesdk_square_select_ic_dark becomes
    // squareSelectIcDark.
    override val squareSelectIcDark: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_square_select_ic_dark

    // rightArrow, rightArrowBlack, rightArrowGrey and rightArrowWhite are four separate images, so
    // a colour variant is chosen by picking the property; no tint is applied in this class.
    override val rightArrowBlack: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_right_arrow_black

    override val flashBottomBtn: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_flash_bottom_btn

    override val yuyinLogo: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_yuyin_logo

    override val aiRobotChannelTagGray: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_ai_robot_channel_tag_gray

    // teenagerModeClose and teenagerModeOpen, further down, form a close/open pair of separate
    // accessors.
    override val teenagerModeClose: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_teenager_mode_close

    override val yuwanChannelTag: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_yuwan_channel_tag

    override val channelDefaultAvatar: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_channel_default_avatar

    // teenTipBg and teenagerTipBg, further down, read different accessors, basesdk_teen_tip_bg and
    // basesdk_teenager_tip_bg, despite the similar names; swapping them changes which image
    // appears.
    override val teenTipBg: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_teen_tip_bg

    override val emptyListPlaceholder: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_empty_list_placeholder

    override val aiRobotChannelTag: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_ai_robot_channel_tag

    override val teenagerModeOpen: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_teenager_mode_open

    override val loadErrorPlaceholder: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_load_error_placeholder

    // Member badges come in _w and _m accessor pairs for cmanager, vice_owner, owner and sa, but
    // mananger appears only as _w and lr_mananger only as _m, so not every badge has both variants
    // here.
    override val memberCmanagerW: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_member_cmanager_w

    override val officialAccountCertification: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_official_account_certification

    override val memberViceOwnerW: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_member_vice_owner_w

    override val imGroupDefaultAvatar: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_im_group_default_avatar

    // The message URL images are all separate accessors: safe, dangerous, official, safe_unkown,
    // and safeunkown with page and close suffixes; the joined safeunkown becomes SafeunkownPage
    // and SafeunkownClose in the property names.
    override val messageUrlSafe: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_message_url_safe

    override val messageUrlDangerous: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_message_url_dangerous

    override val imNormalNotifyDefaultAvatar: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_im_normal_notify_default_avatar

    override val memberViceOwnerM: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_member_vice_owner_m

    override val imGroupTicketBg: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_im_group_ticket_bg

    // The spelling mananger, like unkown and arraow elsewhere, comes from the accessor name and is
    // repeated in the property name; changing either side alone stops this class compiling.
    override val memberLrManangerM: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_member_lr_mananger_m

    override val squareTabSelect: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_square_tab_select

    override val memberCmanagerM: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_member_cmanager_m

    override val loginApple: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_login_apple

    // Default avatars are split by kind: im group, normal notify, system notify and activity
    // helper each read their own accessor, alongside channelDefaultAvatar and
    // defaultPortrait140140.
    override val imSystemNotifyDefaultAvatar: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_im_system_notify_default_avatar

    override val personalTabSelect: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_personal_tab_select

    override val memberManangerW: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_member_mananger_w

    override val personalTabDefault: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_personal_tab_default

    override val memberSaM: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_member_sa_m

    // Digits stay in the name with their underscores dropped, as for words:
    // basesdk_default_portrait_140_140 becomes defaultPortrait140140.
    override val defaultPortrait140140: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_default_portrait_140_140

    override val rightArrow: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_right_arrow

    override val loginWeixin: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_login_weixin

    override val messageUrlOfficial: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_message_url_official

    override val messageUrlSafeunkownPage: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_message_url_safeunkown_page

    override val messageUrlSafeUnkown: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_message_url_safe_unkown

    override val messageUrlSafeunkownClose: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_message_url_safeunkown_close

    override val memberOwnerW: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_member_owner_w

    override val imgErrorPlaceholder: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_img_error_placeholder

    override val memberOwnerM: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_member_owner_m

    override val rightArrowGrey: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_right_arrow_grey

    override val imAllMember: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_im_all_member

    override val dialogBottomClose: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_dialog_bottom_close

    override val imActivityHelperDefaultAvatar: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_im_activity_helper_default_avatar

    // loginConfirmLogo and loginLogo are different accessors, as are yuyinLogo, yuyinIcon and
    // yuyinText, so each logo variant is its own image file.
    override val loginConfirmLogo: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_login_confirm_logo

    override val imGroupRecommendLogo: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_im_group_recommend_logo

    override val teenagerTipBg: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_teenager_tip_bg

    override val memberSaW: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_member_sa_w

    override val chatTabDefault: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_chat_tab_default

    // The live backgrounds, poster top, room top, share poster and air ticket invite, each read a
    // separate accessor.
    override val liveRoomTopBg: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_live_room_top_bg

    override val channelTabSelect: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_channel_tab_select

    override val liveAirTicketInviteBg: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_live_air_ticket_invite_bg

    // Checked half of the checkbox pair; like checkboxUncheckState it reads an accessor with yy_
    // after the prefix.
    override val checkboxCheckedState: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_yy_checkbox_checked_state

    override val shareQqZone: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_share_qq_zone

    // backArrow and backArraowWhite read separate accessors; the white one keeps the arraow
    // spelling of basesdk_back_arraow_white.
    override val backArrow: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_back_arrow

    override val liveGiftEntry: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_live_gift_entry

    override val loginLogo: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_login_logo

    override val yuyinIcon: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_yuyin_icon

    override val squareTabDefault: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_square_tab_default

    override val liveSharePosterBg: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_live_share_poster_bg

    override val channelTabDefault: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_channel_tab_default

    override val shareWechatFriends: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_share_wechat_friends

    override val loginBaidu: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_login_baidu

    override val shareQq: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_share_qq

    override val rightArrowWhite: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_right_arrow_white

    override val yuyinText: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_yuyin_text

    // aiRobotTag is a third accessor, distinct from aiRobotChannelTag and its gray form above.
    override val aiRobotTag: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_ai_robot_tag

    override val textchannelCollegeBg: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_textchannel_college_bg

    override val backArraowWhite: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_back_arraow_white

    override val shareWeibo: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_share_weibo

    override val imgLoadingPlaceholder: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_img_loading_placeholder

    // textchannelTopAiBg is separate from textchannelTopBg near the top and from
    // textchannelCollegeBg above, giving three text channel backgrounds.
    override val textchannelTopAiBg: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_textchannel_top_ai_bg

    override val teammateFollowEntry: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_teammate_follow_entry

    // Last of the share_ entries; it and the similarly named friends variant above are separate
    // accessors, so each image can be replaced on its own.
    override val shareWechat: org.jetbrains.compose.resources.DrawableResource
    get() = Res.drawable.basesdk_share_wechat
}
