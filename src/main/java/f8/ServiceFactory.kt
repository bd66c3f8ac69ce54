package f8

import faceverify.FaceVerifier
import n4.NativeAdapter

/**
 * Makes the plugin-facing services that the registry binds to a factory.
 */
object ServiceFactory {
    fun createNativeAdapter(): NativeAdapter = object : NativeAdapter {}

    fun createFaceVerifier(): FaceVerifier = object : FaceVerifier {}
}
