/*
 * Assigns each login source a fixed integer id, held in typeId.
 */
package base.yy.apptemplate.api.data

enum class LoginSourceType(val typeId: Int) {
    BAIDU(0),
    YY(1),
    WeChat(2)
}
