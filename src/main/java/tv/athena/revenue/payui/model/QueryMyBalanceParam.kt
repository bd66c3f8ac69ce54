/*
 * Carries the key for a balance query, with equals and hashCode taken over the app id, channel,
 * currency type list and returnYb flag.
 */
package tv.athena.revenue.payui.model

data class QueryMyBalanceParam constructor(
        val appId: Int,
        val usedChannel: Int,
        val currencyTypes: List<Int>,
        val returnYb: Boolean = false,
) {

    override fun toString(): String {
        return "QueryMyBalanceParam(appId=$appId, usedChannel=$usedChannel, currencyTypes=$currencyTypes, returnYb=$returnYb)"
    }

    override fun hashCode(): Int {
        var result = appId
        result = 31 * result + usedChannel
        // The list hash depends on element order, so [1, 2] and [2, 1] give different hashes and
        // are not equal.
        result = 31 * result + currencyTypes.hashCode()
        result = 31 * result + (if (returnYb) 1 else 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other is QueryMyBalanceParam) {
            return appId == other.appId &&
                    usedChannel == other.usedChannel &&
                    currencyTypes == other.currencyTypes &&
                    returnYb == other.returnYb
        }

        return false
    }
}
