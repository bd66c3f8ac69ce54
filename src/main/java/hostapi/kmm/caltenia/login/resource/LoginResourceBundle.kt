package hostapi.kmm.caltenia.login.resource

/**
 * Bundles the login resource provider, strings and icons behind one accessor.
 */
interface LoginResourceBundle {
    fun getResourceProvider(): LoginResourceProvider
    fun getStrings(): LoginStrings
    fun getIcons(): LoginResources
}
