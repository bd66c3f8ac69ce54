/*
 * Holds a nickname and image pair for each of two accounts; toString prints every field in full.
 */
package ads.reward

class AccountBindingUserInfo(
    val yyNickName: String,
    val yyImg: String,
    val bdNickName: String,
    val bdImg: String
) {
    override fun toString(): String {
        return "AccountBindingUserInfo(yyNickName:$yyNickName, yyImg:$yyImg, bdNickName:$bdNickName, bdImg:$bdImg)"
    }

}
