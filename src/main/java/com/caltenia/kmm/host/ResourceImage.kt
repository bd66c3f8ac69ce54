/*
 * Compose image that decodes a bitmap from app assets through the activity held by androidInjects,
 * drawing nothing when decoding yields null.
 */
package com.caltenia.kmm.host

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import org.jetbrains.compose.resources.DrawableResource

/**
 * Loads the image at [resPath] from the Android assets and draws it.
 */
@Composable
fun ResourceImage(
    modifier: Modifier,
    resPath: String,
    painter: DrawableResource,
    contentDescription: String?,
    contentScale: ContentScale = ContentScale.Fit
) {
    // With no keys, remember runs this block once, so a later resPath change never reloads the
    // image.
    var bitmap by remember {
        val context = androidInjects.activityStore.value
        val inputStream = context?.assets?.open(resPath.removePrefix("file:///android_asset/"))
        mutableStateOf(inputStream.use { BitmapFactory.decodeStream(it) })
    }
    bitmap?.let {
        Image(
            bitmap = it.asImageBitmap(),
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = contentScale
        )
    }
}
