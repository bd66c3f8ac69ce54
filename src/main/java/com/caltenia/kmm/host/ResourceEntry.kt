package com.caltenia.kmm.host

import org.jetbrains.compose.resources.b_2

/**
 * A plain holder. All fields are fixed when the object is constructed.
 */
class ResourceEntry(
    val sid: String,
    val res: b_2,
    val name: String,
    val isEnabled: Boolean,
    val resPath: String
)
