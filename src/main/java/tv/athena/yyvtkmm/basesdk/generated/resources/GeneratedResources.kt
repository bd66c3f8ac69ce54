@file:OptIn(InternalResourceApi::class)

package tv.athena.yyvtkmm.basesdk.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import res.Res

/** The module's font accessors: its one font is the login font, font/login.ttf. */
object GeneratedResources {
    private val login: FontResource by lazy {
        FontResource(
            "font:login",
            setOf(
                ResourceItem(emptySet(), "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/font/login.ttf", -1, -1),
            )
        )
    }

    fun loginResource(fonts: Res.FontResources): FontResource = login
}

/** Fills the map with the module's fonts under their names, as collectDrawableResources does for drawables. */
fun populateFonts(map: MutableMap<String, FontResource>) {
    map["login"] = GeneratedResources.loginResource(Res.FontResources)
}
