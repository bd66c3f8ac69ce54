/*
 * Declares a file-private integer constant that no other file can reference.
 */
package com.yy.apptemplate.host.login

private const val VERSION_STAMP = -20250516
