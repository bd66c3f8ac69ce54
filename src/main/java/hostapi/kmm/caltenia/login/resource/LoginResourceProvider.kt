package hostapi.kmm.caltenia.login.resource

import org.jetbrains.compose.resources.c_2

/**
 * Public entry for the login resource, while the shown implementation is module-internal.
 */
interface LoginResourceProvider {
    fun getResource(): c_2
}
