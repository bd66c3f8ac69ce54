/*
 * Concrete, open response type whose data is a single T payload.
 */
package com.yy.apptemplate.host.http

import tv.athena.annotation.ProguardKeepClass

@ProguardKeepClass
open class BaseNetData<T> : AbstractBaseNetData<T>()
