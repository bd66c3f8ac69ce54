/*
 * Receives ad events keyed by ad ID (request, load, progress, click and completion), plus errors
 * carrying a code, slot and optional data.
 */
package ads.reward

import events.ReportTarget

interface AdCallback {
    fun onRequest(adId: String, target: ReportTarget)
    fun onAdLoaded(adId: String)
    fun onStateChanged(state: AuthCallback)
    fun onProgress(progress: Long, adId: String)
    fun onComplete()
    fun onClick(adId: String)
    fun onError(errorCode: Int, message: String?, slotId: Long, adId: String?, data: Map<String, String>?)
}
