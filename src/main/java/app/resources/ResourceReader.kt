/*
 * Resolves resource paths against one fixed composeResources prefix and groups the resource
 * categories under a single ResourceReader object.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class, org.jetbrains.compose.resources.ExperimentalResourceApi::class)

package app.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi

public object ResourceReader {
    /**
     * Prefixes the relative path before the platform URI lookup, so "a.png" becomes the fixed
     * prefix followed by a.png.
     */
    @ExperimentalResourceApi
    internal fun getResourceUri(path: String): String = org.jetbrains.compose.resources.getResourceUri("composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/$path")

    /**
     * Suspends while reading and returns the whole file as a single array.
     */
    @ExperimentalResourceApi
    internal suspend fun readResourceBytes(path: String): ByteArray = org.jetbrains.compose.resources.readResourceBytes("composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/$path")
    /**
     * These are empty marker objects with no members.
     */
    public object DrawableResources
    public object StringResources
    public object FontResources
    public object ImageResources
    public object FileResources
}
