package util

import android.os.Looper

/** Fails when called off the main thread (the share SDK's sign-in must start there). */
fun checkMainThread() {
    check(Looper.myLooper() == Looper.getMainLooper()) { "must be called on the main thread" }
}
