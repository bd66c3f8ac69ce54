/*
 * Declares the module's drawable images for Compose Multiplatform resources. Each image name gets
 * a Res.drawable extension property that reads the DrawableCache property of the same name. It
 * also gets an init_ function that builds the DrawableResource from an id of the form
 * drawable:<name> and one file path under composeResources. collectDrawableResources reads those
 * DrawableCache properties again and stores them in a caller-supplied map keyed by the bare name,
 * so an image can be found by string as well as by property. The name is the only link between
 * these pieces, so adding, renaming or removing an image means editing the property, its init_
 * function, its DrawableCache entry and its map line together.
 */
@file:OptIn(InternalResourceApi::class)

package tv.athena.yyvtkmm.basesdk.generated.resources

import drawables.DrawableCache
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import resources.Res

// Each resource is exposed as an extension on Res.drawable and backed by a lazily
// created instance in DrawableCache, which builds it through the matching init_ function.

val Res.drawable.am: DrawableResource
    get() = DrawableCache.am

/**
 * Builds the resource for am. The id is the drawable: prefix plus the name. The single
 * ResourceItem has an empty qualifier set, so the same file is chosen whatever locale, theme or
 * density is active. The two -1 arguments are the offset and size, which the resources loader
 * treats as reading the whole file rather than a slice of a packed archive.
 */
internal fun init_am(): DrawableResource = DrawableResource(
    "drawable:am",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/am.png", -1, -1),
    )
)

/**
 * Like every property here, the getter does no work of its own and returns whatever DrawableCache
 * holds under the same name, so whether repeated reads share one instance is decided by
 * DrawableCache.
 */
val Res.drawable.basesdk_ai_robot_channel_tag: DrawableResource
    get() = DrawableCache.basesdk_ai_robot_channel_tag

/**
 * The path segment after composeResources repeats this file's package name. If the package moves,
 * every path string must change with it; otherwise loading fails at runtime, not at compile time.
 */
internal fun init_basesdk_ai_robot_channel_tag(): DrawableResource = DrawableResource(
    "drawable:basesdk_ai_robot_channel_tag",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_ai_robot_channel_tag.png", -1, -1),
    )
)

/**
 * The gray variant is a separate image file with its own id. Nothing here derives it by tinting
 * the non-gray tag, so both files must be packaged.
 */
val Res.drawable.basesdk_ai_robot_channel_tag_gray: DrawableResource
    get() = DrawableCache.basesdk_ai_robot_channel_tag_gray

/**
 * Compared with the function above, the id and the file name each gain the _gray suffix, which
 * keeps the id, the file name and the property name identical, as in every other entry.
 */
internal fun init_basesdk_ai_robot_channel_tag_gray(): DrawableResource = DrawableResource(
    "drawable:basesdk_ai_robot_channel_tag_gray",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_ai_robot_channel_tag_gray.png", -1, -1),
    )
)

/**
 * Unlike the two channel tags above, this tag has no gray counterpart here, so a map lookup for
 * such a name would return null.
 */
val Res.drawable.basesdk_ai_robot_tag: DrawableResource
    get() = DrawableCache.basesdk_ai_robot_tag

/**
 * The ResourceItem set holds one entry. Extra entries with different qualifiers would let the
 * library choose between variants, but this image has none.
 */
internal fun init_basesdk_ai_robot_tag(): DrawableResource = DrawableResource(
    "drawable:basesdk_ai_robot_tag",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_ai_robot_tag.png", -1, -1),
    )
)

/**
 * The property, the id, the file name and the map key all use this exact spelling. Changing it in
 * only one of them makes the lookup miss either the file or the map entry.
 */
val Res.drawable.basesdk_back_arraow_white: DrawableResource
    get() = DrawableCache.basesdk_back_arraow_white

/**
 * The path string is the only link to the packaged image. A typo here still compiles and shows up
 * only when the image is first loaded.
 */
internal fun init_basesdk_back_arraow_white(): DrawableResource = DrawableResource(
    "drawable:basesdk_back_arraow_white",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_back_arraow_white.png", -1, -1),
    )
)

/**
 * Reading this property gives a DrawableResource that can be passed to the library's
 * painterResource. The property itself never opens the file.
 */
val Res.drawable.basesdk_back_arrow: DrawableResource
    get() = DrawableCache.basesdk_back_arrow

/**
 * Each call constructs a new DrawableResource. Calling an init_ function directly therefore skips
 * DrawableCache and yields an instance separate from the one the property returns.
 */
internal fun init_basesdk_back_arrow(): DrawableResource = DrawableResource(
    "drawable:basesdk_back_arrow",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_back_arrow.png", -1, -1),
    )
)

/**
 * Nothing in this file ties the avatar or placeholder images to failed loads or missing data. They
 * are plain drawables, like every other entry.
 */
val Res.drawable.basesdk_channel_default_avatar: DrawableResource
    get() = DrawableCache.basesdk_channel_default_avatar

/**
 * Traced through the template, the id is drawable:basesdk_channel_default_avatar, with one
 * unqualified item pointing at basesdk_channel_default_avatar.png, read whole.
 */
internal fun init_basesdk_channel_default_avatar(): DrawableResource = DrawableResource(
    "drawable:basesdk_channel_default_avatar",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_channel_default_avatar.png", -1, -1),
    )
)

/**
 * This is a separate entry from the avatar above even though both names start with
 * basesdk_channel_default. Each has its own file, id and cache slot.
 */
val Res.drawable.basesdk_channel_default_placeholder: DrawableResource
    get() = DrawableCache.basesdk_channel_default_placeholder

/**
 * Both channel default images are PNG, so the only difference between the two init functions is
 * the last segment of the name, repeated in the id and the path.
 */
internal fun init_basesdk_channel_default_placeholder(): DrawableResource = DrawableResource(
    "drawable:basesdk_channel_default_placeholder",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_channel_default_placeholder.png", -1, -1),
    )
)

/**
 * The default and select tab images are two independent resources. No qualifier or state is
 * attached to either item, so choosing which one to show is left to the code that reads them.
 */
val Res.drawable.basesdk_channel_tab_default: DrawableResource
    get() = DrawableCache.basesdk_channel_tab_default

/**
 * If a selected look were expressed through qualifiers instead, it would be one more ResourceItem
 * in this set rather than a separate resource. As written, the set stays at one item.
 */
internal fun init_basesdk_channel_tab_default(): DrawableResource = DrawableResource(
    "drawable:basesdk_channel_tab_default",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_channel_tab_default.png", -1, -1),
    )
)

/**
 * This entry pairs with basesdk_channel_tab_default by name only. The ids differ only in their
 * final segment, _default versus _select.
 */
val Res.drawable.basesdk_channel_tab_select: DrawableResource
    get() = DrawableCache.basesdk_channel_tab_select

/**
 * The id is drawable:basesdk_channel_tab_select and the file is basesdk_channel_tab_select.png.
 * The suffix appears identically in both.
 */
internal fun init_basesdk_channel_tab_select(): DrawableResource = DrawableResource(
    "drawable:basesdk_channel_tab_select",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_channel_tab_select.png", -1, -1),
    )
)

/**
 * basesdk_chat is distinct from the chat tab images that follow. Its id is exactly
 * drawable:basesdk_chat, with no further suffix.
 */
val Res.drawable.basesdk_chat: DrawableResource
    get() = DrawableCache.basesdk_chat

/**
 * The file basesdk_chat.png sits in the same drawable folder as every other image here, because
 * every path in this file uses that folder.
 */
internal fun init_basesdk_chat(): DrawableResource = DrawableResource(
    "drawable:basesdk_chat",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_chat.png", -1, -1),
    )
)

/**
 * The chat tabs follow the same default/select split as the channel tabs: two unqualified PNG
 * files, each read in full.
 */
val Res.drawable.basesdk_chat_tab_default: DrawableResource
    get() = DrawableCache.basesdk_chat_tab_default

/**
 * The id must stay unique across the whole file. If two init functions produced the same id, the
 * resources could no longer be told apart by id.
 */
internal fun init_basesdk_chat_tab_default(): DrawableResource = DrawableResource(
    "drawable:basesdk_chat_tab_default",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_chat_tab_default.png", -1, -1),
    )
)

/**
 * This is the select half of the chat tab pair. Its map key later is the bare name
 * basesdk_chat_tab_select, without the drawable: prefix.
 */
val Res.drawable.basesdk_chat_tab_select: DrawableResource
    get() = DrawableCache.basesdk_chat_tab_select

internal fun init_basesdk_chat_tab_select(): DrawableResource = DrawableResource(
    "drawable:basesdk_chat_tab_select",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_chat_tab_select.png", -1, -1),
    )
)

/**
 * The loading images are declared as static PNG files. Nothing in this file animates or rotates
 * them.
 */
val Res.drawable.basesdk_common_loading: DrawableResource
    get() = DrawableCache.basesdk_common_loading

/**
 * The resource is built the same way as its _black sibling below, but from a different file. The
 * two never share a ResourceItem.
 */
internal fun init_basesdk_common_loading(): DrawableResource = DrawableResource(
    "drawable:basesdk_common_loading",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_common_loading.png", -1, -1),
    )
)

/**
 * The _black variant is another file rather than a colour change applied in code, so restyling it
 * means replacing the packaged image.
 */
val Res.drawable.basesdk_common_loading_black: DrawableResource
    get() = DrawableCache.basesdk_common_loading_black

/**
 * Trace: id drawable:basesdk_common_loading_black, path
 * .../drawable/basesdk_common_loading_black.png, offset -1, size -1.
 */
internal fun init_basesdk_common_loading_black(): DrawableResource = DrawableResource(
    "drawable:basesdk_common_loading_black",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_common_loading_black.png", -1, -1),
    )
)

/**
 * The digits in the name are only part of the identifier and the file name. The DrawableResource
 * carries no pixel dimensions, and the -1 size is a byte count placeholder, not a width or height.
 */
val Res.drawable.basesdk_default_portrait_140_140: DrawableResource
    get() = DrawableCache.basesdk_default_portrait_140_140

/**
 * Digits and underscores are carried unchanged into the id
 * drawable:basesdk_default_portrait_140_140 and into the PNG file name.
 */
internal fun init_basesdk_default_portrait_140_140(): DrawableResource = DrawableResource(
    "drawable:basesdk_default_portrait_140_140",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_default_portrait_140_140.png", -1, -1),
    )
)

/**
 * This image belongs to no pair or variant set in this file. It stands alone with a single
 * unqualified PNG.
 */
val Res.drawable.basesdk_dialog_bottom_close: DrawableResource
    get() = DrawableCache.basesdk_dialog_bottom_close

/**
 * Built like the others. Replacing the image with a different format means changing the extension
 * in this path, because the id and the property name never include it.
 */
internal fun init_basesdk_dialog_bottom_close(): DrawableResource = DrawableResource(
    "drawable:basesdk_dialog_bottom_close",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_dialog_bottom_close.png", -1, -1),
    )
)

/**
 * This placeholder is a PNG, while the empty-list placeholder below is WebP. The format of each
 * entry is fixed by its path suffix alone.
 */
val Res.drawable.basesdk_empty_data_placeholder: DrawableResource
    get() = DrawableCache.basesdk_empty_data_placeholder

/**
 * The empty-data and empty-list placeholders are separate resources with separate files, even
 * though their names differ by one word.
 */
internal fun init_basesdk_empty_data_placeholder(): DrawableResource = DrawableResource(
    "drawable:basesdk_empty_data_placeholder",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_empty_data_placeholder.png", -1, -1),
    )
)

/**
 * This is the first entry backed by a WebP file. The getter and the cache access look exactly like
 * those of the PNG entries, so callers cannot tell the formats apart.
 */
val Res.drawable.basesdk_empty_list_placeholder: DrawableResource
    get() = DrawableCache.basesdk_empty_list_placeholder

/**
 * The .webp suffix is the only place the format appears. The id stays
 * drawable:basesdk_empty_list_placeholder, so callers never see the extension.
 */
internal fun init_basesdk_empty_list_placeholder(): DrawableResource = DrawableResource(
    "drawable:basesdk_empty_list_placeholder",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_empty_list_placeholder.webp", -1, -1),
    )
)

/**
 * The flash-screen images start here. They are four independent resources that share a name
 * prefix, with no grouping structure in code.
 */
val Res.drawable.basesdk_flash_bottom_btn: DrawableResource
    get() = DrawableCache.basesdk_flash_bottom_btn

/**
 * There is one PNG for the bottom button. As with every entry, the empty qualifier set means that
 * no alternative exists for other screen densities.
 */
internal fun init_basesdk_flash_bottom_btn(): DrawableResource = DrawableResource(
    "drawable:basesdk_flash_bottom_btn",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_flash_bottom_btn.png", -1, -1),
    )
)

/**
 * This member of the flash-screen group is backed by WebP, while its three neighbours are PNG.
 * Mixed formats within a group are allowed because each path is independent.
 */
val Res.drawable.basesdk_flash_screen_finger: DrawableResource
    get() = DrawableCache.basesdk_flash_screen_finger

/**
 * Trace: id drawable:basesdk_flash_screen_finger, file basesdk_flash_screen_finger.webp,
 * whole-file read.
 */
internal fun init_basesdk_flash_screen_finger(): DrawableResource = DrawableResource(
    "drawable:basesdk_flash_screen_finger",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_flash_screen_finger.webp", -1, -1),
    )
)

/**
 * Back to PNG for the phone image. The format switch has no effect on the getter, which still only
 * reads DrawableCache.
 */
val Res.drawable.basesdk_flash_screen_phone: DrawableResource
    get() = DrawableCache.basesdk_flash_screen_phone

internal fun init_basesdk_flash_screen_phone(): DrawableResource = DrawableResource(
    "drawable:basesdk_flash_screen_phone",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_flash_screen_phone.png", -1, -1),
    )
)

/**
 * This is the last of the flash-screen images. Removing any one of them also requires removing its
 * map line further down, or that line no longer compiles.
 */
val Res.drawable.basesdk_flash_screen_twist: DrawableResource
    get() = DrawableCache.basesdk_flash_screen_twist

/**
 * The id drawable:basesdk_flash_screen_twist is the string the library uses to identify this
 * resource. The map key for it omits the prefix.
 */
internal fun init_basesdk_flash_screen_twist(): DrawableResource = DrawableResource(
    "drawable:basesdk_flash_screen_twist",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_flash_screen_twist.png", -1, -1),
    )
)

/**
 * basesdk_home is a single PNG with no default/select pair, unlike the tab images elsewhere in
 * this file.
 */
val Res.drawable.basesdk_home: DrawableResource
    get() = DrawableCache.basesdk_home

/**
 * Same structure as every entry: the init function takes no parameters, so the result depends only
 * on the constants written here.
 */
internal fun init_basesdk_home(): DrawableResource = DrawableResource(
    "drawable:basesdk_home",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_home.png", -1, -1),
    )
)

/**
 * The long names are used verbatim for the id, the file name and the map key. No abbreviation
 * happens anywhere along the way.
 */
val Res.drawable.basesdk_im_activity_helper_default_avatar: DrawableResource
    get() = DrawableCache.basesdk_im_activity_helper_default_avatar

/**
 * Trace: id drawable:basesdk_im_activity_helper_default_avatar, path ending in
 * basesdk_im_activity_helper_default_avatar.png.
 */
internal fun init_basesdk_im_activity_helper_default_avatar(): DrawableResource = DrawableResource(
    "drawable:basesdk_im_activity_helper_default_avatar",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_im_activity_helper_default_avatar.png", -1, -1),
    )
)

/**
 * This image is a plain PNG entry. The library has nothing member-specific about it; the name is
 * only an identifier.
 */
val Res.drawable.basesdk_im_all_member: DrawableResource
    get() = DrawableCache.basesdk_im_all_member

internal fun init_basesdk_im_all_member(): DrawableResource = DrawableResource(
    "drawable:basesdk_im_all_member",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_im_all_member.png", -1, -1),
    )
)

/**
 * The group default avatar is distinct from the channel default avatar earlier. Each has its own
 * file and id, and neither refers to the other.
 */
val Res.drawable.basesdk_im_group_default_avatar: DrawableResource
    get() = DrawableCache.basesdk_im_group_default_avatar

/**
 * The set literal contains exactly one ResourceItem. An empty set would leave the resource with no
 * file to load.
 */
internal fun init_basesdk_im_group_default_avatar(): DrawableResource = DrawableResource(
    "drawable:basesdk_im_group_default_avatar",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_im_group_default_avatar.png", -1, -1),
    )
)

/**
 * A single unqualified PNG backs this logo, so it is the same image in every configuration.
 */
val Res.drawable.basesdk_im_group_recommend_logo: DrawableResource
    get() = DrawableCache.basesdk_im_group_recommend_logo

internal fun init_basesdk_im_group_recommend_logo(): DrawableResource = DrawableResource(
    "drawable:basesdk_im_group_recommend_logo",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_im_group_recommend_logo.png", -1, -1),
    )
)

/**
 * The name ends in _bg like several others, but nothing here treats background images differently
 * from icons. All of them are plain DrawableResource values.
 */
val Res.drawable.basesdk_im_group_ticket_bg: DrawableResource
    get() = DrawableCache.basesdk_im_group_ticket_bg

/**
 * Trace: id drawable:basesdk_im_group_ticket_bg, file basesdk_im_group_ticket_bg.png.
 */
internal fun init_basesdk_im_group_ticket_bg(): DrawableResource = DrawableResource(
    "drawable:basesdk_im_group_ticket_bg",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_im_group_ticket_bg.png", -1, -1),
    )
)

/**
 * The normal-notify avatar is a PNG, while the system-notify avatar below is WebP. Each path
 * decides its own format.
 */
val Res.drawable.basesdk_im_normal_notify_default_avatar: DrawableResource
    get() = DrawableCache.basesdk_im_normal_notify_default_avatar

internal fun init_basesdk_im_normal_notify_default_avatar(): DrawableResource = DrawableResource(
    "drawable:basesdk_im_normal_notify_default_avatar",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_im_normal_notify_default_avatar.png", -1, -1),
    )
)

/**
 * The system-notify avatar switches to WebP. As with every WebP entry, decoding is left to
 * whatever loads the bytes; this code only names the file.
 */
val Res.drawable.basesdk_im_system_notify_default_avatar: DrawableResource
    get() = DrawableCache.basesdk_im_system_notify_default_avatar

/**
 * The .webp extension here is the only difference in shape from the normal-notify entry above,
 * apart from the name itself.
 */
internal fun init_basesdk_im_system_notify_default_avatar(): DrawableResource = DrawableResource(
    "drawable:basesdk_im_system_notify_default_avatar",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_im_system_notify_default_avatar.webp", -1, -1),
    )
)

/**
 * The error and loading image placeholders are both WebP and independent of each other. Which one
 * is shown is not decided in this file.
 */
val Res.drawable.basesdk_img_error_placeholder: DrawableResource
    get() = DrawableCache.basesdk_img_error_placeholder

/**
 * Trace: id drawable:basesdk_img_error_placeholder, path ending in
 * basesdk_img_error_placeholder.webp, offset and size -1.
 */
internal fun init_basesdk_img_error_placeholder(): DrawableResource = DrawableResource(
    "drawable:basesdk_img_error_placeholder",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_img_error_placeholder.webp", -1, -1),
    )
)

/**
 * This is the loading placeholder. It shares the img_ prefix with the error placeholder above but
 * has no other link to it.
 */
val Res.drawable.basesdk_img_loading_placeholder: DrawableResource
    get() = DrawableCache.basesdk_img_loading_placeholder

internal fun init_basesdk_img_loading_placeholder(): DrawableResource = DrawableResource(
    "drawable:basesdk_img_loading_placeholder",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_img_loading_placeholder.webp", -1, -1),
    )
)

/**
 * The live-room images begin here. Several of them are backgrounds in different formats, declared
 * the same way as any icon.
 */
val Res.drawable.basesdk_live_air_ticket_invite_bg: DrawableResource
    get() = DrawableCache.basesdk_live_air_ticket_invite_bg

/**
 * WebP again. The id drawable:basesdk_live_air_ticket_invite_bg has no format suffix, so switching
 * the file to PNG would need only this path changed.
 */
internal fun init_basesdk_live_air_ticket_invite_bg(): DrawableResource = DrawableResource(
    "drawable:basesdk_live_air_ticket_invite_bg",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_live_air_ticket_invite_bg.webp", -1, -1),
    )
)

/**
 * This image is a single PNG. Its map key later is basesdk_live_gift_entry, identical to the
 * property name.
 */
val Res.drawable.basesdk_live_gift_entry: DrawableResource
    get() = DrawableCache.basesdk_live_gift_entry

internal fun init_basesdk_live_gift_entry(): DrawableResource = DrawableResource(
    "drawable:basesdk_live_gift_entry",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_live_gift_entry.png", -1, -1),
    )
)

/**
 * This is the only entry in the file backed by a JPEG. The format appears solely in the path on
 * the init line below.
 */
val Res.drawable.basesdk_live_poster_top_bg: DrawableResource
    get() = DrawableCache.basesdk_live_poster_top_bg

/**
 * The .jpg suffix makes this the one non-PNG, non-WebP file here. Nothing else in the entry
 * changes because of it.
 */
internal fun init_basesdk_live_poster_top_bg(): DrawableResource = DrawableResource(
    "drawable:basesdk_live_poster_top_bg",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_live_poster_top_bg.jpg", -1, -1),
    )
)

/**
 * The room top background is a PNG, unlike the JPEG poster background just above, even though both
 * names end in _top_bg.
 */
val Res.drawable.basesdk_live_room_top_bg: DrawableResource
    get() = DrawableCache.basesdk_live_room_top_bg

internal fun init_basesdk_live_room_top_bg(): DrawableResource = DrawableResource(
    "drawable:basesdk_live_room_top_bg",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_live_room_top_bg.png", -1, -1),
    )
)

/**
 * The share-poster background is WebP. It is separate from both the poster top and the room top
 * backgrounds.
 */
val Res.drawable.basesdk_live_share_poster_bg: DrawableResource
    get() = DrawableCache.basesdk_live_share_poster_bg

/**
 * Trace: id drawable:basesdk_live_share_poster_bg, file basesdk_live_share_poster_bg.webp.
 */
internal fun init_basesdk_live_share_poster_bg(): DrawableResource = DrawableResource(
    "drawable:basesdk_live_share_poster_bg",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_live_share_poster_bg.webp", -1, -1),
    )
)

/**
 * This image is a PNG entry with no variants. It is listed in the map under the same name.
 */
val Res.drawable.basesdk_live_voice_remind_guide: DrawableResource
    get() = DrawableCache.basesdk_live_voice_remind_guide

internal fun init_basesdk_live_voice_remind_guide(): DrawableResource = DrawableResource(
    "drawable:basesdk_live_voice_remind_guide",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_live_voice_remind_guide.png", -1, -1),
    )
)

/**
 * This placeholder is WebP, like the image error placeholder, but it is a separate file and
 * resource with its own id.
 */
val Res.drawable.basesdk_load_error_placeholder: DrawableResource
    get() = DrawableCache.basesdk_load_error_placeholder

/**
 * Trace: id drawable:basesdk_load_error_placeholder, whole-file read of
 * basesdk_load_error_placeholder.webp.
 */
internal fun init_basesdk_load_error_placeholder(): DrawableResource = DrawableResource(
    "drawable:basesdk_load_error_placeholder",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_load_error_placeholder.webp", -1, -1),
    )
)

/**
 * The login images start here. Each login option has its own PNG, and nothing ties them into a
 * list in code.
 */
val Res.drawable.basesdk_login_apple: DrawableResource
    get() = DrawableCache.basesdk_login_apple

/**
 * The empty qualifier set means that no dark or locale-specific version of this login icon exists.
 * Adding one would mean another ResourceItem in this set.
 */
internal fun init_basesdk_login_apple(): DrawableResource = DrawableResource(
    "drawable:basesdk_login_apple",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_login_apple.png", -1, -1),
    )
)

/**
 * This is a PNG entry built like its login neighbours. Its id is drawable:basesdk_login_baidu.
 */
val Res.drawable.basesdk_login_baidu: DrawableResource
    get() = DrawableCache.basesdk_login_baidu

internal fun init_basesdk_login_baidu(): DrawableResource = DrawableResource(
    "drawable:basesdk_login_baidu",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_login_baidu.png", -1, -1),
    )
)

/**
 * The confirm logo and the plain login logo below are different files, different formats and
 * different ids.
 */
val Res.drawable.basesdk_login_confirm_logo: DrawableResource
    get() = DrawableCache.basesdk_login_confirm_logo

internal fun init_basesdk_login_confirm_logo(): DrawableResource = DrawableResource(
    "drawable:basesdk_login_confirm_logo",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_login_confirm_logo.png", -1, -1),
    )
)

/**
 * The login logo is WebP, while the other login images are PNG.
 */
val Res.drawable.basesdk_login_logo: DrawableResource
    get() = DrawableCache.basesdk_login_logo

/**
 * Trace: id drawable:basesdk_login_logo, file basesdk_login_logo.webp.
 */
internal fun init_basesdk_login_logo(): DrawableResource = DrawableResource(
    "drawable:basesdk_login_logo",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_login_logo.webp", -1, -1),
    )
)

/**
 * This is a PNG entry. The property, id, file and map key all read basesdk_login_qrcode.
 */
val Res.drawable.basesdk_login_qrcode: DrawableResource
    get() = DrawableCache.basesdk_login_qrcode

internal fun init_basesdk_login_qrcode(): DrawableResource = DrawableResource(
    "drawable:basesdk_login_qrcode",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_login_qrcode.png", -1, -1),
    )
)

/**
 * This is the last login image. A new login option would need a new block of property and init_
 * function here, plus a DrawableCache entry and a map line.
 */
val Res.drawable.basesdk_login_weixin: DrawableResource
    get() = DrawableCache.basesdk_login_weixin

internal fun init_basesdk_login_weixin(): DrawableResource = DrawableResource(
    "drawable:basesdk_login_weixin",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_login_weixin.png", -1, -1),
    )
)

/**
 * The member images come in _m and _w pairs. Each half is its own WebP file, and nothing in code
 * selects between them.
 */
val Res.drawable.basesdk_member_cmanager_m: DrawableResource
    get() = DrawableCache.basesdk_member_cmanager_m

/**
 * Trace: id drawable:basesdk_member_cmanager_m, file basesdk_member_cmanager_m.webp.
 */
internal fun init_basesdk_member_cmanager_m(): DrawableResource = DrawableResource(
    "drawable:basesdk_member_cmanager_m",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_member_cmanager_m.webp", -1, -1),
    )
)

/**
 * This is the _w half of the cmanager pair. It is independent of the _m entry and shares nothing
 * with it beyond the name prefix.
 */
val Res.drawable.basesdk_member_cmanager_w: DrawableResource
    get() = DrawableCache.basesdk_member_cmanager_w

internal fun init_basesdk_member_cmanager_w(): DrawableResource = DrawableResource(
    "drawable:basesdk_member_cmanager_w",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_member_cmanager_w.webp", -1, -1),
    )
)

/**
 * The spelling here is used as it stands in the property, id, file name and map key. All four must
 * continue to match exactly.
 */
val Res.drawable.basesdk_member_lr_mananger_m: DrawableResource
    get() = DrawableCache.basesdk_member_lr_mananger_m

/**
 * Trace: id drawable:basesdk_member_lr_mananger_m. The _w image that follows has a different stem,
 * not just a different suffix.
 */
internal fun init_basesdk_member_lr_mananger_m(): DrawableResource = DrawableResource(
    "drawable:basesdk_member_lr_mananger_m",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_member_lr_mananger_m.webp", -1, -1),
    )
)

/**
 * This _w entry's name has no lr_ segment, so its stem differs from the _m entry above. Any code
 * that builds these names by swapping only the suffix would not find it.
 */
val Res.drawable.basesdk_member_mananger_w: DrawableResource
    get() = DrawableCache.basesdk_member_mananger_w

internal fun init_basesdk_member_mananger_w(): DrawableResource = DrawableResource(
    "drawable:basesdk_member_mananger_w",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_member_mananger_w.webp", -1, -1),
    )
)

/**
 * The owner images are another _m/_w pair, with both files in WebP.
 */
val Res.drawable.basesdk_member_owner_m: DrawableResource
    get() = DrawableCache.basesdk_member_owner_m

internal fun init_basesdk_member_owner_m(): DrawableResource = DrawableResource(
    "drawable:basesdk_member_owner_m",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_member_owner_m.webp", -1, -1),
    )
)

/**
 * This is the _w half of the owner pair. As with the other pairs, both halves appear in the map
 * under their full names.
 */
val Res.drawable.basesdk_member_owner_w: DrawableResource
    get() = DrawableCache.basesdk_member_owner_w

internal fun init_basesdk_member_owner_w(): DrawableResource = DrawableResource(
    "drawable:basesdk_member_owner_w",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_member_owner_w.webp", -1, -1),
    )
)

/**
 * The sa images are a WebP pair. Nothing here explains or uses the sa segment beyond the file
 * name.
 */
val Res.drawable.basesdk_member_sa_m: DrawableResource
    get() = DrawableCache.basesdk_member_sa_m

internal fun init_basesdk_member_sa_m(): DrawableResource = DrawableResource(
    "drawable:basesdk_member_sa_m",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_member_sa_m.webp", -1, -1),
    )
)

/**
 * Trace: id drawable:basesdk_member_sa_w, file basesdk_member_sa_w.webp.
 */
val Res.drawable.basesdk_member_sa_w: DrawableResource
    get() = DrawableCache.basesdk_member_sa_w

internal fun init_basesdk_member_sa_w(): DrawableResource = DrawableResource(
    "drawable:basesdk_member_sa_w",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_member_sa_w.webp", -1, -1),
    )
)

/**
 * The vice-owner images are the last member pair, and both are WebP like the rest of the group.
 */
val Res.drawable.basesdk_member_vice_owner_m: DrawableResource
    get() = DrawableCache.basesdk_member_vice_owner_m

internal fun init_basesdk_member_vice_owner_m(): DrawableResource = DrawableResource(
    "drawable:basesdk_member_vice_owner_m",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_member_vice_owner_m.webp", -1, -1),
    )
)

/**
 * This entry completes the member group. Every member image in this file is WebP.
 */
val Res.drawable.basesdk_member_vice_owner_w: DrawableResource
    get() = DrawableCache.basesdk_member_vice_owner_w

internal fun init_basesdk_member_vice_owner_w(): DrawableResource = DrawableResource(
    "drawable:basesdk_member_vice_owner_w",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_member_vice_owner_w.webp", -1, -1),
    )
)

/**
 * Four url images follow. They are independent PNG entries, and picking one for a given link is
 * left to whatever code reads them.
 */
val Res.drawable.basesdk_message_url_dangerous: DrawableResource
    get() = DrawableCache.basesdk_message_url_dangerous

/**
 * Trace: id drawable:basesdk_message_url_dangerous, file basesdk_message_url_dangerous.png.
 */
internal fun init_basesdk_message_url_dangerous(): DrawableResource = DrawableResource(
    "drawable:basesdk_message_url_dangerous",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_message_url_dangerous.png", -1, -1),
    )
)

/**
 * This is a PNG entry. It has no ordering or priority relative to the other url images.
 */
val Res.drawable.basesdk_message_url_official: DrawableResource
    get() = DrawableCache.basesdk_message_url_official

internal fun init_basesdk_message_url_official(): DrawableResource = DrawableResource(
    "drawable:basesdk_message_url_official",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_message_url_official.png", -1, -1),
    )
)

/**
 * basesdk_message_url_safe is a separate entry from the two safe-unknown images below, which carry
 * longer names.
 */
val Res.drawable.basesdk_message_url_safe: DrawableResource
    get() = DrawableCache.basesdk_message_url_safe

internal fun init_basesdk_message_url_safe(): DrawableResource = DrawableResource(
    "drawable:basesdk_message_url_safe",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_message_url_safe.png", -1, -1),
    )
)

/**
 * The spelling in this name is used as it stands everywhere it appears. Correcting it in one place
 * alone would break the link to the file or the map key.
 */
val Res.drawable.basesdk_message_url_safe_unkown: DrawableResource
    get() = DrawableCache.basesdk_message_url_safe_unkown

/**
 * Trace: id drawable:basesdk_message_url_safe_unkown, path ending in
 * basesdk_message_url_safe_unkown.png.
 */
internal fun init_basesdk_message_url_safe_unkown(): DrawableResource = DrawableResource(
    "drawable:basesdk_message_url_safe_unkown",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_message_url_safe_unkown.png", -1, -1),
    )
)

/**
 * This name drops the underscore between safe and unkown that the entry above has, so the two
 * stems are not interchangeable when names are built as strings.
 */
val Res.drawable.basesdk_message_url_safeunkown_close: DrawableResource
    get() = DrawableCache.basesdk_message_url_safeunkown_close

internal fun init_basesdk_message_url_safeunkown_close(): DrawableResource = DrawableResource(
    "drawable:basesdk_message_url_safeunkown_close",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_message_url_safeunkown_close.png", -1, -1),
    )
)

/**
 * This is the page image in the safeunkown group, spelled the same way as the close image above.
 */
val Res.drawable.basesdk_message_url_safeunkown_page: DrawableResource
    get() = DrawableCache.basesdk_message_url_safeunkown_page

internal fun init_basesdk_message_url_safeunkown_page(): DrawableResource = DrawableResource(
    "drawable:basesdk_message_url_safeunkown_page",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_message_url_safeunkown_page.png", -1, -1),
    )
)

/**
 * The not-found icon and placeholder are two separate PNG files with separate ids.
 */
val Res.drawable.basesdk_not_found_icon: DrawableResource
    get() = DrawableCache.basesdk_not_found_icon

internal fun init_basesdk_not_found_icon(): DrawableResource = DrawableResource(
    "drawable:basesdk_not_found_icon",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_not_found_icon.png", -1, -1),
    )
)

/**
 * Trace: id drawable:basesdk_not_found_placeholder, file basesdk_not_found_placeholder.png.
 */
val Res.drawable.basesdk_not_found_placeholder: DrawableResource
    get() = DrawableCache.basesdk_not_found_placeholder

internal fun init_basesdk_not_found_placeholder(): DrawableResource = DrawableResource(
    "drawable:basesdk_not_found_placeholder",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_not_found_placeholder.png", -1, -1),
    )
)

/**
 * This certification image is a single unqualified PNG, identical in every configuration.
 */
val Res.drawable.basesdk_official_account_certification: DrawableResource
    get() = DrawableCache.basesdk_official_account_certification

internal fun init_basesdk_official_account_certification(): DrawableResource = DrawableResource(
    "drawable:basesdk_official_account_certification",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_official_account_certification.png", -1, -1),
    )
)

/**
 * The personal tabs are another default/select pair of PNG files, following the same pattern as
 * the channel and chat tabs.
 */
val Res.drawable.basesdk_personal_tab_default: DrawableResource
    get() = DrawableCache.basesdk_personal_tab_default

internal fun init_basesdk_personal_tab_default(): DrawableResource = DrawableResource(
    "drawable:basesdk_personal_tab_default",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_personal_tab_default.png", -1, -1),
    )
)

/**
 * This is the select half of the personal tab pair. No code here switches between the two halves.
 */
val Res.drawable.basesdk_personal_tab_select: DrawableResource
    get() = DrawableCache.basesdk_personal_tab_select

internal fun init_basesdk_personal_tab_select(): DrawableResource = DrawableResource(
    "drawable:basesdk_personal_tab_select",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_personal_tab_select.png", -1, -1),
    )
)

/**
 * The base right arrow is WebP, while its black, grey and white variants below are PNG. Format is
 * not shared within the arrow family.
 */
val Res.drawable.basesdk_right_arrow: DrawableResource
    get() = DrawableCache.basesdk_right_arrow

/**
 * Trace: id drawable:basesdk_right_arrow, file basesdk_right_arrow.webp. The variants add a colour
 * suffix to both the id and the file.
 */
internal fun init_basesdk_right_arrow(): DrawableResource = DrawableResource(
    "drawable:basesdk_right_arrow",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_right_arrow.webp", -1, -1),
    )
)

/**
 * The black arrow is its own PNG file. Nothing in code recolours the base arrow to produce it.
 */
val Res.drawable.basesdk_right_arrow_black: DrawableResource
    get() = DrawableCache.basesdk_right_arrow_black

internal fun init_basesdk_right_arrow_black(): DrawableResource = DrawableResource(
    "drawable:basesdk_right_arrow_black",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_right_arrow_black.png", -1, -1),
    )
)

/**
 * This name uses the spelling grey, while other entries use gray. Lookups by string must use each
 * spelling as it stands.
 */
val Res.drawable.basesdk_right_arrow_grey: DrawableResource
    get() = DrawableCache.basesdk_right_arrow_grey

internal fun init_basesdk_right_arrow_grey(): DrawableResource = DrawableResource(
    "drawable:basesdk_right_arrow_grey",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_right_arrow_grey.png", -1, -1),
    )
)

/**
 * The white arrow is a PNG. The back arrow near the top of the file has a similar white variant
 * under a differently spelled name.
 */
val Res.drawable.basesdk_right_arrow_white: DrawableResource
    get() = DrawableCache.basesdk_right_arrow_white

internal fun init_basesdk_right_arrow_white(): DrawableResource = DrawableResource(
    "drawable:basesdk_right_arrow_white",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_right_arrow_white.png", -1, -1),
    )
)

/**
 * The share icons begin here. Each target has one PNG, and the set of targets is fixed by these
 * declarations.
 */
val Res.drawable.basesdk_share_qq: DrawableResource
    get() = DrawableCache.basesdk_share_qq

internal fun init_basesdk_share_qq(): DrawableResource = DrawableResource(
    "drawable:basesdk_share_qq",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_share_qq.png", -1, -1),
    )
)

/**
 * basesdk_share_qq_zone extends the basesdk_share_qq name but is a fully separate resource and
 * file.
 */
val Res.drawable.basesdk_share_qq_zone: DrawableResource
    get() = DrawableCache.basesdk_share_qq_zone

internal fun init_basesdk_share_qq_zone(): DrawableResource = DrawableResource(
    "drawable:basesdk_share_qq_zone",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_share_qq_zone.png", -1, -1),
    )
)

/**
 * This is a PNG entry. Its id is drawable:basesdk_share_wechat, with the _friends variant
 * following as its own entry.
 */
val Res.drawable.basesdk_share_wechat: DrawableResource
    get() = DrawableCache.basesdk_share_wechat

internal fun init_basesdk_share_wechat(): DrawableResource = DrawableResource(
    "drawable:basesdk_share_wechat",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_share_wechat.png", -1, -1),
    )
)

/**
 * The friends variant has its own file, so it is not derived from the plain wechat icon in code.
 */
val Res.drawable.basesdk_share_wechat_friends: DrawableResource
    get() = DrawableCache.basesdk_share_wechat_friends

internal fun init_basesdk_share_wechat_friends(): DrawableResource = DrawableResource(
    "drawable:basesdk_share_wechat_friends",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_share_wechat_friends.png", -1, -1),
    )
)

/**
 * This is the last share icon. Like the others, it is a single unqualified PNG.
 */
val Res.drawable.basesdk_share_weibo: DrawableResource
    get() = DrawableCache.basesdk_share_weibo

internal fun init_basesdk_share_weibo(): DrawableResource = DrawableResource(
    "drawable:basesdk_share_weibo",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_share_weibo.png", -1, -1),
    )
)

/**
 * The name says dark, but the code gives this item no theme qualifier. It is chosen in every
 * theme, like every other entry.
 */
val Res.drawable.basesdk_square_select_ic_dark: DrawableResource
    get() = DrawableCache.basesdk_square_select_ic_dark

/**
 * Trace: id drawable:basesdk_square_select_ic_dark, file basesdk_square_select_ic_dark.webp.
 */
internal fun init_basesdk_square_select_ic_dark(): DrawableResource = DrawableResource(
    "drawable:basesdk_square_select_ic_dark",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_square_select_ic_dark.webp", -1, -1),
    )
)

/**
 * The square tabs are the last default/select pair, and both halves are PNG.
 */
val Res.drawable.basesdk_square_tab_default: DrawableResource
    get() = DrawableCache.basesdk_square_tab_default

internal fun init_basesdk_square_tab_default(): DrawableResource = DrawableResource(
    "drawable:basesdk_square_tab_default",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_square_tab_default.png", -1, -1),
    )
)

/**
 * This is the select half of the square tabs. Its map key is basesdk_square_tab_select.
 */
val Res.drawable.basesdk_square_tab_select: DrawableResource
    get() = DrawableCache.basesdk_square_tab_select

internal fun init_basesdk_square_tab_select(): DrawableResource = DrawableResource(
    "drawable:basesdk_square_tab_select",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_square_tab_select.png", -1, -1),
    )
)

/**
 * This image is a single PNG entry with no variants.
 */
val Res.drawable.basesdk_teammate_follow_entry: DrawableResource
    get() = DrawableCache.basesdk_teammate_follow_entry

internal fun init_basesdk_teammate_follow_entry(): DrawableResource = DrawableResource(
    "drawable:basesdk_teammate_follow_entry",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_teammate_follow_entry.png", -1, -1),
    )
)

/**
 * basesdk_teen_tip_bg (WebP) and basesdk_teenager_tip_bg (PNG) below are different resources, not
 * aliases for each other.
 */
val Res.drawable.basesdk_teen_tip_bg: DrawableResource
    get() = DrawableCache.basesdk_teen_tip_bg

/**
 * Trace: id drawable:basesdk_teen_tip_bg, file basesdk_teen_tip_bg.webp.
 */
internal fun init_basesdk_teen_tip_bg(): DrawableResource = DrawableResource(
    "drawable:basesdk_teen_tip_bg",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_teen_tip_bg.webp", -1, -1),
    )
)

/**
 * The teenager-mode close and open images are a pair of independent PNG files. No toggle state
 * lives in this code.
 */
val Res.drawable.basesdk_teenager_mode_close: DrawableResource
    get() = DrawableCache.basesdk_teenager_mode_close

internal fun init_basesdk_teenager_mode_close(): DrawableResource = DrawableResource(
    "drawable:basesdk_teenager_mode_close",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_teenager_mode_close.png", -1, -1),
    )
)

/**
 * This is the open half of the teenager-mode pair, built exactly like the close half.
 */
val Res.drawable.basesdk_teenager_mode_open: DrawableResource
    get() = DrawableCache.basesdk_teenager_mode_open

internal fun init_basesdk_teenager_mode_open(): DrawableResource = DrawableResource(
    "drawable:basesdk_teenager_mode_open",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_teenager_mode_open.png", -1, -1),
    )
)

/**
 * This is the PNG counterpart by name to the WebP teen_tip_bg above. Both are kept, and each
 * resolves to its own file.
 */
val Res.drawable.basesdk_teenager_tip_bg: DrawableResource
    get() = DrawableCache.basesdk_teenager_tip_bg

/**
 * Trace: id drawable:basesdk_teenager_tip_bg, file basesdk_teenager_tip_bg.png.
 */
internal fun init_basesdk_teenager_tip_bg(): DrawableResource = DrawableResource(
    "drawable:basesdk_teenager_tip_bg",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_teenager_tip_bg.png", -1, -1),
    )
)

/**
 * The textchannel backgrounds are three WebP files, each a separate resource.
 */
val Res.drawable.basesdk_textchannel_college_bg: DrawableResource
    get() = DrawableCache.basesdk_textchannel_college_bg

/**
 * Trace: id drawable:basesdk_textchannel_college_bg, file basesdk_textchannel_college_bg.webp.
 */
internal fun init_basesdk_textchannel_college_bg(): DrawableResource = DrawableResource(
    "drawable:basesdk_textchannel_college_bg",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_textchannel_college_bg.webp", -1, -1),
    )
)

/**
 * The top_ai variant is its own file alongside the plain top background below. Neither is derived
 * from the other.
 */
val Res.drawable.basesdk_textchannel_top_ai_bg: DrawableResource
    get() = DrawableCache.basesdk_textchannel_top_ai_bg

internal fun init_basesdk_textchannel_top_ai_bg(): DrawableResource = DrawableResource(
    "drawable:basesdk_textchannel_top_ai_bg",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_textchannel_top_ai_bg.webp", -1, -1),
    )
)

/**
 * This is the plain textchannel top background. Like the other two in its group, it is WebP.
 */
val Res.drawable.basesdk_textchannel_top_bg: DrawableResource
    get() = DrawableCache.basesdk_textchannel_top_bg

internal fun init_basesdk_textchannel_top_bg(): DrawableResource = DrawableResource(
    "drawable:basesdk_textchannel_top_bg",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_textchannel_top_bg.webp", -1, -1),
    )
)

/**
 * This channel tag repeats the tag/gray pattern seen with the ai robot tags at the top of the
 * file.
 */
val Res.drawable.basesdk_yuwan_channel_tag: DrawableResource
    get() = DrawableCache.basesdk_yuwan_channel_tag

internal fun init_basesdk_yuwan_channel_tag(): DrawableResource = DrawableResource(
    "drawable:basesdk_yuwan_channel_tag",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_yuwan_channel_tag.png", -1, -1),
    )
)

/**
 * The gray variant is a separate PNG with its own id. It has no relation to the other tag in code.
 */
val Res.drawable.basesdk_yuwan_channel_tag_gray: DrawableResource
    get() = DrawableCache.basesdk_yuwan_channel_tag_gray

internal fun init_basesdk_yuwan_channel_tag_gray(): DrawableResource = DrawableResource(
    "drawable:basesdk_yuwan_channel_tag_gray",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_yuwan_channel_tag_gray.png", -1, -1),
    )
)

/**
 * The yuyin icon, logo and text images are three PNG entries that share only a prefix.
 */
val Res.drawable.basesdk_yuyin_icon: DrawableResource
    get() = DrawableCache.basesdk_yuyin_icon

internal fun init_basesdk_yuyin_icon(): DrawableResource = DrawableResource(
    "drawable:basesdk_yuyin_icon",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_yuyin_icon.png", -1, -1),
    )
)

/**
 * This is a PNG entry. Its id is drawable:basesdk_yuyin_logo.
 */
val Res.drawable.basesdk_yuyin_logo: DrawableResource
    get() = DrawableCache.basesdk_yuyin_logo

internal fun init_basesdk_yuyin_logo(): DrawableResource = DrawableResource(
    "drawable:basesdk_yuyin_logo",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_yuyin_logo.png", -1, -1),
    )
)

/**
 * This is the last of the yuyin images. Its file is basesdk_yuyin_text.png.
 */
val Res.drawable.basesdk_yuyin_text: DrawableResource
    get() = DrawableCache.basesdk_yuyin_text

internal fun init_basesdk_yuyin_text(): DrawableResource = DrawableResource(
    "drawable:basesdk_yuyin_text",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_yuyin_text.png", -1, -1),
    )
)

/**
 * The checkbox states are two PNG files. The checked or unchecked state is not represented in this
 * code.
 */
val Res.drawable.basesdk_yy_checkbox_checked_state: DrawableResource
    get() = DrawableCache.basesdk_yy_checkbox_checked_state

internal fun init_basesdk_yy_checkbox_checked_state(): DrawableResource = DrawableResource(
    "drawable:basesdk_yy_checkbox_checked_state",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_yy_checkbox_checked_state.png", -1, -1),
    )
)

/**
 * The unchecked half of the checkbox pair. Its name uses uncheck, not unchecked, and must be
 * looked up in that form.
 */
val Res.drawable.basesdk_yy_checkbox_uncheck_state: DrawableResource
    get() = DrawableCache.basesdk_yy_checkbox_uncheck_state

internal fun init_basesdk_yy_checkbox_uncheck_state(): DrawableResource = DrawableResource(
    "drawable:basesdk_yy_checkbox_uncheck_state",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_yy_checkbox_uncheck_state.png", -1, -1),
    )
)

/**
 * This is the last basesdk_ entry. It is WebP, while the short-named entries that follow are all
 * PNG.
 */
val Res.drawable.basesdk_yy_portrait: DrawableResource
    get() = DrawableCache.basesdk_yy_portrait

/**
 * Trace: id drawable:basesdk_yy_portrait, file basesdk_yy_portrait.webp.
 */
internal fun init_basesdk_yy_portrait(): DrawableResource = DrawableResource(
    "drawable:basesdk_yy_portrait",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/basesdk_yy_portrait.webp", -1, -1),
    )
)

/**
 * From here on the names are short. Each entry still follows the same template, so the name alone
 * fixes the id drawable:<name> and the file <name>.png.
 */
val Res.drawable.bb: DrawableResource
    get() = DrawableCache.bb

/**
 * Trace: id drawable:bb, file bb.png, one unqualified item read whole.
 */
internal fun init_bb(): DrawableResource = DrawableResource(
    "drawable:bb",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/bb.png", -1, -1),
    )
)

/**
 * This is a short-named entry built like every other. The getter returns DrawableCache.bq.
 */
val Res.drawable.bq: DrawableResource
    get() = DrawableCache.bq

internal fun init_bq(): DrawableResource = DrawableResource(
    "drawable:bq",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/bq.png", -1, -1),
    )
)

val Res.drawable.bs: DrawableResource
    get() = DrawableCache.bs

internal fun init_bs(): DrawableResource = DrawableResource(
    "drawable:bs",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/bs.png", -1, -1),
    )
)

/**
 * The backticks are needed because by is a Kotlin keyword. Both the extension property and the
 * DrawableCache property use the escaped form.
 */
val Res.drawable.`by`: DrawableResource
    get() = DrawableCache.`by`

/**
 * No escaping is needed in init_by, because the keyword is only part of a longer identifier. The
 * id and the path use plain by.
 */
internal fun init_by(): DrawableResource = DrawableResource(
    "drawable:by",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/by.png", -1, -1),
    )
)

/**
 * Name, id, file and map key are all bz. Like the other short names, it sorts after the basesdk_
 * block in the map.
 */
val Res.drawable.bz: DrawableResource
    get() = DrawableCache.bz

internal fun init_bz(): DrawableResource = DrawableResource(
    "drawable:bz",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/bz.png", -1, -1),
    )
)

val Res.drawable.cc: DrawableResource
    get() = DrawableCache.cc

internal fun init_cc(): DrawableResource = DrawableResource(
    "drawable:cc",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/cc.png", -1, -1),
    )
)

val Res.drawable.cy: DrawableResource
    get() = DrawableCache.cy

internal fun init_cy(): DrawableResource = DrawableResource(
    "drawable:cy",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/cy.png", -1, -1),
    )
)

/**
 * Three-letter names such as dai follow the same template as the two-letter ones. Length makes no
 * difference to the code.
 */
val Res.drawable.dai: DrawableResource
    get() = DrawableCache.dai

internal fun init_dai(): DrawableResource = DrawableResource(
    "drawable:dai",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/dai.png", -1, -1),
    )
)

val Res.drawable.dao: DrawableResource
    get() = DrawableCache.dao

internal fun init_dao(): DrawableResource = DrawableResource(
    "drawable:dao",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/dao.png", -1, -1),
    )
)

val Res.drawable.dx: DrawableResource
    get() = DrawableCache.dx

internal fun init_dx(): DrawableResource = DrawableResource(
    "drawable:dx",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/dx.png", -1, -1),
    )
)

val Res.drawable.dy: DrawableResource
    get() = DrawableCache.dy

internal fun init_dy(): DrawableResource = DrawableResource(
    "drawable:dy",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/dy.png", -1, -1),
    )
)

val Res.drawable.fd: DrawableResource
    get() = DrawableCache.fd

internal fun init_fd(): DrawableResource = DrawableResource(
    "drawable:fd",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/fd.png", -1, -1),
    )
)

val Res.drawable.fn: DrawableResource
    get() = DrawableCache.fn

internal fun init_fn(): DrawableResource = DrawableResource(
    "drawable:fn",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/fn.png", -1, -1),
    )
)

val Res.drawable.gz: DrawableResource
    get() = DrawableCache.gz

internal fun init_gz(): DrawableResource = DrawableResource(
    "drawable:gz",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/gz.png", -1, -1),
    )
)

val Res.drawable.hk: DrawableResource
    get() = DrawableCache.hk

internal fun init_hk(): DrawableResource = DrawableResource(
    "drawable:hk",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/hk.png", -1, -1),
    )
)

val Res.drawable.hp: DrawableResource
    get() = DrawableCache.hp

internal fun init_hp(): DrawableResource = DrawableResource(
    "drawable:hp",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/hp.png", -1, -1),
    )
)

val Res.drawable.hx: DrawableResource
    get() = DrawableCache.hx

internal fun init_hx(): DrawableResource = DrawableResource(
    "drawable:hx",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/hx.png", -1, -1),
    )
)

/**
 * img is simply a name here. Its file is img.png in the same drawable folder.
 */
val Res.drawable.img: DrawableResource
    get() = DrawableCache.img

internal fun init_img(): DrawableResource = DrawableResource(
    "drawable:img",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/img.png", -1, -1),
    )
)

val Res.drawable.jy: DrawableResource
    get() = DrawableCache.jy

internal fun init_jy(): DrawableResource = DrawableResource(
    "drawable:jy",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/jy.png", -1, -1),
    )
)

/**
 * Trace: id drawable:ka, file ka.png.
 */
val Res.drawable.ka: DrawableResource
    get() = DrawableCache.ka

internal fun init_ka(): DrawableResource = DrawableResource(
    "drawable:ka",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/ka.png", -1, -1),
    )
)

val Res.drawable.kb: DrawableResource
    get() = DrawableCache.kb

internal fun init_kb(): DrawableResource = DrawableResource(
    "drawable:kb",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/kb.png", -1, -1),
    )
)

val Res.drawable.kel: DrawableResource
    get() = DrawableCache.kel

internal fun init_kel(): DrawableResource = DrawableResource(
    "drawable:kel",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/kel.png", -1, -1),
    )
)

val Res.drawable.kl: DrawableResource
    get() = DrawableCache.kl

internal fun init_kl(): DrawableResource = DrawableResource(
    "drawable:kl",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/kl.png", -1, -1),
    )
)

val Res.drawable.kun: DrawableResource
    get() = DrawableCache.kun

internal fun init_kun(): DrawableResource = DrawableResource(
    "drawable:kun",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/kun.png", -1, -1),
    )
)

val Res.drawable.kw: DrawableResource
    get() = DrawableCache.kw

internal fun init_kw(): DrawableResource = DrawableResource(
    "drawable:kw",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/kw.png", -1, -1),
    )
)

val Res.drawable.kx: DrawableResource
    get() = DrawableCache.kx

internal fun init_kx(): DrawableResource = DrawableResource(
    "drawable:kx",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/kx.png", -1, -1),
    )
)

val Res.drawable.kz: DrawableResource
    get() = DrawableCache.kz

internal fun init_kz(): DrawableResource = DrawableResource(
    "drawable:kz",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/kz.png", -1, -1),
    )
)

val Res.drawable.lh: DrawableResource
    get() = DrawableCache.lh

internal fun init_lh(): DrawableResource = DrawableResource(
    "drawable:lh",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/lh.png", -1, -1),
    )
)

val Res.drawable.ll: DrawableResource
    get() = DrawableCache.ll

internal fun init_ll(): DrawableResource = DrawableResource(
    "drawable:ll",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/ll.png", -1, -1),
    )
)

val Res.drawable.lw: DrawableResource
    get() = DrawableCache.lw

internal fun init_lw(): DrawableResource = DrawableResource(
    "drawable:lw",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/lw.png", -1, -1),
    )
)

val Res.drawable.mg: DrawableResource
    get() = DrawableCache.mg

internal fun init_mg(): DrawableResource = DrawableResource(
    "drawable:mg",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/mg.png", -1, -1),
    )
)

val Res.drawable.ng: DrawableResource
    get() = DrawableCache.ng

internal fun init_ng(): DrawableResource = DrawableResource(
    "drawable:ng",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/ng.png", -1, -1),
    )
)

/**
 * ok is an ordinary identifier in Kotlin, so unlike by it needs no backticks.
 */
val Res.drawable.ok: DrawableResource
    get() = DrawableCache.ok

internal fun init_ok(): DrawableResource = DrawableResource(
    "drawable:ok",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/ok.png", -1, -1),
    )
)

val Res.drawable.ot: DrawableResource
    get() = DrawableCache.ot

internal fun init_ot(): DrawableResource = DrawableResource(
    "drawable:ot",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/ot.png", -1, -1),
    )
)

val Res.drawable.pz: DrawableResource
    get() = DrawableCache.pz

internal fun init_pz(): DrawableResource = DrawableResource(
    "drawable:pz",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/pz.png", -1, -1),
    )
)

val Res.drawable.qd: DrawableResource
    get() = DrawableCache.qd

internal fun init_qd(): DrawableResource = DrawableResource(
    "drawable:qd",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/qd.png", -1, -1),
    )
)

val Res.drawable.qq: DrawableResource
    get() = DrawableCache.qq

internal fun init_qq(): DrawableResource = DrawableResource(
    "drawable:qq",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/qq.png", -1, -1),
    )
)

/**
 * ruo follows the same template. The getter reads DrawableCache.ruo.
 */
val Res.drawable.ruo: DrawableResource
    get() = DrawableCache.ruo

internal fun init_ruo(): DrawableResource = DrawableResource(
    "drawable:ruo",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/ruo.png", -1, -1),
    )
)

val Res.drawable.sd: DrawableResource
    get() = DrawableCache.sd

internal fun init_sd(): DrawableResource = DrawableResource(
    "drawable:sd",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/sd.png", -1, -1),
    )
)

val Res.drawable.se: DrawableResource
    get() = DrawableCache.se

internal fun init_se(): DrawableResource = DrawableResource(
    "drawable:se",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/se.png", -1, -1),
    )
)

val Res.drawable.sj: DrawableResource
    get() = DrawableCache.sj

internal fun init_sj(): DrawableResource = DrawableResource(
    "drawable:sj",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/sj.png", -1, -1),
    )
)

val Res.drawable.sjt: DrawableResource
    get() = DrawableCache.sjt

internal fun init_sjt(): DrawableResource = DrawableResource(
    "drawable:sjt",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/sjt.png", -1, -1),
    )
)

val Res.drawable.sl: DrawableResource
    get() = DrawableCache.sl

internal fun init_sl(): DrawableResource = DrawableResource(
    "drawable:sl",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/sl.png", -1, -1),
    )
)

val Res.drawable.tp: DrawableResource
    get() = DrawableCache.tp

internal fun init_tp(): DrawableResource = DrawableResource(
    "drawable:tp",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/tp.png", -1, -1),
    )
)

val Res.drawable.tx: DrawableResource
    get() = DrawableCache.tx

internal fun init_tx(): DrawableResource = DrawableResource(
    "drawable:tx",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/tx.png", -1, -1),
    )
)

/**
 * wen follows the same template. Its init function builds the id drawable:wen.
 */
val Res.drawable.wen: DrawableResource
    get() = DrawableCache.wen

internal fun init_wen(): DrawableResource = DrawableResource(
    "drawable:wen",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/wen.png", -1, -1),
    )
)

val Res.drawable.wq: DrawableResource
    get() = DrawableCache.wq

internal fun init_wq(): DrawableResource = DrawableResource(
    "drawable:wq",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/wq.png", -1, -1),
    )
)

val Res.drawable.ws: DrawableResource
    get() = DrawableCache.ws

internal fun init_ws(): DrawableResource = DrawableResource(
    "drawable:ws",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/ws.png", -1, -1),
    )
)

val Res.drawable.wx: DrawableResource
    get() = DrawableCache.wx

internal fun init_wx(): DrawableResource = DrawableResource(
    "drawable:wx",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/wx.png", -1, -1),
    )
)

val Res.drawable.xd: DrawableResource
    get() = DrawableCache.xd

internal fun init_xd(): DrawableResource = DrawableResource(
    "drawable:xd",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/xd.png", -1, -1),
    )
)

val Res.drawable.xjt: DrawableResource
    get() = DrawableCache.xjt

internal fun init_xjt(): DrawableResource = DrawableResource(
    "drawable:xjt",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/xjt.png", -1, -1),
    )
)

val Res.drawable.xs: DrawableResource
    get() = DrawableCache.xs

internal fun init_xs(): DrawableResource = DrawableResource(
    "drawable:xs",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/xs.png", -1, -1),
    )
)

val Res.drawable.xu: DrawableResource
    get() = DrawableCache.xu

internal fun init_xu(): DrawableResource = DrawableResource(
    "drawable:xu",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/xu.png", -1, -1),
    )
)

val Res.drawable.yb: DrawableResource
    get() = DrawableCache.yb

internal fun init_yb(): DrawableResource = DrawableResource(
    "drawable:yb",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/yb.png", -1, -1),
    )
)

val Res.drawable.yjt: DrawableResource
    get() = DrawableCache.yjt

internal fun init_yjt(): DrawableResource = DrawableResource(
    "drawable:yjt",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/yjt.png", -1, -1),
    )
)

val Res.drawable.yun: DrawableResource
    get() = DrawableCache.yun

internal fun init_yun(): DrawableResource = DrawableResource(
    "drawable:yun",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/yun.png", -1, -1),
    )
)

val Res.drawable.yw: DrawableResource
    get() = DrawableCache.yw

internal fun init_yw(): DrawableResource = DrawableResource(
    "drawable:yw",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/yw.png", -1, -1),
    )
)

val Res.drawable.yx: DrawableResource
    get() = DrawableCache.yx

internal fun init_yx(): DrawableResource = DrawableResource(
    "drawable:yx",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/yx.png", -1, -1),
    )
)

/**
 * Trace: id drawable:zan, file zan.png, offset -1 and size -1.
 */
val Res.drawable.zan: DrawableResource
    get() = DrawableCache.zan

internal fun init_zan(): DrawableResource = DrawableResource(
    "drawable:zan",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/zan.png", -1, -1),
    )
)

val Res.drawable.zd: DrawableResource
    get() = DrawableCache.zd

internal fun init_zd(): DrawableResource = DrawableResource(
    "drawable:zd",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/zd.png", -1, -1),
    )
)

val Res.drawable.zjt: DrawableResource
    get() = DrawableCache.zjt

internal fun init_zjt(): DrawableResource = DrawableResource(
    "drawable:zjt",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/zjt.png", -1, -1),
    )
)

val Res.drawable.zk: DrawableResource
    get() = DrawableCache.zk

internal fun init_zk(): DrawableResource = DrawableResource(
    "drawable:zk",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/zk.png", -1, -1),
    )
)

val Res.drawable.zs: DrawableResource
    get() = DrawableCache.zs

internal fun init_zs(): DrawableResource = DrawableResource(
    "drawable:zs",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/zs.png", -1, -1),
    )
)

/**
 * This is the last extension property. Appending a new image means adding a block like this one,
 * plus its DrawableCache entry and a map line below.
 */
val Res.drawable.zt: DrawableResource
    get() = DrawableCache.zt

/**
 * This is the last init_ function. Its path ends in zt.png, and its id is drawable:zt.
 */
internal fun init_zt(): DrawableResource = DrawableResource(
    "drawable:zt",
    setOf(
        ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable/zt.png", -1, -1),
    )
)

/** Registers every drawable of this module under its resource name. */
@InternalResourceApi
fun collectDrawableResources(map: MutableMap<String, DrawableResource>) {
    // Each read of a DrawableCache property here is a normal property access. Running this
    // function therefore obtains every cached resource, not only the ones a caller later looks up.
    // The @InternalResourceApi marker on the function makes its callers opt in as well. The keys
    // are bare names without the drawable: prefix that the resource ids carry.
    map.put("am", DrawableCache.am)
    // put replaces any earlier value under the same key and its return value is ignored, so a map
    // that already contains this name is overwritten without notice.
    map.put("basesdk_ai_robot_channel_tag", DrawableCache.basesdk_ai_robot_channel_tag)
    map.put("basesdk_ai_robot_channel_tag_gray", DrawableCache.basesdk_ai_robot_channel_tag_gray)
    map.put("basesdk_ai_robot_tag", DrawableCache.basesdk_ai_robot_tag)
    // The key string must match the DrawableCache property by hand. Nothing checks that
    // "basesdk_back_arraow_white" and the property name stay in step.
    map.put("basesdk_back_arraow_white", DrawableCache.basesdk_back_arraow_white)
    map.put("basesdk_back_arrow", DrawableCache.basesdk_back_arrow)
    map.put("basesdk_channel_default_avatar", DrawableCache.basesdk_channel_default_avatar)
    map.put("basesdk_channel_default_placeholder", DrawableCache.basesdk_channel_default_placeholder)
    map.put("basesdk_channel_tab_default", DrawableCache.basesdk_channel_tab_default)
    map.put("basesdk_channel_tab_select", DrawableCache.basesdk_channel_tab_select)
    map.put("basesdk_chat", DrawableCache.basesdk_chat)
    map.put("basesdk_chat_tab_default", DrawableCache.basesdk_chat_tab_default)
    map.put("basesdk_chat_tab_select", DrawableCache.basesdk_chat_tab_select)
    map.put("basesdk_common_loading", DrawableCache.basesdk_common_loading)
    map.put("basesdk_common_loading_black", DrawableCache.basesdk_common_loading_black)
    map.put("basesdk_default_portrait_140_140", DrawableCache.basesdk_default_portrait_140_140)
    map.put("basesdk_dialog_bottom_close", DrawableCache.basesdk_dialog_bottom_close)
    map.put("basesdk_empty_data_placeholder", DrawableCache.basesdk_empty_data_placeholder)
    map.put("basesdk_empty_list_placeholder", DrawableCache.basesdk_empty_list_placeholder)
    map.put("basesdk_flash_bottom_btn", DrawableCache.basesdk_flash_bottom_btn)
    map.put("basesdk_flash_screen_finger", DrawableCache.basesdk_flash_screen_finger)
    map.put("basesdk_flash_screen_phone", DrawableCache.basesdk_flash_screen_phone)
    map.put("basesdk_flash_screen_twist", DrawableCache.basesdk_flash_screen_twist)
    map.put("basesdk_home", DrawableCache.basesdk_home)
    map.put("basesdk_im_activity_helper_default_avatar", DrawableCache.basesdk_im_activity_helper_default_avatar)
    map.put("basesdk_im_all_member", DrawableCache.basesdk_im_all_member)
    map.put("basesdk_im_group_default_avatar", DrawableCache.basesdk_im_group_default_avatar)
    map.put("basesdk_im_group_recommend_logo", DrawableCache.basesdk_im_group_recommend_logo)
    map.put("basesdk_im_group_ticket_bg", DrawableCache.basesdk_im_group_ticket_bg)
    map.put("basesdk_im_normal_notify_default_avatar", DrawableCache.basesdk_im_normal_notify_default_avatar)
    map.put("basesdk_im_system_notify_default_avatar", DrawableCache.basesdk_im_system_notify_default_avatar)
    map.put("basesdk_img_error_placeholder", DrawableCache.basesdk_img_error_placeholder)
    map.put("basesdk_img_loading_placeholder", DrawableCache.basesdk_img_loading_placeholder)
    map.put("basesdk_live_air_ticket_invite_bg", DrawableCache.basesdk_live_air_ticket_invite_bg)
    map.put("basesdk_live_gift_entry", DrawableCache.basesdk_live_gift_entry)
    map.put("basesdk_live_poster_top_bg", DrawableCache.basesdk_live_poster_top_bg)
    map.put("basesdk_live_room_top_bg", DrawableCache.basesdk_live_room_top_bg)
    map.put("basesdk_live_share_poster_bg", DrawableCache.basesdk_live_share_poster_bg)
    map.put("basesdk_live_voice_remind_guide", DrawableCache.basesdk_live_voice_remind_guide)
    map.put("basesdk_load_error_placeholder", DrawableCache.basesdk_load_error_placeholder)
    map.put("basesdk_login_apple", DrawableCache.basesdk_login_apple)
    map.put("basesdk_login_baidu", DrawableCache.basesdk_login_baidu)
    map.put("basesdk_login_confirm_logo", DrawableCache.basesdk_login_confirm_logo)
    map.put("basesdk_login_logo", DrawableCache.basesdk_login_logo)
    map.put("basesdk_login_qrcode", DrawableCache.basesdk_login_qrcode)
    map.put("basesdk_login_weixin", DrawableCache.basesdk_login_weixin)
    map.put("basesdk_member_cmanager_m", DrawableCache.basesdk_member_cmanager_m)
    map.put("basesdk_member_cmanager_w", DrawableCache.basesdk_member_cmanager_w)
    map.put("basesdk_member_lr_mananger_m", DrawableCache.basesdk_member_lr_mananger_m)
    map.put("basesdk_member_mananger_w", DrawableCache.basesdk_member_mananger_w)
    map.put("basesdk_member_owner_m", DrawableCache.basesdk_member_owner_m)
    map.put("basesdk_member_owner_w", DrawableCache.basesdk_member_owner_w)
    map.put("basesdk_member_sa_m", DrawableCache.basesdk_member_sa_m)
    map.put("basesdk_member_sa_w", DrawableCache.basesdk_member_sa_w)
    map.put("basesdk_member_vice_owner_m", DrawableCache.basesdk_member_vice_owner_m)
    map.put("basesdk_member_vice_owner_w", DrawableCache.basesdk_member_vice_owner_w)
    map.put("basesdk_message_url_dangerous", DrawableCache.basesdk_message_url_dangerous)
    map.put("basesdk_message_url_official", DrawableCache.basesdk_message_url_official)
    map.put("basesdk_message_url_safe", DrawableCache.basesdk_message_url_safe)
    // Keys for the safe-unknown url images keep the spellings used elsewhere. A lookup for a
    // corrected spelling returns null.
    map.put("basesdk_message_url_safe_unkown", DrawableCache.basesdk_message_url_safe_unkown)
    map.put("basesdk_message_url_safeunkown_close", DrawableCache.basesdk_message_url_safeunkown_close)
    map.put("basesdk_message_url_safeunkown_page", DrawableCache.basesdk_message_url_safeunkown_page)
    map.put("basesdk_not_found_icon", DrawableCache.basesdk_not_found_icon)
    map.put("basesdk_not_found_placeholder", DrawableCache.basesdk_not_found_placeholder)
    map.put("basesdk_official_account_certification", DrawableCache.basesdk_official_account_certification)
    map.put("basesdk_personal_tab_default", DrawableCache.basesdk_personal_tab_default)
    map.put("basesdk_personal_tab_select", DrawableCache.basesdk_personal_tab_select)
    map.put("basesdk_right_arrow", DrawableCache.basesdk_right_arrow)
    map.put("basesdk_right_arrow_black", DrawableCache.basesdk_right_arrow_black)
    map.put("basesdk_right_arrow_grey", DrawableCache.basesdk_right_arrow_grey)
    map.put("basesdk_right_arrow_white", DrawableCache.basesdk_right_arrow_white)
    map.put("basesdk_share_qq", DrawableCache.basesdk_share_qq)
    map.put("basesdk_share_qq_zone", DrawableCache.basesdk_share_qq_zone)
    map.put("basesdk_share_wechat", DrawableCache.basesdk_share_wechat)
    map.put("basesdk_share_wechat_friends", DrawableCache.basesdk_share_wechat_friends)
    map.put("basesdk_share_weibo", DrawableCache.basesdk_share_weibo)
    map.put("basesdk_square_select_ic_dark", DrawableCache.basesdk_square_select_ic_dark)
    map.put("basesdk_square_tab_default", DrawableCache.basesdk_square_tab_default)
    map.put("basesdk_square_tab_select", DrawableCache.basesdk_square_tab_select)
    map.put("basesdk_teammate_follow_entry", DrawableCache.basesdk_teammate_follow_entry)
    map.put("basesdk_teen_tip_bg", DrawableCache.basesdk_teen_tip_bg)
    map.put("basesdk_teenager_mode_close", DrawableCache.basesdk_teenager_mode_close)
    map.put("basesdk_teenager_mode_open", DrawableCache.basesdk_teenager_mode_open)
    map.put("basesdk_teenager_tip_bg", DrawableCache.basesdk_teenager_tip_bg)
    map.put("basesdk_textchannel_college_bg", DrawableCache.basesdk_textchannel_college_bg)
    map.put("basesdk_textchannel_top_ai_bg", DrawableCache.basesdk_textchannel_top_ai_bg)
    map.put("basesdk_textchannel_top_bg", DrawableCache.basesdk_textchannel_top_bg)
    map.put("basesdk_yuwan_channel_tag", DrawableCache.basesdk_yuwan_channel_tag)
    map.put("basesdk_yuwan_channel_tag_gray", DrawableCache.basesdk_yuwan_channel_tag_gray)
    map.put("basesdk_yuyin_icon", DrawableCache.basesdk_yuyin_icon)
    map.put("basesdk_yuyin_logo", DrawableCache.basesdk_yuyin_logo)
    map.put("basesdk_yuyin_text", DrawableCache.basesdk_yuyin_text)
    map.put("basesdk_yy_checkbox_checked_state", DrawableCache.basesdk_yy_checkbox_checked_state)
    map.put("basesdk_yy_checkbox_uncheck_state", DrawableCache.basesdk_yy_checkbox_uncheck_state)
    map.put("basesdk_yy_portrait", DrawableCache.basesdk_yy_portrait)
    // The short-named entries are registered after all the basesdk_ ones, in the same order as
    // their declarations above. Order only matters if a key were repeated.
    map.put("bb", DrawableCache.bb)
    map.put("bq", DrawableCache.bq)
    map.put("bs", DrawableCache.bs)
    // The key is the plain string "by", while the property needs backticks. Lookups by string use
    // the unescaped name.
    map.put("by", DrawableCache.`by`)
    map.put("bz", DrawableCache.bz)
    map.put("cc", DrawableCache.cc)
    map.put("cy", DrawableCache.cy)
    map.put("dai", DrawableCache.dai)
    map.put("dao", DrawableCache.dao)
    map.put("dx", DrawableCache.dx)
    map.put("dy", DrawableCache.dy)
    map.put("fd", DrawableCache.fd)
    map.put("fn", DrawableCache.fn)
    map.put("gz", DrawableCache.gz)
    map.put("hk", DrawableCache.hk)
    map.put("hp", DrawableCache.hp)
    map.put("hx", DrawableCache.hx)
    map.put("img", DrawableCache.img)
    map.put("jy", DrawableCache.jy)
    map.put("ka", DrawableCache.ka)
    map.put("kb", DrawableCache.kb)
    map.put("kel", DrawableCache.kel)
    map.put("kl", DrawableCache.kl)
    map.put("kun", DrawableCache.kun)
    map.put("kw", DrawableCache.kw)
    map.put("kx", DrawableCache.kx)
    map.put("kz", DrawableCache.kz)
    map.put("lh", DrawableCache.lh)
    map.put("ll", DrawableCache.ll)
    map.put("lw", DrawableCache.lw)
    map.put("mg", DrawableCache.mg)
    map.put("ng", DrawableCache.ng)
    map.put("ok", DrawableCache.ok)
    map.put("ot", DrawableCache.ot)
    map.put("pz", DrawableCache.pz)
    map.put("qd", DrawableCache.qd)
    map.put("qq", DrawableCache.qq)
    map.put("ruo", DrawableCache.ruo)
    map.put("sd", DrawableCache.sd)
    map.put("se", DrawableCache.se)
    map.put("sj", DrawableCache.sj)
    map.put("sjt", DrawableCache.sjt)
    map.put("sl", DrawableCache.sl)
    map.put("tp", DrawableCache.tp)
    map.put("tx", DrawableCache.tx)
    map.put("wen", DrawableCache.wen)
    map.put("wq", DrawableCache.wq)
    map.put("ws", DrawableCache.ws)
    map.put("wx", DrawableCache.wx)
    map.put("xd", DrawableCache.xd)
    map.put("xjt", DrawableCache.xjt)
    map.put("xs", DrawableCache.xs)
    map.put("xu", DrawableCache.xu)
    map.put("yb", DrawableCache.yb)
    map.put("yjt", DrawableCache.yjt)
    map.put("yun", DrawableCache.yun)
    map.put("yw", DrawableCache.yw)
    map.put("yx", DrawableCache.yx)
    map.put("zan", DrawableCache.zan)
    map.put("zd", DrawableCache.zd)
    map.put("zjt", DrawableCache.zjt)
    map.put("zk", DrawableCache.zk)
    map.put("zs", DrawableCache.zs)
    // This is the last registration. The function writes only through put and never clears the
    // map, so entries already in the map under other keys are kept.
    map.put("zt", DrawableCache.zt)
}
