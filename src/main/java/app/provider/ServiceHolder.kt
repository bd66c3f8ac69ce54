package app.provider

import ads.reward.TrackingUrlProvider

/**
 * Gives access to a single TrackingUrlProvider through whatever implements this interface.
 */
interface ServiceHolder {

    fun getService(): TrackingUrlProvider
}
