/*
 * Carries the key for a product list query, comparing and hashing all five fields by value.
 */
package tv.athena.revenue.payui.model

data class QueryProductListParam constructor(
        val appId: Int,
        val usedChannel: Int,
        val currencyType: Int,
        val returnYb: Boolean = false,
        val expand: String? = null,
) {

    override fun toString(): String {
        return "QueryProductListParam(appId=$appId, usedChannel=$usedChannel, currencyType=$currencyType, returnYb=$returnYb, expand=$expand)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other is QueryProductListParam) {
            return appId == other.appId &&
                    usedChannel == other.usedChannel &&
                    currencyType == other.currencyType &&
                    returnYb == other.returnYb &&
                    expand == other.expand
        }

        return false
    }

    override fun hashCode(): Int {
        // Example: appId 1, usedChannel 2, currencyType 3, returnYb true and expand null give 1,
        // 33, 1026, 31807, then 986017; larger values wrap on Int overflow.
        var result = appId
        result = 31 * result + usedChannel
        result = 31 * result + currencyType
        result = 31 * result + (if (returnYb) 1 else 0)
        // A null expand adds 0, which matches equals treating two nulls as equal.
        result = 31 * result + (expand?.hashCode() ?: 0)
        return result
    }

}
