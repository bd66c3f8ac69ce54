/*
 * Registers LoginResourceBundle with ServiceRegistry after logging; the registered lambda calls
 * createResourceSet, which builds a new ResourceSetImpl each time it is invoked.
 */
package hostapi.kmm.caltenia.login.resource

import kmp.athena.api.ServiceRegistry
import logging.AppLoggerHolder

object ResourceServiceRegister {
  private const val TAG = "ResourceServiceRegister"

  fun register() {
    AppLoggerHolder.logger().i(TAG, "register")
    ServiceRegistry.register(LoginResourceBundle::class) {
      createResourceSet()
    }
  }

  private fun createResourceSet(): LoginResourceBundle {
    return ResourceSetImpl()
  }
}
