package com.yy.apptemplate.host

/**
 * Must be assigned before either host object first reads it; otherwise access throws.
 */
lateinit var Injects: HostEnvironment
