package ads.reward

/**
 * The service a [app.provider.ServiceHolder] hands out; its callers only pass it on.
 */
interface TrackingUrlProvider
