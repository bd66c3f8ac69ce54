/*
 * Compose helpers for click handling, density conversion and system-bar padding.
 * debouncedNoClickShadow holds a remembered Boolean gate: a click closes it and runs onClick, and
 * a LaunchedEffect keyed on the gate reopens it after delayMillis. While the gate is closed, the
 * receiver is returned with no click handler. The inset helpers read bar sizes in px and convert
 * them to Dp.
 */
package app.ui.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

@Composable
fun Modifier.debouncedNoClickShadow(
    delayMillis: Long = 500,
    onClick: () -> Unit
): Modifier {
    val clickedDebounceIgnore = remember { mutableStateOf(true) }

    // After a click, further clicks are ignored until delayMillis has passed
    LaunchedEffect(clickedDebounceIgnore.isClicked()) {
        // Only the closed state waits, so reopening the gate does not start another delay, and
        // leaving composition cancels the wait.
        if (!clickedDebounceIgnore.isClicked()) {
            delay(delayMillis)
            clickedDebounceIgnore.setClicked(true)
        }
    }
    return if (clickedDebounceIgnore.isClicked()) {
        this.noClickShadowModifier {
            // The gate is closed before onClick runs, so any recomposition that onClick causes
            // already drops the handler.
            clickedDebounceIgnore.setClicked(false)
            onClick.invoke()
        }
    } else {
        this
    }
}

private fun MutableState<Boolean>.isClicked() = this.value

private fun MutableState<Boolean>.setClicked(state: Boolean) {
    value = state
}

@Composable
fun Dp.dpToPx(): Float {
    // Follows LocalDensity: 10.dp at density 2.5 gives 25f.
    with(LocalDensity.current) {
        return toPx()
    }
}

@Composable
fun Int.pxToDp(): Dp {
    with(LocalDensity.current) {
        return toDp()
    }
}

@Composable
fun Modifier.noClickShadowModifier(onClick: () -> Unit): Modifier {
    val interactionSource = remember {
        MutableInteractionSource()
    }

    // Keyed on onClick, so a new lambda instance yields a new wrapper, while the same instance
    // keeps the existing one.
    val onClickAction = remember(onClick) {
        {
            onClick.invoke()
        }
    }

    return this.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = onClickAction
    )
}

@Composable
fun Modifier.fitStatusBar(): Modifier {
    return padding(top = getStatusBarHeight())
}

@Composable
fun Modifier.fitNavigationBar(): Modifier {

    val height = getNavigatorHeight()

    return padding(
        start = 0.dp,
        top = 0.dp,
        end = 0.dp,
        bottom = if (height.value < 1f) {
            26.dp
        } else {
            height
        }
    )
}

@Composable
fun Modifier.fitSystemWindow(): Modifier {
    return padding(
        top = getStatusBarHeight(),
        bottom = getNavigatorHeight()
    )
}

@Composable
fun getStatusBarHeight(): Dp {

    val density = LocalDensity.current

    return WindowInsets.statusBars
        .getTop(density)
        .pxToDp()
}

@Composable
fun getNavigatorHeight(): Dp {

    val density = LocalDensity.current

    // Only the bottom inset is read, so a navigation bar on a side edge gives 0 dp.
    return WindowInsets.navigationBars
        .getBottom(density)
        .pxToDp()
}

// ---- 颜色（ARGB 格式）----

fun getBackgroundColor1(): Color {
    return Color(0xFFF6F7FA)
}

fun getBackgroundColor2(): Color {
    return Color(0xFF1D1D1D)
}

fun getBackgroundColor3(): Color {
    // Same ARGB value as BackgroundStyles.ColorPalette.colorSteel, but as a Compose Color rather
    // than an Int.
    return Color(0xFFB2B6C5)
}
