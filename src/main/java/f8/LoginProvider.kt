package f8

import h4.LoginService

object LoginProvider {
    private val loginService = object : LoginService {}

    fun getLoginService(): LoginService = loginService
}
