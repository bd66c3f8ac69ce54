/*
 * Enumerates account binding states; only Bound carries user info, and that info may be null.
 */
package ads.reward

sealed interface AccountBindingState {
    object UnknownBinding : AccountBindingState
    object Unbound : AccountBindingState
    object Binding : AccountBindingState
    class Bound(val userInfo: AccountBindingUserInfo?) : AccountBindingState
}
