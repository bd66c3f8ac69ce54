/*
 * Immutable holder of a DrawableResource with sid, name, source and isTabNew.
 */
package com.caltenia.kmm.host

import org.jetbrains.compose.resources.DrawableResource

class ResourceEntry(
    val sid: String,
    val res: DrawableResource,
    val name: String,
    val isTabNew: Boolean,
    val source: String
)
