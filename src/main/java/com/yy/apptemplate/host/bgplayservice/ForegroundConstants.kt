/*
 * Declares a notification id constant visible only within this file.
 */
package com.yy.apptemplate.host.bgplayservice

private const val NOTIFICATION_ID = 1000010
