/*
 * A ResponseListener that redeclares onResponse and adds no members.
 */
package com.bratevik.api.base

interface ResponseCallback : ResponseListener {
    override fun onResponse(resp: ProtoResponse?)
}
