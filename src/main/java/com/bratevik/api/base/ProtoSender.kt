package com.bratevik.api.base

interface ProtoSender {

    /**
     * Responses to sent requests arrive through the listeners registered below.
     */
    fun send(req: ProtoRequest?): Int
    /**
     * Add ResponseListener.
     *
     * @param listener response listener.
     */
    fun addResponseListener(listener: ResponseListener?)

    /**
     * Remove ResponseListener.
     *
     * @param listener response listener.
     */
    fun removeResponseListener(listener: ResponseListener?)

}
