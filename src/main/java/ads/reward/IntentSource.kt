/*
 * Exposes incoming Android Intents as a Flow for collectors.
 */
package ads.reward

import android.content.Intent
import kotlinx.coroutines.flow.Flow

interface IntentSource {
    val intentEvent: Flow<Intent>
}
