/*
 * A mutable record of one transfer's URL, status, success flag, previous status, progress, message
 * and JSON payload.
 */
package app.transfer

data class ContactInfo(
    var url: String,
    var status: Int,
    var isSuccessful: Boolean,
    var oldStatus: Int? = 0,
    var progress: Int? = 0, //下载或上传进度
    var msg: String? = null,
    var jsonString: String? = null
) {
    /**
     * The output starts with "Contact(" rather than the class name.
     */
    override fun toString(): String {
        return "Contact(url=$url, status=$status, isSuccessful=$isSuccessful, oldStatus=$oldStatus, progress=$progress, msg=$msg, jsonString=$jsonString)"
    }
}
