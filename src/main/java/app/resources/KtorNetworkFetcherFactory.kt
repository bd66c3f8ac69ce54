/*
 * Exposes, for service-loader discovery, the network fetcher factory from FetcherFactories as the
 * one handling Coil Uri data.
 */
package app.resources

import coil3.Uri
import coil3.network.NetworkFetcher
import coil3.util.FetcherServiceLoaderTarget
import fetcher.FetcherFactories
import kotlin.reflect.KClass

/** Supplies the Ktor [NetworkFetcher.Factory] for [Uri] data. */
class KtorNetworkFetcherFactory : FetcherServiceLoaderTarget<Uri> {
    override fun type(): KClass<Uri> = Uri::class

    override fun factory(): NetworkFetcher.Factory = FetcherFactories.network()
}
