package core

/** Told when a check request goes out, is cancelled, finds nothing or fails. */
interface UpdateCheckListener {
    fun onCheckRequest()

    fun onCheckCancel()

    fun onNoUpdate()

    fun onError()
}
