/*
 * Implements UpdateCheckListener with empty bodies, so each check callback it overrides is
 * accepted and ignored.
 */
package com.duowan.appupdatelib.defaultimp

import core.UpdateCheckListener

class NoOpUpdateListener : UpdateCheckListener {
    override fun onCheckRequest() {
    }

    override fun onCheckCancel() {
    }

    override fun onNoUpdate() {
        // do nothing
    }

    override fun onError() {
        // do nothing
    }
}
