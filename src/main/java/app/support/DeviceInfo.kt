/*
 * Builds a manufacturer_model string from Build fields, falling back to "-1" when reading them
 * throws.
 */
package app.support

import android.os.Build

class DeviceInfo {
    companion object {
        private val TAG = DeviceInfo::class.java.simpleName

        val phoneInfo: String
            get() {
                try {
                    // Example: manufacturer X and model Y give "X_Y".
                    return "${Build.MANUFACTURER}_${Build.MODEL}"
                } catch (e: Exception) {
                    Logger2.errorWithThrowable(TAG, "getPhoneInfo", e)
                }
                return "-1"
            }
    }
}
