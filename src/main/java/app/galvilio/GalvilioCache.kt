package app.galvilio

import app.stats.StoreProvider
import com.yy.apptemplate.galvilio.Galvilio
import java.util.concurrent.ConcurrentHashMap

object GalvilioCache : StoreProvider {
    private val cache = ConcurrentHashMap<String, Galvilio>()
    private val lock = Any()

    override operator fun get(bssCode: String): Galvilio {
        var galvilio = cache[bssCode]
        if (galvilio == null) {
            synchronized(lock) {
                // Re-check under the lock, since another thread may have added this code after the
                // first lookup; this keeps one Galvilio per code.
                galvilio = cache[bssCode]
                if (galvilio == null) {
                    galvilio = Galvilio(bssCode)
                    cache[bssCode] = galvilio!!
                }
            }
        }
        return galvilio!!
    }
}
