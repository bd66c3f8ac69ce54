/*
 * Wraps an integer creative-type code in a data class with a custom toString label.
 */
package ads.reward

public data class AdCreateType(val value: Int) {
    override fun toString(): String {
        return "HuichuanNativeAdCreateType(value=$value)"
    }
}
