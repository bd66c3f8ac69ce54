/*
 * Keeps one in-memory integer preference value, starting at 0, which setPreferenceValue overwrites
 * and getPreferenceValue returns; the value is not persisted.
 */
package app.garretra

import java.util.HashMap

object VodPlayerPreference {
    private const val TAG = "VodPlayerPreference"

    private var preferenceValue = 0

    fun getPreferenceValue(): Int {
        return preferenceValue
    }

    fun setEnabled(enabled: Boolean) {
    }

    fun setPreferenceValue(value: Int) {
        preferenceValue = value
    }

    fun setDuration(duration: Long) {
    }

    fun setP2pUid(uid: Long) {
    }

    fun setExtraParams(params: HashMap<String, String>?) {
    }

    fun clear() {
    }
}
