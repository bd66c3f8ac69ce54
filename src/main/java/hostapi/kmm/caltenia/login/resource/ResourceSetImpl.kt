/*
 * Groups one strings, one icons and one resource-provider implementation behind
 * LoginResourceBundle; each is built once with the bundle, and every getter returns that same
 * stored instance.
 */
package hostapi.kmm.caltenia.login.resource

class ResourceSetImpl : LoginResourceBundle {
    private val stringResources: LoginStrings = StringResourcesImpl()

    private val fileResources: LoginResources = LoginResourcesImpl()

    private val drawableResources: LoginResourceProvider = LoginResourceProviderImpl()

    override val resourceProvider: LoginResourceProvider
        get() = drawableResources

    override val strings: LoginStrings
        get() = stringResources

    override val icons: LoginResources
        get() = fileResources
}
