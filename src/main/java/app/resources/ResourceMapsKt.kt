/*
 * Exposes lazily built maps from name to resource as extension properties on ResourceReader. On
 * first access, generated collector functions fill the drawable and font maps. The string, image
 * and file maps are created empty. Each lazy delegate runs its builder once, synchronized by
 * default, and every later read returns that same map instance.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class, org.jetbrains.compose.resources.ExperimentalResourceApi::class)

package app.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import tv.athena.yyvtkmm.basesdk.generated.resources.collectDrawableResources
import tv.athena.yyvtkmm.basesdk.generated.resources.populateFonts

/**
 * This map is built on the first read of ResourceReader.drawables. The mutable map escapes only
 * through the read-only Map type.
 */
private val drawableMap: Map<String, org.jetbrains.compose.resources.DrawableResource> by
    lazy { createDrawableMap() }

private val fileMap: Map<String, org.jetbrains.compose.resources.PluralStringResource> by
    lazy { createFileMap() }

private val stringMap: Map<String, org.jetbrains.compose.resources.StringResource> by
    lazy { createStringMap() }

private val imageMap: Map<String, org.jetbrains.compose.resources.StringArrayResource> by
    lazy { createImageMap() }

private val fontMap: Map<String, org.jetbrains.compose.resources.FontResource> by
    lazy { createFontMap() }

/**
 * collectDrawableResources fills the passed map in place, so the map has to be mutable until it is
 * returned.
 */
private fun createDrawableMap(): Map<String, org.jetbrains.compose.resources.DrawableResource> {
    val map = mutableMapOf<String, org.jetbrains.compose.resources.DrawableResource>()
    collectDrawableResources(map)
    return map
}

private fun createFontMap(): Map<String, org.jetbrains.compose.resources.FontResource> {
    val map = mutableMapOf<String, org.jetbrains.compose.resources.FontResource>()
    populateFonts(map)
    return map
}

/**
 * No entries are added here, so lookups through ResourceReader.strings find nothing for any key.
 */
private fun createStringMap(): Map<String, org.jetbrains.compose.resources.StringResource> {
    return mutableMapOf<String, org.jetbrains.compose.resources.StringResource>()
}

private fun createImageMap(): Map<String, org.jetbrains.compose.resources.StringArrayResource> {
    return mutableMapOf<String, org.jetbrains.compose.resources.StringArrayResource>()
}

private fun createFileMap(): Map<String, org.jetbrains.compose.resources.PluralStringResource> {
    return mutableMapOf<String, org.jetbrains.compose.resources.PluralStringResource>()
}

/**
 * Ignores the receiver and returns the shared file-level map; the receiver only scopes the
 * property to ResourceReader.
 */
@ExperimentalResourceApi
public val ResourceReader.drawables: Map<String, org.jetbrains.compose.resources.DrawableResource>
    get() = drawableMap

@ExperimentalResourceApi
public val ResourceReader.fonts: Map<String, org.jetbrains.compose.resources.FontResource>
    get() = fontMap

@ExperimentalResourceApi
public val ResourceReader.images: Map<String, org.jetbrains.compose.resources.StringArrayResource>
    get() = imageMap

@ExperimentalResourceApi
public val ResourceReader.strings: Map<String, org.jetbrains.compose.resources.StringResource>
    get() = stringMap

@ExperimentalResourceApi
public val ResourceReader.files: Map<String, org.jetbrains.compose.resources.PluralStringResource>
    get() = fileMap
