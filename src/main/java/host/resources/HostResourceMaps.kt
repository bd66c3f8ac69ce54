package host.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.c_2
import org.jetbrains.compose.resources.k_2
import org.jetbrains.compose.resources.s_2
import org.jetbrains.compose.resources.u_2

/**
 * Built on the first read and then shared. LinkedHashMap keeps insertion order, so iteration
 * follows the order in registerDrawables.
 */
private val drawableMap: Map<String, DrawableResource> by
        lazy { createDrawableMap() }

private val stringMap: Map<String, s_2> by
        lazy { createStringMap() }

private val pluralMap: Map<String, u_2> by
        lazy { createPluralMap() }

private val fontMap: Map<String, k_2> by
        lazy { createFontMap() }

private val fontFamilyMap: Map<String, c_2> by
        lazy { createFontFamilyMap() }

@OptIn(InternalResourceApi::class)
private fun createDrawableMap(): Map<String, DrawableResource> {
    val map = LinkedHashMap<String, DrawableResource>()
    registerDrawables(map)
    return map
}

/**
 * Nothing is registered in this map or the three below, so they stay empty and every lookup
 * returns null.
 */
private fun createFontMap(): Map<String, k_2> {
    val map = LinkedHashMap<String, k_2>()
    return map
}

private fun createStringMap(): Map<String, s_2> {
    val map = LinkedHashMap<String, s_2>()
    return map
}

private fun createPluralMap(): Map<String, u_2> {
    val map = LinkedHashMap<String, u_2>()
    return map
}

private fun createFontFamilyMap(): Map<String, c_2> {
    val map = LinkedHashMap<String, c_2>()
    return map
}

/**
 * Keys are bare names such as "host_banner", without the "drawable:" prefix that the resource ids
 * carry.
 */
@ExperimentalResourceApi
public val HostResources.drawables: Map<String, DrawableResource>
    get() = drawableMap

@ExperimentalResourceApi
public val HostResources.strings: Map<String, s_2>
    get() = stringMap

@ExperimentalResourceApi
public val HostResources.plurals: Map<String, u_2>
    get() = pluralMap

@ExperimentalResourceApi
public val HostResources.fonts: Map<String, k_2>
    get() = fontMap

@ExperimentalResourceApi
public val HostResources.fontFamilies: Map<String, c_2>
    get() = fontFamilyMap
