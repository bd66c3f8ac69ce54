package com.yy.render.view

import android.content.Context

/** Told when a presentation's window exists, with the context of its display. */
interface PresentationCallback {
    fun onPresentationCreated(presentationContext: Context)
}
