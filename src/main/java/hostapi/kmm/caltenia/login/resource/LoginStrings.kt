package hostapi.kmm.caltenia.login.resource

import org.jetbrains.compose.resources.b_2

/**
 * All getters return b_2 and none has a default body, so every implementer must supply each one,
 * and adding a getter breaks every implementation until it is added there too.
 */
interface LoginStrings {
    fun getStringA(): b_2
    fun getStringA0(): b_2
    fun getStringB(): b_2
    fun getStringB0(): b_2
    fun getStringC(): b_2
    fun getStringC0(): b_2
    fun getStringD(): b_2
    fun getStringD0(): b_2
    fun getStringE(): b_2
    fun getStringE0(): b_2
    fun getStringF(): b_2
    fun getStringF0(): b_2
    fun getStringG(): b_2
    fun getStringG0(): b_2
    fun getStringH(): b_2
    fun getStringH0(): b_2
    fun getStringI(): b_2
    fun getStringI0(): b_2
    fun getStringJ(): b_2
    fun getStringJ0(): b_2
    fun getStringK(): b_2
    fun getStringK0(): b_2
    fun getStringL(): b_2
    fun getStringL0(): b_2
    fun getStringM(): b_2
    fun getStringM0(): b_2
    fun getStringN(): b_2
    fun getStringN0(): b_2
    fun getStringO(): b_2
    fun getStringO0(): b_2
    fun getStringP(): b_2
    fun getStringP0(): b_2
    /**
     * Q through Z have no 0 variant, unlike the single letters before them.
     */
    fun getStringQ(): b_2
    fun getStringR(): b_2
    fun getStringS(): b_2
    fun getStringT(): b_2
    fun getStringU(): b_2
    fun getStringV(): b_2
    fun getStringW(): b_2
    fun getStringX(): b_2
    fun getStringY(): b_2
    fun getStringZ(): b_2
    /**
     * Each doubled name from Aa to Zz comes paired with a 0 variant.
     */
    fun getStringAa(): b_2
    fun getStringAa0(): b_2
    fun getStringBb(): b_2
    fun getStringBb0(): b_2
    fun getStringCc(): b_2
    fun getStringCc0(): b_2
    fun getStringDd(): b_2
    fun getStringDd0(): b_2
    fun getStringEe(): b_2
    fun getStringEe0(): b_2
    fun getStringFf(): b_2
    fun getStringFf0(): b_2
    fun getStringGg(): b_2
    fun getStringGg0(): b_2
    fun getStringHh(): b_2
    fun getStringHh0(): b_2
    fun getStringIi(): b_2
    fun getStringIi0(): b_2
    fun getStringJj(): b_2
    fun getStringJj0(): b_2
    fun getStringKk(): b_2
    fun getStringKk0(): b_2
    fun getStringLl(): b_2
    fun getStringLl0(): b_2
    fun getStringMm(): b_2
    fun getStringMm0(): b_2
    fun getStringNn(): b_2
    fun getStringNn0(): b_2
    fun getStringOo(): b_2
    fun getStringOo0(): b_2
    fun getStringPp(): b_2
    fun getStringPp0(): b_2
    fun getStringQq(): b_2
    fun getStringQq0(): b_2
    fun getStringRr(): b_2
    fun getStringRr0(): b_2
    fun getStringSs(): b_2
    fun getStringSs0(): b_2
    fun getStringTt(): b_2
    fun getStringTt0(): b_2
    fun getStringUu(): b_2
    fun getStringUu0(): b_2
    fun getStringVv(): b_2
    fun getStringVv0(): b_2
    fun getStringWw(): b_2
    fun getStringWw0(): b_2
    fun getStringXx(): b_2
    fun getStringXx0(): b_2
    fun getStringYy(): b_2
    fun getStringYy0(): b_2
    fun getStringZz(): b_2
    fun getStringZz0(): b_2
}
