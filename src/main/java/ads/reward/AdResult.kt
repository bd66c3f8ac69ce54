/*
 * Lists four singleton outcomes of an ad attempt, none carrying data.
 */
package ads.reward

sealed interface AdResult {
    object Success : AdResult

    object Failure : AdResult

    object Cancelled : AdResult

    object Empty : AdResult
}
