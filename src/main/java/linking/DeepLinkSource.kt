package linking

import android.content.Intent
import kotlinx.coroutines.flow.Flow

/**
 * The deep links the app receives: the intents that opened it and the payloads of push messages.
 */
interface DeepLinkSource {
    val publicIntentFlow: Flow<Intent>
    val publicPayloadFlow: Flow<ByteArray>
}
