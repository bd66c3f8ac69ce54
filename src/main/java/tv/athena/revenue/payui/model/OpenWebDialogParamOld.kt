/*
 * Holds the legacy web-dialog parameters read from JSON, with hand-written toString, hashCode and
 * equals covering all seven fields.
 */
package tv.athena.revenue.payui.model

data class OpenWebDialogParamOld constructor(
    var seq: String? = null,
    var url: String? = null,
    var type: String? = "1",
    var width: Double = 0.0,
    var height: Double = 0.0,
    var isBgTransparent: String? = null,
    var param: String? = null
) {

    override fun toString(): String {
        return "OpenWebDialogParamOld(seq=" + seq + ", url=" + url + ", type=" + type + ", width=" + width + ", height=" + height + ", isBgTransparent=" + isBgTransparent + ", param=" + param + ')'
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31; a null string counts as 0 and
        // each double is hashed through its raw long bits.
        return ((((((((((((seq?.hashCode() ?: 0) * 31) + (url?.hashCode() ?: 0)) * 31) + (type?.hashCode() ?: 0)) * 31) + java.lang.Double.doubleToLongBits(width).hashCode()) * 31) + java.lang.Double.doubleToLongBits(height).hashCode()) * 31) + (isBgTransparent?.hashCode() ?: 0)) * 31) + (param?.hashCode() ?: 0)
    }

    override fun equals(`object`: Any?): Boolean {
        if (this === `object`) {
            return true
        }
        if (`object` is OpenWebDialogParamOld) {
            // Doubles are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0,
            // which keeps equals consistent with the bit-based hashCode.
            return seq == `object`.seq && url == `object`.url && type == `object`.type && width.compareTo(`object`.width) == 0 && height.compareTo(
                `object`.height
            ) == 0 && isBgTransparent == `object`.isBgTransparent && param == `object`.param
        }
        return false
    }
}
