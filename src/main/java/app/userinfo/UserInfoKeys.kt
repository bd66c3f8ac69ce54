/*
 * Constant string keys for user profile fields: nickname, sex, birthday, region, signature, avatar
 * variants and platform nicknames. Each value is the literal key text, so changing a value changes
 * the key, while renaming a constant does not.
 */
package app.userinfo

object UserInfoKeys {
    const val keyId = "id"
    const val keyNick = "nick"
    const val keySex = "sex"
    const val keyBirthday = "birthday"
    const val keyArea = "area"
    const val keyProvince = "province"
    const val keyCity = "city"
    const val keySign = "sign"
    const val keyIntro = "intro"
    const val keyJifen = "jifen"
    const val keyYyno = "yyno"
    const val keyLogoIndex = "logo_index"
    const val keyCustomLogo = "custom_logo"
    const val keyHdLogo100 = "hd_logo_100"  //100 * 100 高清版
    const val keyHdLogo144 = "hd_logo_144"
    const val keyHdLogo640 = "hd_logo_640"
    const val keyStageName = "stage_name"
    const val keyBaiduNick = "baidu_nick"    //百度昵称
    const val keyTiebaNick = "tieba_nick"  //贴吧昵称
}
