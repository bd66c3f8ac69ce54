/*
 * Callback contract for receiving protocol payloads filtered by service id.
 */
package com.cyvonor.feedback.yyp

interface ServiceListener {
    fun onData(role: Int, notice: ByteArray?)

    fun getServiceId(): Int
}
