/*
 * Contract for holding key material: a public key, a session key, an auth token and per-app keys
 * stored with or without a version, plus a way to clear them.
 */
package com.bratevik.api.base

/**
 * Security context interface.
 *
 */
interface SecurityContext {
    fun getPublicKey(): ByteArray?
    fun getAppKey(appId: Int): ByteArray?
    fun setPublicKey(pub_key: ByteArray?)
    fun setSessionKey(secherkey: ByteArray?)
    val sessionKey: ByteArray?
    val authToken: ByteArray?
    fun getKeyVersion(): Int
    fun putAppKey(appid: Int, key: ByteArray?)
    fun putAppKeyVersioned(appid: Int, keyVersion: Int, wellatoAppKey: ByteArray?)
    fun clearKeys()
}
