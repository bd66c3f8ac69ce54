/*
 * Groups the login resource provider, strings and icons into one bundle.
 */
package hostapi.kmm.caltenia.login.resource

interface LoginResourceBundle {
    val resourceProvider: LoginResourceProvider
    val strings: LoginStrings
    val icons: LoginResources
}
