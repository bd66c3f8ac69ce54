package com.yy.render

/** The kind of view a channel shows; a web view never reuses an earlier presentation. */
enum class Type {
    WEBVIEW
}
