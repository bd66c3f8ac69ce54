package ads.reward

/**
 * 广告错误码
 */
sealed class AdErrorCodeValue(val value: Int) {
    object Code1 : AdErrorCodeValue(1)
    object Code2 : AdErrorCodeValue(2)
    object Code3 : AdErrorCodeValue(3)
    object Code4 : AdErrorCodeValue(4)
    object Code5 : AdErrorCodeValue(5)
    object Code6 : AdErrorCodeValue(6)
    object Code7 : AdErrorCodeValue(7)
    object Code8 : AdErrorCodeValue(8)
    object Code9 : AdErrorCodeValue(9)
    object Code10 : AdErrorCodeValue(10)
    object Code11 : AdErrorCodeValue(11)
    object Code25 : AdErrorCodeValue(25)
    object Code45 : AdErrorCodeValue(45)
    object Code105 : AdErrorCodeValue(105)
    class Unknown(value: Int) : AdErrorCodeValue(value)

    override fun toString(): String = "AdErrorCode(value=$value)"
}
