package account

/** Whether an SMS code was sent, with the server's code. */
class SmsCodeSendResult(val success: Boolean, val code: Int) {
    override fun toString(): String = "SmsCodeSendResult(success=$success, code=$code)"
}
