package tv.athena.revenue.payui.view

/** Hears the app going to the background and coming back. */
interface IAppBackForeChangeListener {
    fun onAppForeToBackground()

    fun onAppBackToForeground()
}
