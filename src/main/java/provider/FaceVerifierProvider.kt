package provider

import app.host.ServiceLocator
import faceverify.FaceVerifier

/**
 * Finds the registered [FaceVerifier] (the login service).
 */
object FaceVerifierProvider {
    fun instance(): FaceVerifier = ServiceLocator.get(FaceVerifier::class.java)
}
