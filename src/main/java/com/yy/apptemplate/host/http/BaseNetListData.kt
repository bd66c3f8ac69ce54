/*
 * Concrete, open response type whose data is a List of T.
 */
package com.yy.apptemplate.host.http

import tv.athena.annotation.ProguardKeepClass

@ProguardKeepClass
open class BaseNetListData<T> : AbstractBaseNetData<List<T>>()
