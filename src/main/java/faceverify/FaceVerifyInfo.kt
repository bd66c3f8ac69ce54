package faceverify

/** A face verify request: the person to check, the order it is for, and where the result goes. */
class FaceVerifyInfo(
    val resultUrl: String,
    val realName: String,
    val idCardNo: String,
    val appOrderId: String,
) {
    override fun toString(): String = "FaceVerifyInfo(appOrderId=$appOrderId)"
}
