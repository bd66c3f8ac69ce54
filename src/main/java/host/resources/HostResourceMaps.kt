/*
 * Builds the name-keyed lookup maps that HostResources exposes for drawables, strings, plurals,
 * fonts and font families. Each map is a lazy top-level value, created the first time its
 * extension property is read. Only the drawable map gets entries, filled by registerDrawables; the
 * other four creators return empty maps.
 */
package host.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.PluralStringResource

private val drawableMap: Map<String, DrawableResource> by
        lazy { createDrawableMap() }

private val stringMap: Map<String, StringResource> by
        lazy { createStringMap() }

private val pluralMap: Map<String, PluralStringResource> by
        lazy { createPluralMap() }

private val fontMap: Map<String, StringArrayResource> by
        lazy { createFontMap() }

private val fontFamilyMap: Map<String, FontResource> by
        lazy { createFontFamilyMap() }

/**
 * OptIn is needed because registerDrawables is marked InternalResourceApi. The first read of
 * HostResources.drawables builds all 23 drawable objects, not just the one looked up.
 */
@OptIn(InternalResourceApi::class)
private fun createDrawableMap(): Map<String, DrawableResource> {
    // LinkedHashMap keeps insertion order, so iteration follows the order of the lines in
    // registerDrawables.
    val map = LinkedHashMap<String, DrawableResource>()
    registerDrawables(map)
    return map
}

private fun createFontMap(): Map<String, StringArrayResource> {
    return LinkedHashMap<String, StringArrayResource>()
}

private fun createStringMap(): Map<String, StringResource> {
    return LinkedHashMap<String, StringResource>()
}

private fun createPluralMap(): Map<String, PluralStringResource> {
    return LinkedHashMap<String, PluralStringResource>()
}

private fun createFontFamilyMap(): Map<String, FontResource> {
    return LinkedHashMap<String, FontResource>()
}

/**
 * The declared type is read-only Map, so callers get no mutating methods. Looking up an unknown
 * name returns null.
 */
@ExperimentalResourceApi
public val HostResources.drawables: Map<String, DrawableResource>
    get() = drawableMap

@ExperimentalResourceApi
public val HostResources.strings: Map<String, StringResource>
    get() = stringMap

@ExperimentalResourceApi
public val HostResources.plurals: Map<String, PluralStringResource>
    get() = pluralMap

@ExperimentalResourceApi
public val HostResources.fonts: Map<String, StringArrayResource>
    get() = fontMap

@ExperimentalResourceApi
public val HostResources.fontFamilies: Map<String, FontResource>
    get() = fontFamilyMap
