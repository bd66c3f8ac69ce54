package sdk

/** What the account service answers to a face verify request: the ticket that starts the check. */
class FaceVerifyTicket(val callbackKey: String) {
    override fun toString(): String = "FaceVerifyTicket(hasKey=${callbackKey.isNotEmpty()})"
}
