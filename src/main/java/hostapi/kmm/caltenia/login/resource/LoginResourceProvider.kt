/*
 * Abstracts how login code obtains its font resource.
 */
package hostapi.kmm.caltenia.login.resource

import org.jetbrains.compose.resources.FontResource

interface LoginResourceProvider {
    fun getResource(): FontResource
}
