/*
 * Gives the host module's drawable images typed, named access for Compose resource loading. Each
 * image goes through three layers. A public extension property on HostResources.Drawables forwards
 * to a getter in StringResources. That getter reads a private lazy field, and on first use the
 * lazy field calls a private init function that builds the DrawableResource from its id and
 * packaged file path. Separately, registerDrawables puts the same cached objects into a
 * caller-supplied map keyed by resource name, so lookup by name and lookup by property yield the
 * same instance. Nothing is built until first access, and each init function completes at most
 * once per process.
 */
package host.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Each extension property here has no backing field and re-reads StringResources on every access.
 * That getter returns the cached object, so repeated calls stay cheap and always give the same
 * instance. The receiver HostResources.Drawables is an empty object used only as a namespace,
 * which lets callers write HostResources.Drawables.hostBanner.
 */
val HostResources.Drawables.hostBanner: DrawableResource
    get() = StringResources.hostBanner

/**
 * Every property name in this list is the camelCase form of the resource name used in
 * registerDrawables and in the "drawable:" id; for example, host_channel_select_ic becomes
 * hostChannelSelectIc. Keep the forms in step when renaming.
 */
val HostResources.Drawables.hostChannelSelectIc: DrawableResource
    get() = StringResources.hostChannelSelectIc

val HostResources.Drawables.hostChatIc: DrawableResource
    get() = StringResources.hostChatIc

/**
 * The channel icons are numbered 1 to 14, with one property each. This file offers no indexed
 * accessor, so code that picks an icon by channel number must map the number to one of these
 * properties or look up "host_ic_channel" plus the number in the drawables map.
 */
val HostResources.Drawables.hostIcChannel1: DrawableResource
    get() = StringResources.hostIcChannel1

/**
 * The entries are ordered by name as text, not by number: hostIcChannel10 through hostIcChannel14
 * come before hostIcChannel2 because the character '1' sorts before '2'. The same order is used in
 * registerDrawables and StringResources.
 */
val HostResources.Drawables.hostIcChannel10: DrawableResource
    get() = StringResources.hostIcChannel10

val HostResources.Drawables.hostIcChannel11: DrawableResource
    get() = StringResources.hostIcChannel11

val HostResources.Drawables.hostIcChannel12: DrawableResource
    get() = StringResources.hostIcChannel12

val HostResources.Drawables.hostIcChannel13: DrawableResource
    get() = StringResources.hostIcChannel13

val HostResources.Drawables.hostIcChannel14: DrawableResource
    get() = StringResources.hostIcChannel14

val HostResources.Drawables.hostIcChannel2: DrawableResource
    get() = StringResources.hostIcChannel2

val HostResources.Drawables.hostIcChannel3: DrawableResource
    get() = StringResources.hostIcChannel3

val HostResources.Drawables.hostIcChannel4: DrawableResource
    get() = StringResources.hostIcChannel4

val HostResources.Drawables.hostIcChannel5: DrawableResource
    get() = StringResources.hostIcChannel5

val HostResources.Drawables.hostIcChannel6: DrawableResource
    get() = StringResources.hostIcChannel6

val HostResources.Drawables.hostIcChannel7: DrawableResource
    get() = StringResources.hostIcChannel7

val HostResources.Drawables.hostIcChannel8: DrawableResource
    get() = StringResources.hostIcChannel8

val HostResources.Drawables.hostIcChannel9: DrawableResource
    get() = StringResources.hostIcChannel9

/**
 * This icon and the remaining ones, like hostChannelSelectIc and hostChatIc, are PNG files,
 * whereas hostBanner and the fourteen channel icons are WebP. The extension appears only in the
 * path built by the init function, so changing a file format means editing that path.
 */
val HostResources.Drawables.hostIconCollectAdd: DrawableResource
    get() = StringResources.hostIconCollectAdd

val HostResources.Drawables.hostIconCreateLiveroom: DrawableResource
    get() = StringResources.hostIconCreateLiveroom

val HostResources.Drawables.hostIconHome: DrawableResource
    get() = StringResources.hostIconHome

val HostResources.Drawables.hostIconSearch: DrawableResource
    get() = StringResources.hostIconSearch

val HostResources.Drawables.hostIconSearchScan: DrawableResource
    get() = StringResources.hostIconSearchScan

/**
 * Adding a drawable takes five matching pieces: an extension property like this one, a lazy field
 * and a getter in StringResources, an init function, and a line in registerDrawables. Without the
 * registration line, the image is reachable by property but missing from name-based lookup.
 */
val HostResources.Drawables.hostPersonalIc: DrawableResource
    get() = StringResources.hostPersonalIc

// Registers every host drawable under its resource name.
@InternalResourceApi
internal fun registerDrawables(map: MutableMap<String, DrawableResource>) {
    // Keys are the resource names without the "drawable:" prefix used in the ids, so
    // map["host_banner"] and hostBanner refer to the same object. Reading StringResources here
    // forces every lazy field, so one call builds all 23 DrawableResource objects, even if only
    // one is used later.
    map["host_banner"] = StringResources.hostBanner
    map["host_channel_select_ic"] = StringResources.hostChannelSelectIc
    map["host_chat_ic"] = StringResources.hostChatIc
    // The caller's map decides iteration order. With the LinkedHashMap from createDrawableMap,
    // entries come back in the order written here, so host_ic_channel10 is iterated before
    // host_ic_channel2.
    map["host_ic_channel1"] = StringResources.hostIcChannel1
    map["host_ic_channel10"] = StringResources.hostIcChannel10
    map["host_ic_channel11"] = StringResources.hostIcChannel11
    map["host_ic_channel12"] = StringResources.hostIcChannel12
    map["host_ic_channel13"] = StringResources.hostIcChannel13
    map["host_ic_channel14"] = StringResources.hostIcChannel14
    map["host_ic_channel2"] = StringResources.hostIcChannel2
    map["host_ic_channel3"] = StringResources.hostIcChannel3
    map["host_ic_channel4"] = StringResources.hostIcChannel4
    map["host_ic_channel5"] = StringResources.hostIcChannel5
    map["host_ic_channel6"] = StringResources.hostIcChannel6
    map["host_ic_channel7"] = StringResources.hostIcChannel7
    map["host_ic_channel8"] = StringResources.hostIcChannel8
    // Assigning a key that is already present silently replaces the previous value. A copied line
    // with a repeated name would therefore hide one image from name lookup without any error.
    map["host_ic_channel9"] = StringResources.hostIcChannel9
    map["host_icon_collect_add"] = StringResources.hostIconCollectAdd
    map["host_icon_create_liveroom"] = StringResources.hostIconCreateLiveroom
    map["host_icon_home"] = StringResources.hostIconHome
    map["host_icon_search"] = StringResources.hostIconSearch
    map["host_icon_search_scan"] = StringResources.hostIconSearchScan
    // The function only adds entries and never clears the map. Entries the caller put in before
    // this call stay unless one of these keys overwrites them.
    map["host_personal_ic"] = StringResources.hostPersonalIc
}

// Lazily created drawable resources of the host module.
internal object StringResources {

    /**
     * Kotlin's lazy delegate is synchronized by default, so if two threads read the same drawable
     * for the first time together, its init function still completes once and both get the same
     * object. If the init function throws, the value stays unset and the next read calls it again.
     */
    private val cachedHostBanner: DrawableResource by
            lazy { initHostBanner() }

    private val cachedHostChannelSelectIc: DrawableResource by
            lazy { initHostChannelSelectIc() }

    private val cachedHostChatIc: DrawableResource by
            lazy { initHostChatIc() }

    /**
     * Each cache field is private and paired with exactly one public getter below. The getter adds
     * no logic, so the field and getter must be renamed together.
     */
    private val cachedHostIcChannel1: DrawableResource by
            lazy { initHostIcChannel1() }

    private val cachedHostIcChannel10: DrawableResource by
            lazy { initHostIcChannel10() }

    private val cachedHostIcChannel11: DrawableResource by
            lazy { initHostIcChannel11() }

    private val cachedHostIcChannel12: DrawableResource by
            lazy { initHostIcChannel12() }

    private val cachedHostIcChannel13: DrawableResource by
            lazy { initHostIcChannel13() }

    private val cachedHostIcChannel14: DrawableResource by
            lazy { initHostIcChannel14() }

    private val cachedHostIcChannel2: DrawableResource by
            lazy { initHostIcChannel2() }

    private val cachedHostIcChannel3: DrawableResource by
            lazy { initHostIcChannel3() }

    private val cachedHostIcChannel4: DrawableResource by
            lazy { initHostIcChannel4() }

    private val cachedHostIcChannel5: DrawableResource by
            lazy { initHostIcChannel5() }

    private val cachedHostIcChannel6: DrawableResource by
            lazy { initHostIcChannel6() }

    private val cachedHostIcChannel7: DrawableResource by
            lazy { initHostIcChannel7() }

    private val cachedHostIcChannel8: DrawableResource by
            lazy { initHostIcChannel8() }

    private val cachedHostIcChannel9: DrawableResource by
            lazy { initHostIcChannel9() }

    private val cachedHostIconCollectAdd: DrawableResource by
            lazy { initHostIconCollectAdd() }

    private val cachedHostIconCreateLiveroom: DrawableResource by
            lazy { initHostIconCreateLiveroom() }

    private val cachedHostIconHome: DrawableResource by
            lazy { initHostIconHome() }

    private val cachedHostIconSearch: DrawableResource by
            lazy { initHostIconSearch() }

    private val cachedHostIconSearchScan: DrawableResource by
            lazy { initHostIconSearchScan() }

    private val cachedHostPersonalIc: DrawableResource by
            lazy { initHostPersonalIc() }

    /**
     * The getters only read the lazy fields. Code outside this object cannot replace or reset a
     * cached drawable, so once created, each object lives for the rest of the process.
     */
    val hostBanner: DrawableResource
        get() = cachedHostBanner

    val hostChannelSelectIc: DrawableResource
        get() = cachedHostChannelSelectIc

    val hostChatIc: DrawableResource
        get() = cachedHostChatIc

    /**
     * Because the object is internal, these getters are visible only inside this module. Other
     * modules reach them through the public HostResources.Drawables extension properties.
     */
    val hostIcChannel1: DrawableResource
        get() = cachedHostIcChannel1

    val hostIcChannel10: DrawableResource
        get() = cachedHostIcChannel10

    val hostIcChannel11: DrawableResource
        get() = cachedHostIcChannel11

    val hostIcChannel12: DrawableResource
        get() = cachedHostIcChannel12

    val hostIcChannel13: DrawableResource
        get() = cachedHostIcChannel13

    val hostIcChannel14: DrawableResource
        get() = cachedHostIcChannel14

    val hostIcChannel2: DrawableResource
        get() = cachedHostIcChannel2

    val hostIcChannel3: DrawableResource
        get() = cachedHostIcChannel3

    val hostIcChannel4: DrawableResource
        get() = cachedHostIcChannel4

    val hostIcChannel5: DrawableResource
        get() = cachedHostIcChannel5

    val hostIcChannel6: DrawableResource
        get() = cachedHostIcChannel6

    val hostIcChannel7: DrawableResource
        get() = cachedHostIcChannel7

    val hostIcChannel8: DrawableResource
        get() = cachedHostIcChannel8

    val hostIcChannel9: DrawableResource
        get() = cachedHostIcChannel9

    val hostIconCollectAdd: DrawableResource
        get() = cachedHostIconCollectAdd

    val hostIconCreateLiveroom: DrawableResource
        get() = cachedHostIconCreateLiveroom

    val hostIconHome: DrawableResource
        get() = cachedHostIconHome

    val hostIconSearch: DrawableResource
        get() = cachedHostIconSearch

    val hostIconSearchScan: DrawableResource
        get() = cachedHostIconSearchScan

    /**
     * The count of getters here, extension properties above, registration lines and init functions
     * below must stay equal, at 23 each.
     */
    val hostPersonalIc: DrawableResource
        get() = cachedHostPersonalIc
}

/**
 * The first argument is the resource id, formed as "drawable:" plus the resource name. The set
 * holds one ResourceItem, which has an empty qualifier set, so this file is the only variant for
 * every configuration. The item also holds the path under the module's composeResources folder and
 * -1L for offset and size, which the resources library treats as reading the whole file rather
 * than a slice.
 */
@OptIn(InternalResourceApi::class)
private fun initHostBanner(): DrawableResource =
        DrawableResource(
                "drawable:host_banner",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_banner.webp",
                                -1L,
                                -1L,
                            ),
                    ),
            )

/**
 * This function has the same shape as initHostBanner except for the name and the .png extension.
 * Nothing here checks that the file exists, so a wrong file name only surfaces when the image is
 * read.
 */
@OptIn(InternalResourceApi::class)
private fun initHostChannelSelectIc(): DrawableResource =
        DrawableResource(
                "drawable:host_channel_select_ic",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_channel_select_ic.png",
                                -1L,
                                -1L,
                            ),
                    ),
            )

/**
 * The map key in registerDrawables is the id built here minus its "drawable:" prefix:
 * "drawable:host_chat_ic" pairs with the key host_chat_ic.
 */
@OptIn(InternalResourceApi::class)
private fun initHostChatIc(): DrawableResource =
        DrawableResource(
                "drawable:host_chat_ic",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_chat_ic.png",
                                -1L,
                                -1L,
                            ),
                    ),
            )

/**
 * The path begins with the same module root that HostResources.resolveUri and readBytes prepend.
 * So this is the file that HostResources.readBytes("drawable/host_ic_channel1.webp") would read.
 */
@OptIn(InternalResourceApi::class)
private fun initHostIcChannel1(): DrawableResource =
        DrawableResource(
                "drawable:host_ic_channel1",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_ic_channel1.webp",
                                -1L,
                                -1L,
                            ),
                    ),
            )

/**
 * Channel icons 10 to 14 follow channel 1 because the functions are ordered by name as text. The
 * order has no effect at runtime, since each function is called only by its own lazy field.
 */
@OptIn(InternalResourceApi::class)
private fun initHostIcChannel10(): DrawableResource =
        DrawableResource(
                "drawable:host_ic_channel10",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_ic_channel10.webp",
                                -1L,
                                -1L,
                            ),
                    ),
            )

@OptIn(InternalResourceApi::class)
private fun initHostIcChannel11(): DrawableResource =
        DrawableResource(
                "drawable:host_ic_channel11",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_ic_channel11.webp",
                                -1L,
                                -1L,
                            ),
                    ),
            )

@OptIn(InternalResourceApi::class)
private fun initHostIcChannel12(): DrawableResource =
        DrawableResource(
                "drawable:host_ic_channel12",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_ic_channel12.webp",
                                -1L,
                                -1L,
                            ),
                    ),
            )

@OptIn(InternalResourceApi::class)
private fun initHostIcChannel13(): DrawableResource =
        DrawableResource(
                "drawable:host_ic_channel13",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_ic_channel13.webp",
                                -1L,
                                -1L,
                            ),
                    ),
            )

/**
 * Every init function carries OptIn because the DrawableResource and ResourceItem constructors
 * used here are marked InternalResourceApi; without it this file would not compile.
 */
@OptIn(InternalResourceApi::class)
private fun initHostIcChannel14(): DrawableResource =
        DrawableResource(
                "drawable:host_ic_channel14",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_ic_channel14.webp",
                                -1L,
                                -1L,
                            ),
                    ),
            )

@OptIn(InternalResourceApi::class)
private fun initHostIcChannel2(): DrawableResource =
        DrawableResource(
                "drawable:host_ic_channel2",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_ic_channel2.webp",
                                -1L,
                                -1L,
                            ),
                    ),
            )

@OptIn(InternalResourceApi::class)
private fun initHostIcChannel3(): DrawableResource =
        DrawableResource(
                "drawable:host_ic_channel3",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_ic_channel3.webp",
                                -1L,
                                -1L,
                            ),
                    ),
            )

@OptIn(InternalResourceApi::class)
private fun initHostIcChannel4(): DrawableResource =
        DrawableResource(
                "drawable:host_ic_channel4",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_ic_channel4.webp",
                                -1L,
                                -1L,
                            ),
                    ),
            )

@OptIn(InternalResourceApi::class)
private fun initHostIcChannel5(): DrawableResource =
        DrawableResource(
                "drawable:host_ic_channel5",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_ic_channel5.webp",
                                -1L,
                                -1L,
                            ),
                    ),
            )

@OptIn(InternalResourceApi::class)
private fun initHostIcChannel6(): DrawableResource =
        DrawableResource(
                "drawable:host_ic_channel6",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_ic_channel6.webp",
                                -1L,
                                -1L,
                            ),
                    ),
            )

@OptIn(InternalResourceApi::class)
private fun initHostIcChannel7(): DrawableResource =
        DrawableResource(
                "drawable:host_ic_channel7",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_ic_channel7.webp",
                                -1L,
                                -1L,
                            ),
                    ),
            )

@OptIn(InternalResourceApi::class)
private fun initHostIcChannel8(): DrawableResource =
        DrawableResource(
                "drawable:host_ic_channel8",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_ic_channel8.webp",
                                -1L,
                                -1L,
                            ),
                    ),
            )

@OptIn(InternalResourceApi::class)
private fun initHostIcChannel9(): DrawableResource =
        DrawableResource(
                "drawable:host_ic_channel9",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_ic_channel9.webp",
                                -1L,
                                -1L,
                            ),
                    ),
            )

/**
 * Renaming the file in this path changes only where the bytes come from. The id and map key stay
 * the same, so callers that use the property or the name are unaffected.
 */
@OptIn(InternalResourceApi::class)
private fun initHostIconCollectAdd(): DrawableResource =
        DrawableResource(
                "drawable:host_icon_collect_add",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_icon_collect_add.png",
                                -1L,
                                -1L,
                            ),
                    ),
            )

@OptIn(InternalResourceApi::class)
private fun initHostIconCreateLiveroom(): DrawableResource =
        DrawableResource(
                "drawable:host_icon_create_liveroom",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_icon_create_liveroom.png",
                                -1L,
                                -1L,
                            ),
                    ),
            )

@OptIn(InternalResourceApi::class)
private fun initHostIconHome(): DrawableResource =
        DrawableResource(
                "drawable:host_icon_home",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_icon_home.png",
                                -1L,
                                -1L,
                            ),
                    ),
            )

@OptIn(InternalResourceApi::class)
private fun initHostIconSearch(): DrawableResource =
        DrawableResource(
                "drawable:host_icon_search",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_icon_search.png",
                                -1L,
                                -1L,
                            ),
                    ),
            )

@OptIn(InternalResourceApi::class)
private fun initHostIconSearchScan(): DrawableResource =
        DrawableResource(
                "drawable:host_icon_search_scan",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_icon_search_scan.png",
                                -1L,
                                -1L,
                            ),
                    ),
            )

/**
 * Like the others, this init function is private and called from one place only, the matching lazy
 * field in StringResources.
 */
@OptIn(InternalResourceApi::class)
private fun initHostPersonalIc(): DrawableResource =
        DrawableResource(
                "drawable:host_personal_ic",
                setOf(
                        ResourceItem(
                                emptySet(),
                                "composeResources/tv.athena.yyvtkmm.host.generated.resources/drawable/host_personal_ic.png",
                                -1L,
                                -1L,
                            ),
                    ),
            )
