/*
 * Roots the host module's resources. Its empty nested objects act as receivers for extension
 * properties, and two functions turn a path relative to the module's resource folder into a full
 * resource path.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class, org.jetbrains.compose.resources.ExperimentalResourceApi::class)

package host.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

public object HostResources {

    public object Files

    public object Drawables

    public object FontFamilies

    public object Strings

    public object Plurals

    /**
     * The path is appended without checks, so "drawable/host_banner.webp" becomes the full path
     * used in HostDrawables.kt.
     */
    @ExperimentalResourceApi
    public fun resolveUri(path: String): String =
            getResourceUri("composeResources/tv.athena.yyvtkmm.host.generated.resources/$path")

    /**
     * Because readResourceBytes is a suspend function, readBytes must be called from a coroutine.
     */
    @ExperimentalResourceApi
    public suspend fun readBytes(path: String): ByteArray =
            readResourceBytes("composeResources/tv.athena.yyvtkmm.host.generated.resources/$path")
}
