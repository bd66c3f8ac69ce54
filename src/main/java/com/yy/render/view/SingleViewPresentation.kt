package com.yy.render.view

import android.app.Presentation
import android.content.Context
import android.hardware.display.VirtualDisplay
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.surface.SurfaceData

/**
 * Shows one channel's view on a virtual display whose surface belongs to the main process. The
 * view goes into a frame that fills the display; input forwarded from the main process is
 * dispatched to this dialog's window.
 */
class SingleViewPresentation(
    context: Context,
    val virtualDisplay: VirtualDisplay
) : Presentation(context, virtualDisplay.display) {

    var surfaceData: SurfaceData? = null
        private set

    private var callback: PresentationCallback? = null
    private var container: FrameLayout? = null
    private var presentationView: View? = null

    fun setSurfaceData(surfaceData: SurfaceData) {
        this.surfaceData = surfaceData
    }

    fun setPresentationCallback(callback: PresentationCallback) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val frame = FrameLayout(context)
        container = frame
        setContentView(frame)
        callback?.onPresentationCreated(context)
    }

    /** Puts the view in the presentation, taking it from any parent it had. */
    fun setPresentationView(view: View?) {
        presentationView = view
        val frame = container ?: return
        frame.removeAllViews()
        if (view != null) {
            (view.parent as? ViewGroup)?.removeView(view)
            frame.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }

    /** Takes the view out of the presentation, so it can move to another one. */
    fun reset() {
        container?.removeAllViews()
        presentationView = null
    }

    /** Takes the view out, closes the presentation and releases its display. */
    fun release() {
        reset()
        if (isShowing) dismiss()
        virtualDisplay.release()
    }
}
