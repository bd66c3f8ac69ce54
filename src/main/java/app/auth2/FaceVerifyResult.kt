/*
 * Carries the outcome of a face verification: a numeric code, four optional strings and a uid.
 */
package app.auth2

class FaceVerifyResult(
    val resultCode: Int,
    val resultMsg: String?, // nullable
    val callbackKey: String?, // nullable
    val webToken: String?, // nullable
    val deviceData: String?, // nullable
    val latestUid: Long, // never null
) {
    /**
     * Builds the text from all six fields in declaration order.
     */
    override fun toString(): String = "" +
            "BaiduRawFaceVerifyResult(resultCode=$resultCode, resultMsg=$resultMsg, callbackkey=$callbackKey, " +
            "webToken=$webToken, deviceData=$deviceData, latestUid=$latestUid)"
}
