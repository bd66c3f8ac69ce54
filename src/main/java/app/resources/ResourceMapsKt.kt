package app.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import tv.athena.yyvtkmm.basesdk.generated.resources.populateDrawables
import tv.athena.yyvtkmm.basesdk.generated.resources.populateFonts

/**
 * Each map is built on first access and then reused. The default lazy is synchronized, so
 * concurrent first reads build it once.
 */
private val drawableMap: Map<String, org.jetbrains.compose.resources.b_2> by
    lazy { createDrawableMap() }

private val fileMap: Map<String, org.jetbrains.compose.resources.u_2> by
    lazy { createFileMap() }

private val stringMap: Map<String, org.jetbrains.compose.resources.s_2> by
    lazy { createStringMap() }

private val imageMap: Map<String, org.jetbrains.compose.resources.k_2> by
    lazy { createImageMap() }

private val fontMap: Map<String, org.jetbrains.compose.resources.c_2> by
    lazy { createFontMap() }

/**
 * populateDrawables fills the map in place. Callers get it back through the read-only Map type.
 */
private fun createDrawableMap(): Map<String, org.jetbrains.compose.resources.b_2> {
    val map = mutableMapOf<String, org.jetbrains.compose.resources.b_2>()
    populateDrawables(map)
    return map
}

private fun createFontMap(): Map<String, org.jetbrains.compose.resources.c_2> {
    val map = mutableMapOf<String, org.jetbrains.compose.resources.c_2>()
    populateFonts(map)
    return map
}

/**
 * The string, image and file maps are never populated, so they are always empty.
 */
private fun createStringMap(): Map<String, org.jetbrains.compose.resources.s_2> {
    val map = mutableMapOf<String, org.jetbrains.compose.resources.s_2>()
    return map
}

private fun createImageMap(): Map<String, org.jetbrains.compose.resources.k_2> {
    val map = mutableMapOf<String, org.jetbrains.compose.resources.k_2>()
    return map
}

private fun createFileMap(): Map<String, org.jetbrains.compose.resources.u_2> {
    val map = mutableMapOf<String, org.jetbrains.compose.resources.u_2>()
    return map
}

/**
 * Every access returns the same shared map instance.
 */
@ExperimentalResourceApi
public val ResourceReader.drawables: Map<String, org.jetbrains.compose.resources.b_2>
    get() = drawableMap

@ExperimentalResourceApi
public val ResourceReader.fonts: Map<String, org.jetbrains.compose.resources.c_2>
    get() = fontMap

@ExperimentalResourceApi
public val ResourceReader.images: Map<String, org.jetbrains.compose.resources.k_2>
    get() = imageMap

@ExperimentalResourceApi
public val ResourceReader.strings: Map<String, org.jetbrains.compose.resources.s_2>
    get() = stringMap

@ExperimentalResourceApi
public val ResourceReader.files: Map<String, org.jetbrains.compose.resources.u_2>
    get() = fileMap
