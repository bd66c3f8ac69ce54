package provider

import app.host.ServiceLocator
import faceverify.LoginStateService

/**
 * Finds the registered [LoginStateService] (the login service).
 */
object LoginStateServiceProvider {
    fun instance(): LoginStateService = ServiceLocator.get(LoginStateService::class.java)
}
