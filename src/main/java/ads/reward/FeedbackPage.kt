package ads.reward

import android.content.Context
import android.view.View

/**
 * A page built in code that a host adds to its own container.
 */
interface FeedbackPage {
    fun createView(context: Context): View
}
