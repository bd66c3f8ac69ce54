package app.provider

import ads.reward.StateHolder

/**
 * Gives access to the app's single StateHolder through whatever implements this interface.
 */
interface ServiceHolder {

    val state: StateHolder
}
