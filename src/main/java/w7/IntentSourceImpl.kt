package w7

import ads.reward.IntentSource
import android.content.Intent
import com.yy.apptemplate.host.deeplink.DeepLink
import kotlinx.coroutines.flow.Flow

/**
 * The intents that reach the main screen (deep links, push clicks), as DeepLink passes them on.
 */
object IntentSourceImpl : IntentSource {
    override val intentEvent: Flow<Intent>
        get() = DeepLink.publicIntentFlow
}
