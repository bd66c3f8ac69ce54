package faceverify

/**
 * Result of a face verification: verifyCode 0 means passed; verifyResultUrl is where the result
 * is reported back.
 */
class FaceVerifyResult(
    val verifyCode: Int,
    val verifyResultUrl: String?
) {
    override fun toString(): String = "FaceVerifyResult(verifyCode=$verifyCode, hasVerifyResultUrl=${verifyResultUrl != null})"
}
