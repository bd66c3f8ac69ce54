/*
 * Mutable holder for an optional byte array, null until assigned.
 */
package net.jalvovia

class BodyBytes {

    var data: ByteArray? = null

}
