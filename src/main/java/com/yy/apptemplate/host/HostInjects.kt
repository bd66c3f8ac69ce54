package com.yy.apptemplate.host

/**
 * Holds the host's environment. register must run before either host object first reads it;
 * otherwise access throws.
 */
object HostInjects {
    lateinit var injects: HostEnvironment

    @JvmStatic
    fun register(environment: HostEnvironment) {
        injects = environment
    }
}
