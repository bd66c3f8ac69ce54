package ads.reward

import kmp.athena.api.ApiResult

/**
 * What the feedback page asks of the page that hosts it: picking an image and leaving.
 */
interface FeedbackPageHost {
    /** Lets the user pick an image; success carries its path. */
    suspend fun selectImage(): ApiResult<String>

    /** Closes the page after a submit. */
    fun close()

    /** Goes back from the page's back button. */
    fun goBack()
}
