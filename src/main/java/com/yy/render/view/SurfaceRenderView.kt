/*
 * Extends RenderViewBase with empty, overridable Surface lifecycle callbacks, so subclasses can
 * render into a Surface they are handed.
 */
package com.yy.render.view

import android.content.Context
import android.view.Surface

abstract class SurfaceRenderView(channelId: String?):RenderViewBase(channelId) {
    open fun onCreate(context: Context) {}
    open fun surfaceCreated(context: Context, surface: Surface) {}

    open fun surfaceDestroyed() {}

    open fun surfaceChanged(context: Context, surface: Surface, format: Int,
                            width: Int, height: Int) {}


}
