/*
 * Carries one decode outcome: the text or null, the point coordinates as flat x,y pairs, and the
 * frame width.
 */
package com.prinoto.qrcode.new_impl

class ScanResult(
    val text: String?,
    val points: FloatArray?,
    val frameWidth: Int,
)
