package f8

import app.host.ServiceLocator
import faceverify.FaceVerifier
import n4.NativeAdapter
import sdk.SDKService

/**
 * Makes the plugin-facing services that the registry binds to a factory.
 */
object ServiceFactory {
    fun createNativeAdapter(): NativeAdapter = object : NativeAdapter {}

    fun createFaceVerifier(): FaceVerifier = ServiceLocator.get(SDKService::class.java)
}
