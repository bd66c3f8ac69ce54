/*
 * Carries the inputs for a balance query. toString prints every field, with currencyTypes shown in
 * the list's own string form.
 */
package ads.reward

/**
 * 查询余额参数类
 */
class BalanceQueryParam(
    /** 应用ID */
    val appId: Int,
    /** 使用的渠道 */
    val usedChannel: Int,
    /** 货币种类列表 */
    val currencyTypes: List<Int>,
    /** 是否返回游币 */
    val returnYb: Boolean
) {
    override fun toString(): String {
        return "QueryMyBalanceParam(" +
                "appId=$appId, " +
                "usedChannel=$usedChannel, " +
                "currencyTypes=$currencyTypes, " +
                "returnYb=$returnYb" +
                ")"
    }
}
